package com.quanetro.ffce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.business.login.bean.UserBean;
import com.quanetro.ffce.common.ActivityStack;
import com.quanetro.ffce.common.GlobalDataHelper;
import com.quanetro.ffce.common.GlobalDataRepository;
import com.quanetro.ffce.common.LoaderCallback;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.net.http.OkHttpManager;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.update.UpdateManager;
import com.quanetro.ffce.util.ObjectCache;
import com.quanetro.ffce.xgpush.db.NotificationDao;

import stub.backend.BackendStub;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would, in Robolectric: MyApplication and the launcher activity from the
 * manifest, with the backend stand-in (stubs/backend) as the JVM's HTTP proxy. The app is pointed
 * at it by its own setting "ServiceState" = 0 (the UAT hosts), written to its preferences file
 * before the application starts, since the URL constants are read once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestBase {

    protected static BackendStub backend;

    @Before
    public void startBackendAndSetting() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        backend = BackendStub.start(0).useAsProxy();
        // Written first: the previous test's late work below (a text's layout) may make the app.
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.quanetro.ffce-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        Files.write(prefs.resolve("ffan_pref.xml"), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n"
                + "<map>\n    <int name=\"ServiceState\" value=\"0\" />\n" + extraPrefs() + "</map>\n")
                .getBytes(StandardCharsets.UTF_8));
        // An app made before the file was written (a late call of the previous test's) has read its
        // settings without it, and would take the production hosts: it is given the setting too.
        if (RuntimeEnvironment.application != null) {
            RuntimeEnvironment.application.getSharedPreferences("ffan_pref", 0).edit().putInt("ServiceState", 0).commit();
        }
        // The device has been up for a while when the app starts (the rapid-tap guard compares);
        // what the previous test's threads posted after it ended runs now, before the resets.
        try {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        } catch (RuntimeException staleWork) {
            // the previous test's screens are gone
        }
        // The app's singletons outlive a test in Robolectric's shared class loader.
        setStatic(ObjectCache.class, "instance", null);
        setStatic(NavigationManager.class, "instance", null);
        // no tap within the guard's 500 ms before the test's clock starts
        setStatic(UIHelper.class, "lastClickTime", -1000L);
        setStatic(UrlNavigator.class, "lastAcceptedTime", -1000L);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(NotificationDao.class, "instance", null);
        setStatic(UpdateManager.class, "instance", null);
        setStatic(ActivityStack.class, "activities", null);
        // FileProvider keeps the folders of the first test that used it; each test has its own
        Field providerCache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        providerCache.setAccessible(true);
        ((java.util.Map<?, ?>) providerCache.get(null)).clear();
        MyApplication.sessionCount = 0;
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Answers still on their way land in this test, not in the next one, and so do the calls their
     * handlers send on (a login's next loads).
     */
    @After
    public void letAnswersLand() {
        long end = System.currentTimeMillis() + 3000;
        do {
            while (OkHttpManager.getInstance().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // and the app's own short-lived worker threads (cache saves) finish in this test too
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().matches("Thread-\\d+") && t.isAlive() && t != Thread.currentThread()) {
                    try {
                        t.join(Math.max(1, end - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (OkHttpManager.getInstance().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end);
        // The test's screens leave the display, so what still reaches them (the entrust screen's
        // wall-clock countdown, an image on its way) lays nothing out while Robolectric sets up the
        // next test, before it has an ActivityThread that a text's layout asks for.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        // Work still to come runs in the next test, and may make its app early from this test's
        // cache (ObjectCache keeps its first context): this test's user is signed out there.
        if (RuntimeEnvironment.application != null) {
            ((MyApplication) RuntimeEnvironment.application).setUserBean(null);
        }
    }

    /** A seeded user signed in as the app keeps a login: its user bean, with a token the stand-in issued. */
    protected static void signIn(int userId) {
        UserBean.EntityBean entity = new UserBean.EntityBean();
        entity.setUserId(userId);
        entity.setMobile("1380000000" + (userId - 1000));
        entity.setToken(backend.accounts().issueToken(userId));
        UserBean user = new UserBean();
        user.setEntity(entity);
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserBean(user);
    }

    /** The seeded user signed in with the personal centre loaded, as the app does at login. */
    protected void loadPersonalCentre(int userId) {
        signIn(userId);
        AtomicBoolean loaded = new AtomicBoolean();
        new UIHelper.PersonalCenterLoader(application(), true, bean -> loaded.set(true)).load();
        waitFor(loaded::get);
    }

    /** The base data (regions, business types) loaded and kept as the main screen loads them at start. */
    protected void loadBaseData() throws Exception {
        setStatic(GlobalDataHelper.class, "instance", null);
        setStatic(GlobalDataRepository.class, "instance", null);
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

    /** More preference lines (e.g. the stored version) for a test's start. */
    protected String extraPrefs() {
        return "";
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** MyApplication, created (with its onCreate) on the first call. */
    protected MyApplication application() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** The launcher activity the manifest names, started as the launcher would. */
    protected ActivityController<Activity> launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A plain screen to start others from, as the app's own screens do. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A link to a page of the app, opened as a browser's link reaches an app: resolved by the manifest's filters. */
    protected MainActivity openLink(String pageId, String params) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ffce://open?pageId=FFZS_APP_FFANGIP_" + pageId + "&params="
                + Uri.encode(params))).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ActivityInfo found = app().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        link.setClassName(found.packageName, found.name);
        return (MainActivity) start(link).get();
    }

    /** The next activity the given one started, created and shown. */
    protected <T extends Activity> ActivityController<T> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail("no activity started by " + from.getClass().getSimpleName());
        return start(intent);
    }

    /**
     * Lets the main looper and the stand-in's answers run until the condition holds (15 s at most, for a slow machine).
     * Each round moves the looper's clock on 50 ms, so delayed posts (a tab's first load) run too.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** The requests the stand-in logged to this path, in the order they came. */
    protected static List<JSONObject> requests(String path) {
        return requests(null, path);
    }

    /** The requests the stand-in logged with this method (any, when null) to this path, in the order they came. */
    protected static List<JSONObject> requests(String method, String path) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : backend.requests()) {
            if ((method == null || method.equals(r.getString("method"))) && path.equals(r.getString("path"))) found.add(r);
        }
        return found;
    }

    /** The last request the app sent to this path. */
    protected static JSONObject last(String path) {
        return last(null, path);
    }

    /** The last request the app sent with this method (any, when null) and path. */
    protected static JSONObject last(String method, String path) {
        List<JSONObject> found = requests(method, path);
        assertTrue("no request " + method + " " + path, !found.isEmpty());
        return found.get(found.size() - 1);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first text view under the view (depth first) that shows this text, or null. */
    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view shows, with a size, a picture (a tick, a mark, a button's placeholder). */
    protected static void assertShowsAPicture(View view) {
        assertTrue(view.getWidth() + "x" + view.getHeight(), view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(((android.widget.ImageView) view).getDrawable() != null);
    }

    /** The texts a person sees on the screen, in view order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) texts.add(t.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
