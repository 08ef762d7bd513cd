/*
 * Draws a set of named regions as a grid of rounded blocks and reports which block the user taps.
 * initRegions fixes the names and their order, and buildPaths turns the view size into one
 * MapPathInfo per name. onDraw and findRegion walk the same LinkedHashMap, so drawing order and
 * hit order both follow the name order. Colours live on each MapPathInfo and are carried over
 * whenever paths are rebuilt, while touch handling flips the isActivated flag that onDraw reads to
 * pick the fill.
 */
package com.quanetro.ffce.business.bigdata.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanetro.ffce.business.bigdata.bean.MapPathInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 区域分布图：每个区域（省份）一块，按名称着色，点击回调区域名称。
 * 区域按网格排布，每块是一个圆角矩形路径（MapPathInfo）。
 */
public class BigDataMapView extends View {

    public interface RegionSelectListener {
        void onRegionSelected(String province);
    }

    /**
     * Calling put on an existing key keeps its position, so rebuilding paths never reorders the
     * blocks.
     */
    private final Map<String, MapPathInfo> regions = new LinkedHashMap<>();
    private final List<String> names = new ArrayList<>();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RegionSelectListener listener;
    private boolean showNames;
    /**
     * The size the current paths were built for; -1 means nothing has been built yet, so any real
     * size triggers a build.
     */
    private int builtWidth = -1;
    private int builtHeight = -1;

    public BigDataMapView(Context context) {
        super(context);
        init();
    }

    public BigDataMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        textPaint.setColor(Color.rgb(68, 85, 102));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 区域下方加阴影
     */
    public void addShadow() {
        // Drawing through a software layer lets the shadow layer on fillPaint show under shapes,
        // which hardware rendering skips on older Android versions; the cost is an off-screen
        // bitmap.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        fillPaint.setShadowLayer(4, 2, 2, 0x33000000);
        invalidate();
    }

    /**
     * Replaces all regions by the given names, in order; showNames draws each name in its block.
     */
    public void initRegions(String[] regionNames, boolean showNames) {
        this.showNames = showNames;
        names.clear();
        // Clearing regions drops any colours set earlier, so setRegionColor must be called again
        // after each initRegions.
        regions.clear();
        if (regionNames != null) {
            for (String name : regionNames) {
                names.add(name);
            }
        }
        // Resetting builtWidth forces a layout of the new names even when the size is unchanged;
        // before layout, getWidth() is 0 and only placeholder entries are made.
        builtWidth = -1;
        buildPaths(getWidth(), getHeight());
        invalidate();
    }

    public void setOnRegionDetectListener(RegionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Colours one region: its fill, the fill while pressed, and its outline. A name that is not a
     * region is ignored.
     */
    public void setRegionColor(String name, int normalColor, int highlightColor, int activatedColor) {
        MapPathInfo info = regions.get(name);
        if (info != null) {
            info.normalColor = normalColor;
            info.highlightColor = highlightColor;
            info.activatedColor = activatedColor;
            invalidate();
        }
    }

    public void setRegionsColor(String[] regionNames, int normalColor, int highlightColor, int activatedColor) {
        if (regionNames == null) {
            return;
        }
        for (String name : regionNames) {
            setRegionColor(name, normalColor, highlightColor, activatedColor);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPaths(w, h);
    }

    private void buildPaths(int width, int height) {
        if (width <= 0 || height <= 0 || names.isEmpty()) {
            // Regions exist before layout so colours can be set; their paths come with the size.
            for (String name : names) {
                if (!regions.containsKey(name)) {
                    regions.put(name, newInfo(new Path(), null));
                }
            }
            return;
        }
        if (width == builtWidth && height == builtHeight) {
            return;
        }
        builtWidth = width;
        builtHeight = height;
        // Aims for about 1.5 columns per row: 10 names give ceil(sqrt(15)) = 4 columns and ceil(10
        // / 4) = 3 rows, which leaves two cells empty.
        int columns = (int) Math.ceil(Math.sqrt(names.size() * 1.5));
        int rows = (int) Math.ceil(names.size() / (float) columns);
        // For a 400 by 300 view with no padding and 10 names, each cell is 100 by 100, the gap is
        // 8 and the text size is min(22.2, 40) = 22.2.
        float cellW = (width - getPaddingLeft() - getPaddingRight()) / (float) columns;
        float cellH = (height - getPaddingTop() - getPaddingBottom()) / (float) rows;
        float gap = Math.min(cellW, cellH) * 0.08f;
        textPaint.setTextSize(Math.min(cellW / 4.5f, cellH / 2.5f));
        for (int i = 0; i < names.size(); i++) {
            // Cells fill row by row; in the example, name 5 sits in column 1, row 1, and is drawn
            // from 108,108 to 192,192 with a corner radius of 8.
            float left = getPaddingLeft() + (i % columns) * cellW + gap;
            float top = getPaddingTop() + (i / columns) * cellH + gap;
            Path path = new Path();
            path.addRoundRect(new RectF(left, top, left + cellW - 2 * gap, top + cellH - 2 * gap), gap, gap, Path.Direction.CW);
            // Passing the previous entry carries its colours onto the new path; a duplicate name
            // overwrites its earlier cell, so only its last cell is drawn.
            regions.put(names.get(i), newInfo(path, regions.get(names.get(i))));
        }
    }

    private MapPathInfo newInfo(Path path, MapPathInfo old) {
        MapPathInfo info = new MapPathInfo(path);
        if (old != null) {
            info.normalColor = old.normalColor;
            info.highlightColor = old.highlightColor;
            info.activatedColor = old.activatedColor;
        } else {
            info.normalColor = 0xFFDFFFFF;
            info.highlightColor = 0xFFDFFFFF;
            info.activatedColor = Color.WHITE;
        }
        return info;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Map.Entry<String, MapPathInfo> entry : regions.entrySet()) {
            MapPathInfo info = entry.getValue();
            fillPaint.setColor(info.isActivated ? info.highlightColor : info.normalColor);
            canvas.drawPath(info.path, fillPaint);
            // A white outline colour is drawn as light grey instead, so a default entry still
            // shows an edge.
            strokePaint.setColor(info.activatedColor == Color.WHITE ? Color.rgb(200, 210, 220) : info.activatedColor);
            canvas.drawPath(info.path, strokePaint);
            if (showNames && !info.region.isEmpty()) {
                android.graphics.Rect bounds = info.region.getBounds();
                // Names are centred on the region's bounds; ascent is negative, so with an ascent
                // of -20 and a descent of 5 the baseline drops 7.5 below the centre and the glyphs
                // sit in the middle.
                canvas.drawText(entry.getKey(), bounds.exactCenterX(), bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
    }

    /**
     * A tap inside a region presses it and, on release, reports its name.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit is taken at each event's own coordinates, so on release the name reported is the
        // region under the finger at that moment, not necessarily the one that was pressed.
        String hit = findRegion((int) event.getX(), (int) event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (Map.Entry<String, MapPathInfo> entry : regions.entrySet()) {
                    // Down marks only the hit region as pressed; a down outside every block leaves
                    // none pressed, but the event is still consumed so that the up event follows.
                    entry.getValue().isActivated = entry.getKey().equals(hit);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                for (MapPathInfo info : regions.values()) {
                    info.isActivated = false;
                }
                invalidate();
                // No callback fires when the release lands outside every block or when no listener
                // is set.
                if (hit != null && listener != null) {
                    listener.onRegionSelected(hit);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                for (MapPathInfo info : regions.values()) {
                    info.isActivated = false;
                }
                invalidate();
                return true;
        }
        // Other actions, such as move, go to View's default handling and leave the pressed state
        // as it was.
        return super.onTouchEvent(event);
    }

    private String findRegion(int x, int y) {
        for (Map.Entry<String, MapPathInfo> entry : regions.entrySet()) {
            if (entry.getValue().region.contains(x, y)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
