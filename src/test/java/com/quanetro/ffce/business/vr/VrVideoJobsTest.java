package com.quanetro.ffce.business.vr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.vr.sdk.widgets.video.VrVideoView;
import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.vr.activity.VrVideoActivity;
import com.quanetro.ffce.im.ChatJobsTest;
import com.quanetro.ffce.ui.activity.VRActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A panorama video opened from the "VR看铺" page's bridge, paused and played on, and kept across a
 * turn of the phone.
 */
public class VrVideoJobsTest extends AppTestBase {

    static final String VIDEO = "http://video.example/pano_4001_f2.mp4";

    @Before
    public void freshProcess() throws Exception {
        ChatJobsTest.resetProcessState();
    }

    @Test
    public void panoramaVideoOpensFromTheVrPageAndStaysWhenTheScreenTurns() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity vrList = start(new Intent(app(), VRActivity.class)).get();
        Object bridge = shadowOf((android.webkit.WebView) vrList.findViewById(R.id.custom_webview)).getJavascriptInterface("galvalio");
        bridge.getClass().getMethod("toVr", String.class).invoke(bridge, VIDEO);
        Intent intent = shadowOf(vrList).getNextStartedActivity();
        assertEquals(VIDEO, intent.getStringExtra("VrUrl"));

        // the widget's loadVideo only starts a load and returns at once: the load task is done
        // before the screen goes on (and, after a turn, before the saved place is restored)
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<VrVideoActivity> controller = org.robolectric.Robolectric.buildActivity(VrVideoActivity.class, intent).setup();
        VrVideoView player = controller.get().findViewById(R.id.video_view);
        // it plays a moment; a tap pauses it there, and it stands there
        long playing = player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        player.performClick();
        long pausedAt = player.getCurrentPosition();
        assertEquals(playing + 2000, pausedAt);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(pausedAt, player.getCurrentPosition());
        // a second tap plays on from there
        player.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(pausedAt + 1000, player.getCurrentPosition());

        // paused again and turned, the video still shows, paused where it was, with no error
        player.performClick();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        VrVideoView turned = controller.get().findViewById(R.id.video_view);
        assertTrue(turned.isShown());
        assertEquals(pausedAt + 1000, turned.getCurrentPosition());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
