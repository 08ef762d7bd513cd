/*
 * Plays a video in a Google VR SDK VrVideoView on a full-screen screen with no title bar. Every
 * load goes through loadIntent, which takes a URI from an ACTION_VIEW intent's data and starts a
 * VideoLoadTask off the UI thread. When there is no URI, the task tries the "VrUrl" extra and then
 * a bundled asset chosen by the "type" extra. VideoEventListener reports the outcome into
 * loadState, toggles play and pause on a tap, and rewinds at the end. Lifecycle callbacks pause
 * and resume rendering, and they save and restore position and paused state.
 */
package com.quanetro.ffce.business.vr.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.google.vr.sdk.widgets.video.VrVideoEventListener;
import com.google.vr.sdk.widgets.video.VrVideoView;

import java.io.IOException;

public class VrVideoActivity extends VRActivity {
    protected VrVideoView videoView;
    private static final String logTag = VrVideoActivity.class.getSimpleName();
    /**
     * Set to true by onPause and flipped by togglePlayback; onResume leaves it true, so the first
     * tap after returning calls playVideo.
     */
    private boolean paused = false;
    /**
     * 0 while loading, 1 after onLoadSuccess, 2 after an IOException or onLoadError.
     */
    private int loadState = 0;
    /**
     * Kept so that a later intent can cancel the load still in flight.
     */
    private VideoLoadTask loadTask;
    /**
     * Shared by every load; loadIntent overwrites its format and type for ACTION_VIEW intents.
     */
    private VrVideoView.Options videoOptions = new VrVideoView.Options();
    private Uri videoUri;
    private String videoUrl;
    /**
     * 1, 2 or 3 select vr1.mp4, vr2.mp4 or vr3.mp4; the default 0 loads no asset.
     */
    private int videoType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws, and this order
        // keeps that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vr_video_layout);
        videoUrl = getIntent().getStringExtra("VrUrl");
        videoType = getIntent().getIntExtra("type",0);

        // Bind input and output objects for the view.
        videoView = (VrVideoView) findViewById(R.id.video_view);
        videoView.setEventListener(new VideoEventListener());
        videoView.setDisplayMode(1);
        videoView.setFullscreenButtonEnabled(false);
        videoView.setInfoButtonEnabled(false);
        videoView.setStereoModeButtonEnabled(false);
        videoView.setTransitionViewEnabled(false);
        // Initial launch loads the video.
        loadState = 0;
        // Loading starts once per created instance and again on each onNewIntent, not in onResume.
        loadIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(logTag, hashCode() + ".onNewIntent()");
        // setIntent makes later getIntent() calls return this intent instead of the launch one.
        setIntent(intent); // Save this as the new Intent
        loadIntent(intent); // Start loading immediately
    }

    private void loadIntent(Intent intent) {
        // Any other intent, including a normal launch, leaves videoUri null, which sends the task
        // down the VrUrl and asset path.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // Load the video specified by the intent.
            Log.i(logTag, "ACTION_VIEW Intent received");
            videoUri = intent.getData();

            if (videoUri == null) {
                Log.w(logTag, "No data uri specified. Use \"-d /path/filename\".");
            } else {
                Log.i(logTag, "Using file " + videoUri.toString());
            }

            // Both extras default to 1 when absent; the fallback path in VideoLoadTask ignores
            // these and uses fresh default Options.
            videoOptions.inputFormat = intent.getIntExtra("inputFormat", 1);
            videoOptions.inputType = intent.getIntExtra("inputType", 1);
        } else {
            Log.i(logTag, "Intent is not ACTION_VIEW. Using the default video.");
            videoUri = null;
        }

        // Only the newest task is kept in loadTask; cancel(true) interrupts the older one.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // Load the video in a background thread to avoid blocking the UI thread.
        loadTask = new VideoLoadTask();
        // The pair is the single varargs element, read back as fileInformation[0].
        loadTask.execute(Pair.create(videoUri, videoOptions));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Position and the paused flag saved here are applied again in onRestoreInstanceState.
        savedInstanceState.putLong("progressTime", videoView.getCurrentPosition());
        savedInstanceState.putLong("videoDuration", videoView.getDuration());
        savedInstanceState.putBoolean("isPaused", paused);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getLong returns 0 when the key is absent, which seeks to the start.
        long progressTime = savedInstanceState.getLong("progressTime");
        videoView.seekTo(progressTime);

        paused = savedInstanceState.getBoolean("isPaused");
        // A saved paused state is applied again so the video stays paused after recreation.
        if (paused) {
            videoView.pauseVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Prevent the view from rendering continuously when in the background.
        videoView.pauseRendering();
        // Remember that playback is paused.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume the 3D rendering.
        videoView.resumeRendering();
        refreshView();
    }

    @Override
    protected void onDestroy() {
        // Destroy the widget and free memory.
        videoView.shutdown();
        super.onDestroy();
    }

    /**
     * Plays when paused and pauses otherwise, then flips the flag so it matches the view.
     */
    private void togglePlayback() {
        if (paused) {
            videoView.playVideo();
        } else {
            videoView.pauseVideo();
        }
        paused = !paused;
        refreshView();
    }

    private void refreshView() {
        // No status view is shown, so there is nothing to update.
    }

    /**
     * Runs on the background thread; any videoType other than 1 to 3 loads nothing and raises no
     * error.
     */
    private void loadAsset(VrVideoView.Options options) throws IOException {
        switch (videoType){
            case 1:
                videoView.loadVideoFromAsset("vr1.mp4",options);
                break;
            case 2:
                videoView.loadVideoFromAsset("vr2.mp4",options);
                break;
            case 3:
                videoView.loadVideoFromAsset("vr3.mp4",options);
                break;
            default:
                break;
        }
    }

    /**
     * A null videoUrl skips this step; otherwise the string is parsed into a Uri as given.
     */
    private void loadUri(VrVideoView.Options options) throws IOException {
        if (videoUrl == null) {
            return;
        }
        Uri uri = Uri.parse(videoUrl);
        videoView.loadVideo(uri,options);
    }

    /**
     * doInBackground returns true in every case, so failure shows only through the Toast below and
     * the listener.
     */
    class VideoLoadTask extends AsyncTask<Pair<Uri, VrVideoView.Options>, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Pair<Uri, VrVideoView.Options>... fileInformation) {
            try {
                // With no URI, both loaders run in turn with the same fresh Options, so a VrUrl
                // and a valid type each request a load.
                if (fileInformation == null || fileInformation.length < 1
                        || fileInformation[0] == null || fileInformation[0].first == null) {
                    VrVideoView.Options options = new VrVideoView.Options();
                    loadUri(options);
                    loadAsset(options);
                } else {
                    // load the specified filename in the intent.
                    videoView.loadVideo(fileInformation[0].first, fileInformation[0].second);
                }
            } catch(IOException e) {
                // Toast has to be shown on the UI thread, so it is posted to the view instead of
                // being made on this background thread.
                loadState = 2;
                // An error here is likely due to an invalid video uri or format.
                videoView.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VrVideoActivity.this,
                                "Error opening file. ", Toast.LENGTH_LONG)
                                .show();
                    }
                });
                Log.e(logTag, "Could not open video: " + e);
            }
            return true;
        }
    }

    private class VideoEventListener extends VrVideoEventListener {
        @Override
        public void onLoadSuccess() {
            Log.i(logTag, "Sucessfully loaded video " + videoView.getDuration());
            loadState = 1;
            refreshView();
        }

        @Override
        public void onLoadError(String errorMessage) {
            // Sets state 2 and shows the message in a Toast directly, without posting it as the
            // task's catch block does.
            loadState = 2;
            Toast.makeText(VrVideoActivity.this, "Error loading video: " + errorMessage, Toast.LENGTH_LONG).show();
            Log.e(logTag, "Error loading video: " + errorMessage);
        }

        @Override
        public void onClick() {
            // A tap on the view switches between play and pause.
            togglePlayback();
        }

        @Override
        public void onNewFrame() {
            refreshView();
        }

        @Override
        public void onCompletion() {
            // Rewinds to the start without calling playVideo or changing paused.
            videoView.seekTo(0);
        }
    }
}
