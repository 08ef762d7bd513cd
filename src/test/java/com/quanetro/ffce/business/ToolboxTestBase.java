package com.quanetro.ffce.business;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.quanetro.ffce.AppTestBase;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the tests of the home toolbox's tools share (reports, shop-site assistant, deal rewards,
 * invitations): the base data with its storage granted, time passing, a tap that opens a screen.
 */
public abstract class ToolboxTestBase extends AppTestBase {

    /** As AppTestBase's, with the storage the app keeps them in granted. */
    @Override
    protected void loadBaseData() throws Exception {
        shadowOf(application()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        super.loadBaseData();
    }

    /** Lets time pass (the guard against rapid clicks, delayed loads and closes). */
    protected void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the view and returns the screen it started, created and shown. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T click(Activity on, int viewId) {
        pass(600);
        on.findViewById(viewId).performClick();
        return (T) next(on).get();
    }

    /** Hands the result the picker screen set back to the screen that started it for a result. */
    protected void returnResult(Activity from, Activity picker) {
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
