/*
 * Stand-in for the map engine's GL host view (the engine's renderer is not rebuilt): a plain View
 * with the methods the app calls. It hands each call to the engine's MapWorld on the "GL thread",
 * which here is the main thread (postToGLThread), downloads a plaza's map through MapDataController
 * and feeds it to MapWorld, turns taps and drags into MapWorld clicks and camera moves, and runs a
 * frame (MapWorld.update and updateRender on the jPCT stand-in, which draws nothing) whenever it is
 * drawn, continuously while an engine animation runs.
 */
package com.mirero.galvalio.map.engine;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.mirero.galvalio.map.MapConfig;
import com.mirero.galvalio.map.data.MapDataController;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Implements RenderThreadAnimationListener so the engine's animations can turn the animating flag
 * on and off, which keeps onDraw scheduling one frame after another.
 */
public class MapGLSurfaceView extends View implements RenderThreadAnimationListener {

    /** The view that currently hosts the map; free() releases it. */
    public static MapGLSurfaceView sGLSurfaceView;

    /**
     * Static and bound to the main looper, so every instance posts to the same queue and runs its
     * events in FIFO order; runnables already queued still run after free().
     */
    private static final Handler glHandler = new Handler(Looper.getMainLooper());

    /**
     * The MapWorld singleton, so every instance of this view drives one shared world.
     */
    private final MapWorld world;
    /**
     * Sized to the view in onSizeChanged; null before the first layout with a positive size and
     * after free(), and onDraw draws nothing while it is null.
     */
    private FrameBuffer frameBuffer;
    private MapEventListener eventListener;
    /**
     * The id of the most recent download request; results for any other id are dropped on arrival,
     * and unLoading clears it so that a download still in flight is ignored.
     */
    private String loadingBuildingId;
    /**
     * Only onDraw reads it, so queued events keep running and changing the world while the view is
     * paused.
     */
    private boolean paused;
    /**
     * While set, each onDraw schedules the next frame with postInvalidateOnAnimation.
     */
    private boolean animating;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public MapGLSurfaceView(Application application) {
        super(application);
        // The newest instance takes over as the host, so postToGLThread and reportDownloadError
        // now go through it.
        sGLSurfaceView = this;
        MapConfig.setDebugByContext(application);
        // Stores the density that Utils.px2dip uses in the gesture handlers below.
        Utils.setDensityOfScreen(application.getResources().getDisplayMetrics().density);
        world = MapWorld.getInstance();
        RenderThreadAnimation.setupRenderThreadListener(this);
        gestureDetector = new GestureDetector(application, new GestureListener());
        scaleDetector = new ScaleGestureDetector(application, new ScaleListener());
    }

    /**
     * Runs r on the map's GL thread (the main thread here) while a map view is alive; dropped
     * after free().
     */
    public static void postToGLThread(Runnable r) {
        // Read once into a local so the null check and the call use the same reference even if
        // free() clears the static in between.
        MapGLSurfaceView view = sGLSurfaceView;
        if (view != null) {
            view.queueEvent(r);
        }
    }

    public void queueEvent(final Runnable r) {
        // Always posted, even when called on the main thread, so calls keep their order with the
        // other queued events; requestRender afterwards gets each change drawn.
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                r.run();
                requestRender();
            }
        });
    }

    public void requestRender() {
        // postInvalidate can be called from any thread; the redraw it causes runs onDraw, which
        // draws one frame.
        postInvalidate();
    }

    public void onResume() {
        paused = false;
        // Draws one frame at once so the state changed by events that ran during the pause shows
        // up.
        requestRender();
    }

    public void onPause() {
        paused = true;
    }

    /** Releases the frame buffer; the next map view becomes the GL host. */
    public void free() {
        if (frameBuffer != null) {
            // Disposes this view's own buffer even when another view has already become the host.
            frameBuffer.dispose();
            frameBuffer = null;
        }
        // The world is detached only when this view is still the host, so a newer view's buffer
        // stays attached.
        if (sGLSurfaceView == this) {
            world.updateFrameBuffer(null);
            sGLSurfaceView = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes of 0 occur while the view is not laid out; the old buffer is kept rather than
        // building a FrameBuffer with no area.
        if (w <= 0 || h <= 0) {
            return;
        }
        // These values are global, so the view that was sized last sets them for all code that
        // reads Utils.screenW and Utils.screenH.
        Utils.screenW = w;
        Utils.screenH = h;
        // The old buffer is disposed before the replacement is handed to the world.
        if (frameBuffer != null) {
            frameBuffer.dispose();
        }
        frameBuffer = new FrameBuffer(w, h);
        world.updateFrameBuffer(frameBuffer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also ends the animation chain, because no further frame is posted;
        // onResume, startAnimating or any queued event starts drawing again.
        if (paused || frameBuffer == null) {
            return;
        }
        // update advances the world's state (animations, camera) before updateRender draws it.
        world.update();
        world.updateRender();
        frameBuffer.display();
        if (animating) {
            // Asks for the next frame at display refresh, so while an animation runs, one frame
            // follows another until allAnimationDone clears the flag.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void startAnimating() {
        animating = true;
        // Starts the frame chain; without this call, onDraw would not run until something else
        // invalidated the view.
        requestRender();
    }

    @Override
    public void allAnimationDone() {
        // Posts nothing, so the chain stops after the frame that is already scheduled.
        animating = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event; the gesture detector is skipped during a pinch so
        // that two fingers do not also scroll or tap. Returning true keeps the rest of the gesture
        // coming to this view.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Coordinates are copied out before posting because the MotionEvent is not valid after
            // this callback returns.
            final int x = (int) e.getX();
            final int y = (int) e.getY();
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    world.onClick(x, y);
                }
            });
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            final int x = (int) e.getX();
            final int y = (int) e.getY();
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    world.onDoubeTap(x, y);
                }
            });
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, final float distanceY) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // distanceX is the previous position minus the current one, so the sign is
                    // flipped to follow the finger: a drag to the right gives a negative distanceX
                    // and a positive moveCameraLeft amount. Both values are converted to dip, so
                    // the step does not depend on screen density.
                    world.getCameraController().moveCameraLeft(-Utils.px2dip(distanceX));
                    world.getCameraController().moveCameraForward(-Utils.px2dip(distanceY));
                }
            });
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Fling velocities are in pixels per second; after conversion to dip they are
                    // divided by 10, so a 1500 dip/s fling becomes flingMove(150, ...).
                    world.getCameraController().flingMove(Utils.px2dip(velocityX) / 10, Utils.px2dip(velocityY) / 10);
                }
            });
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            final float factor = detector.getScaleFactor();
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The scale factor is relative to the previous scale event, so factor - 1 is
                    // the fractional change; spreading the fingers by 5% gives 0.05 *
                    // CAMERA_STD_DISTANCE.
                    world.getCameraController().zoomInCamera((factor - 1) * Constant.CAMERA_STD_DISTANCE, false);
                }
            });
            return true;
        }
    }

    // Building

    /**
     * Downloads the plaza's map and loads it; a failure is reported to the listener as
     * onMapEvent(EVENT_DOWNLOAD_ERROR, buildingId).
     */
    public boolean downLoadMapBuilding(String buildingId) {
        // True only means the request was started; the outcome arrives later through world.load or
        // an error event.
        if (TextUtils.isEmpty(buildingId)) {
            return false;
        }
        // Set before the request is made so the callback can tell whether a later call or
        // unLoading has replaced this building.
        loadingBuildingId = buildingId;
        new MapDataController().downloadMap(buildingId, new MapDataController.MapDataCallback() {
            @Override
            public void onSuccess(final InputStream data, final String plazaId) {
                // The whole stream is read on a separate thread so that thread, not the one
                // delivering the callback, waits on the read; world.load then gets the bytes in
                // memory on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        final byte[] bytes;
                        try {
                            bytes = readAll(data);
                        } catch (IOException e) {
                            Logger.error("MapGLSurfaceView map data read failed " + e);
                            reportDownloadError(plazaId);
                            return;
                        }
                        postToGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Drops data for a building that is no longer the one requested,
                                // including after unLoading has set the id to null.
                                if (plazaId.equals(loadingBuildingId)) {
                                    world.load(new ByteArrayInputStream(bytes), plazaId);
                                }
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void onFailure(String errorCode, String plazaId) {
                Logger.error("MapGLSurfaceView download failed " + errorCode + " " + plazaId);
                reportDownloadError(plazaId);
            }
        });
        return true;
    }

    /**
     * Goes through postToGLThread, so the listener hears about the error on the main thread, and
     * the report is dropped when no host view exists.
     */
    private void reportDownloadError(final String plazaId) {
        postToGLThread(new Runnable() {
            @Override
            public void run() {
                // The listener may have been removed between posting and running.
                if (eventListener != null) {
                    eventListener.onMapEvent(MapConstants.EVENT_DOWNLOAD_ERROR, plazaId);
                }
            }
        });
    }

    /**
     * Copies in 64 KiB chunks until read returns end of stream, and closes the stream on success
     * and on failure.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public void unLoading() {
        // Cleared at once, not in the queued event, so a download that finishes before the event
        // runs is already ignored.
        loadingBuildingId = null;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                world.unloading();
            }
        });
    }

    public void addEventListener(MapEventListener listener) {
        // Only one listener is kept; a second add replaces the first here and in the world.
        eventListener = listener;
        world.setupMapListener(listener);
    }

    public void removeEventListener(MapEventListener listener) {
        // Checks identity so that removing a listener that was already replaced does not detach
        // the newer one.
        if (eventListener == listener) {
            eventListener = null;
            world.removeMapListener();
        }
    }

    // Floors

    public void selectFloor(final int floorNo, final boolean withAnimation) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                world.selectFloor(floorNo, withAnimation);
            }
        });
    }

    // Stores

    /**
     * Whether a building is loaded and one of its floors shown (MapWorld keeps -100 as "no
     * floor"); store colours and marks need its stores.
     */
    private boolean buildingShown() {
        return world.nowFloorNo != -100;
    }

    /** A color of -1 gives the stores back their own texture. */
    public void setStoresColor(final List<String> storeIds, final int color) {
        if (storeIds == null) {
            return;
        }
        // Integer.toHexString gives lowercase digits with no leading zeros: opaque red
        // (0xFFFF0000) becomes "0xffff0000" and 0x00FF00 becomes "0xff00". Opaque white also
        // equals -1, so it resets the texture.
        final String colorName = color == -1 ? null : "0x" + Integer.toHexString(color);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Checked when the event runs, not when the call is made; a call made before a
                // floor is shown is dropped, not kept for later.
                if (!buildingShown()) {
                    return;
                }
                for (String id : storeIds) {
                    world.setStoreTexture(id, colorName);
                }
            }
        });
    }

    public void setAllCustomStoreColor(final int normalColor, final int selectedColor) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                world.setAllCustomStoreColor(normalColor, selectedColor);
            }
        });
    }

    public void clearSelectedStoresColor() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                world.removeStoresColor();
            }
        });
    }

    /** storeIds[i] gets the board showing the bitmap added under imageNames[i]. */
    public void setStoresImageBorad(final List<String> storeIds, final List<String> imageNames) {
        if (storeIds == null || imageNames == null) {
            return;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Pairs items by index up to the shorter list; with 3 ids and 2 names, only the
                // first two stores get boards.
                for (int i = 0; i < storeIds.size() && i < imageNames.size(); i++) {
                    world.setStoresImageBorad(storeIds.get(i), imageNames.get(i));
                }
            }
        });
    }

    public void clearAllStoreBrand() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                world.clearAllStoreBrand();
            }
        });
    }

    public void clearPoiBrandVisibility() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                world.clearPoiBrandVisibility();
            }
        });
    }

    public void selectStore(final String storeId) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                world.selectStore(storeId);
            }
        });
    }

    /** A null or empty texture name removes the marks. */
    public void setStoresMark(List<String> storeIds, String texName) {
        // A width of 0 keeps each mark's current width.
        setStoresMark(storeIds, texName, 0);
    }

    /** width is the mark's width in pixels; 0 keeps the current width. */
    public void setStoresMark(final List<String> storeIds, final String texName, final int width) {
        if (storeIds == null) {
            return;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (!buildingShown()) {
                    return;
                }
                for (String id : storeIds) {
                    world.setStoreMark(id, texName, width);
                }
            }
        });
    }

    public void removeStoresMark() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                world.removeStoresMark();
            }
        });
    }

    public void setPoiVisibility(final int poiType, final boolean visible) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                OverlayManager.SetVisibility(poiType, visible);
            }
        });
    }

    // Objects and bitmaps

    /**
     * points are map coordinates x, y alternately; they are placed relative to the building's
     * centre (Scene.centerX/Y) like the map's own stores.
     */
    public void add3DObject(final String u3dName, final double[] points, final int floorNo,
            final float scaleFactor, final int color) {
        if (points == null) {
            return;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // The polygon has as many slots as points; with an odd length the last slot stays
                // 0. Example: point (105, 210) with centre (100, 200) becomes (5, 10), using the
                // centre of the building shown when the event runs.
                float[] polygon = new float[points.length];
                for (int i = 0; i + 1 < points.length; i += 2) {
                    polygon[i] = (float) (points[i] - Scene.centerX);
                    polygon[i + 1] = (float) (points[i + 1] - Scene.centerY);
                }
                world.add3DObject(u3dName, polygon, floorNo, scaleFactor, color);
            }
        });
    }

    public void remove3DObject(final String u3dName) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                world.remove3DObject(u3dName);
            }
        });
    }

    /** Registers the bitmap as a texture under name (marks, boards and the compass use it). */
    public void addBitmap(Bitmap bitmap, final String name) {
        if (bitmap == null || TextUtils.isEmpty(name)) {
            return;
        }
        // The Texture is built on the calling thread from the bitmap, and only its registration is
        // queued.
        final Texture texture = new Texture(bitmap);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                world.onLoadTexture(name, texture);
            }
        });
    }

    // Camera

    public void setCameraRotateWithWord(final boolean rotateWithWord) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                world.setCameraRotateWithWord(rotateWithWord);
            }
        });
    }

    /** x and y are absolute map coordinates, as MapStore.getAbsCenter gives them. */
    public void moveCameraKeepDirection(final float x, final float y, final int floorNo, final float distance) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // The world takes coordinates relative to the building's centre: x = 150 with
                // Scene.centerX = 100 is passed on as 50.
                world.moveCameraKeepDirection(x - Scene.centerX, y - Scene.centerY, floorNo, distance);
            }
        });
    }

    /** Places the compass at x, y with the size width x height (all in dip), drawn with imName. */
    public void setCompass(final int x, final int y, final int width, final int height, final String imName) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Both run in one queued event, so no frame is drawn between setting the
                // properties and resetting the world's compass with imName.
                Compass.getInstance().setCompassProperty(x, y, width, height, imName);
                world.reSetCompass(imName);
            }
        });
    }
}
