package com.quanetro.ffce.business;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.common.GlobalDataHelper;
import com.quanetro.ffce.common.GlobalDataRepository;
import com.quanetro.ffce.common.LoaderCallback;
import com.quanetro.ffce.ui.UIHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the tests of the home toolbox's tools share (reports, shop-site assistant, deal rewards,
 * invitations): a seeded user logged in as the app keeps a login, a screen to start from.
 */
public abstract class ToolboxTestBase extends AppTestBase {

    /** The seeded user logged in with a token the stand-in issued, the personal centre loaded as at login. */
    protected void login(int userId) {
        signIn(userId);
        AtomicBoolean loaded = new AtomicBoolean();
        new UIHelper.PersonalCenterLoader(application(), true, bean -> loaded.set(true)).load();
        waitFor(loaded::get);
    }

    /** The base data (regions, business types) loaded and kept as the main screen loads them at start. */
    protected void loadBaseData() throws Exception {
        setStatic(GlobalDataHelper.class, "instance", null);
        setStatic(GlobalDataRepository.class, "instance", null);
        shadowOf(application()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AtomicBoolean loaded = new AtomicBoolean();
        GlobalDataRepository.getInstance().fetchAll(new LoaderCallback.RequestCallback() {
            @Override
            public void onStart() {
                loaded.set(true);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
        waitFor(loaded::get);
    }

    /** A plain screen to start others from, as the app's own screens do. */
    protected Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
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

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
