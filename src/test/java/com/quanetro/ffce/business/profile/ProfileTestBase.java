package com.quanetro.ffce.business.profile;

import android.app.Activity;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.business.profile.activity.ProfileActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.PrefsUtils;


import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** Steps the certification tests share: a seeded user logged in, the profile hub opened. */
public abstract class ProfileTestBase extends AppTestBase {

    /** The user's authentication home as the backend holds it (edit it to set up a case). */
    protected JSONObject authHome(int userId) {
        return backend.store().select("userAuthHomes", Collections.singletonMap("userId", userId)).get(0);
    }

    /** The profile hub as the personal centre opens it, once its statuses are shown. */
    protected ProfileActivity openProfile(int userId) {
        signIn(userId);
        SharedPreferences prefs = PrefsUtils.getPrefs(app());
        prefs.edit().remove("AuthCountLeft").commit();
        Activity host = host();
        UIHelper.openProfileForResultTab(host);
        ProfileActivity profile = (ProfileActivity) next(host).get();
        // the hub keeps the attempts left of each load it shows
        waitFor(() -> prefs.contains("AuthCountLeft"));
        return profile;
    }

    /** Clicks the view and returns the screen it started, created and shown. */
    protected <T extends Activity> T click(Activity on, int viewId) {
        on.findViewById(viewId).performClick();
        return this.<T>next(on).get();
    }

    /** The class name of the next screen started (and not yet taken), or null. */
    protected static String started(Activity from) {
        android.content.Intent i = shadowOf(from).peekNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
