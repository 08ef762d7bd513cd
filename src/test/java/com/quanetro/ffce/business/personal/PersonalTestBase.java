package com.quanetro.ffce.business.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.ManagingDemandBrandActivity;
import com.quanetro.ffce.business.personal.activity.PersonalBrandActivity;
import com.quanetro.ffce.business.personal.activity.PersonalProjectActivity;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.view.MyFragmentTabHost;

import com.quanetro.ffce.ui.UIHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.List;
import java.util.function.BooleanSupplier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in seeded user, and the personal centre (MainActivity's 5th tab) the jobs start from. */
public abstract class PersonalTestBase extends AppTestBase {

    /** The Main that openCentre started. */
    protected ActivityController<MainActivity> centre;

    /** Main, switched to the personal tab, once the centre has loaded the user's card. */
    protected MainActivity openCentre() {
        centre = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = centre.get();
        MyFragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(4);
        waitFor(() -> application().getSupplementAuthDetail2() != null && visibleTexts(main).size() > 0);
        // what Main asked at its start (permissions) is not the personal jobs' business
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The centre's My projects, once it lists the signed-in user's two projects. */
    protected PersonalProjectActivity openMyProjects() {
        MainActivity main = openCentre();
        click(main, R.id.personal_center_project);
        PersonalProjectActivity projects = (PersonalProjectActivity) next(main).get();
        ListView list = projects.findViewById(R.id.personal_project_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return projects;
    }

    /** The centre's My brands, once it lists the signed-in user's two brands. */
    protected PersonalBrandActivity openMyBrands() {
        MainActivity main = openCentre();
        click(main, R.id.personal_center_brand);
        PersonalBrandActivity brands = (PersonalBrandActivity) next(main).get();
        ListView list = brands.findViewById(R.id.personal_brand_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return brands;
    }

    /** 我的品牌's first brand, its 管理: the brand's two requirements, loaded. */
    protected ManagingDemandBrandActivity openMyBrandRequirements() {
        PersonalBrandActivity brands = openMyBrands();
        ListView list = brands.findViewById(R.id.personal_brand_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_personal_project_manage).performClick();
        ManagingDemandBrandActivity mine = (ManagingDemandBrandActivity) next(brands).get();
        ListView requirements = mine.findViewById(R.id.managing_demand_list);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        return mine;
    }

    /**
     * A screen's intent for Main, as Android delivers it: the manifest's launch mode is singleTask, so the
     * Main that runs comes back to the front with the intent in onNewIntent.
     */
    protected MainActivity backToMain(Intent intent) throws Exception {
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        centre.newIntent(intent);
        return centre.get();
    }

    /** As AppTestBase's, while the screen's own clock runs on too (its delayed posts come due). */
    @Override
    protected void waitFor(BooleanSupplier condition) {
        super.waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Clicks the view of the current personal tab with this id. */
    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), view != null);
        // a person takes a moment between taps
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    /** Taps the confirm button of the dialog the screen shows (BaseActivity.showConfirmDialog, AlertDialogFragment). */
    protected void confirm(Activity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Fragment dialog = activity.getFragmentManager().findFragmentByTag("configDialog");
        assertTrue("no confirm dialog", dialog != null && dialog.getView() != null);
        dialog.getView().findViewById(R.id.true_tv).performClick();
    }

    protected static boolean requested(String path) {
        return requests(path).stream().anyMatch(r -> r.containsKey("reply"));
    }

    /** Drops what the activity started before a screen of this class; true when that screen is next. */
    protected static boolean shadowNext(Activity from, Class<? extends Activity> screen) {
        android.content.Intent next;
        while ((next = shadowOf(from).peekNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return true;
            shadowOf(from).getNextStartedActivity();
        }
        return false;
    }

    /** The texts of a view and its children (a list row, say), joined. */
    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof android.widget.TextView) all.append(((android.widget.TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }

    /** The first view of this class under the root (views that give their id to an inner list). */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen's list with sticky headers (contacts, a team), once it holds this many rows. */
    protected StickyListHeadersListView loadedStickyList(Activity activity, int rows) {
        waitFor(() -> find(activity.getWindow().getDecorView(), StickyListHeadersListView.class) != null);
        StickyListHeadersListView list = find(activity.getWindow().getDecorView(), StickyListHeadersListView.class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    protected static boolean shows(Activity activity, String text) {
        List<String> texts = visibleTexts(activity);
        for (String t : texts) {
            if (t.contains(text)) return true;
        }
        return false;
    }
}
