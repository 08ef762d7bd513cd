package com.quanetro.ffce.business.investment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanetro.ffce.business.profile.ProfileTestBase;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the meeting, project, brand and news tests share: the main screen, taps as a person makes them. */
public abstract class InvestTestBase extends ProfileTestBase {

    /** MainActivity as the app opens it, on the given tab (as a tap on the tab selects it). */
    protected MainActivity openTab(int tab) {
        // the permissions that LoadingActivity asks for at the app's start, granted
        shadowOf(application()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class)).get();
        main.tabHost.setCurrentTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A tap on the view, later than UIHelper's guard against double taps. */
    protected static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity on, int viewId) {
        tap(on.findViewById(viewId));
    }

    /** A tap on the shown text: the nearest view holding it that reacts to a click. */
    protected static void tapText(Activity on, String text) {
        View view = find(on.getWindow().getDecorView(), text);
        assertNotNull("no text " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        tap(view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the dialog shown under the tag, or null while none is shown. */
    protected static String dialogText(Activity on, String tag) {
        android.app.DialogFragment dialog = (android.app.DialogFragment) on.getFragmentManager().findFragmentByTag(tag);
        if (dialog == null || dialog.getView() == null) return null;
        return ((TextView) dialog.getView().findViewById(com.quanetro.ffce.R.id.introduce_tv)).getText().toString();
    }

    protected boolean sent(String method, String path) {
        return !requests(method, path).isEmpty();
    }
}
