package com.quanetro.ffce.business.login;

import android.app.Activity;
import android.widget.EditText;

import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.ui.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The login jobs, driven on LoginActivity as the app opens it, with the backend stand-in answering. */
public class LoginJobsTest extends AppTestBase {

    private LoginActivity openLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5)); // UIHelper drops opens closer than 0.5 s apart
        UIHelper.openLogin(host);
        return (LoginActivity) next(host).get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void logInWithPassword() {
        application();
        LoginActivity login = openLogin();
        type(login, R.id.phone_num_et, "13800000001");
        type(login, R.id.pwd_et, "123456");
        login.findViewById(R.id.login_tv).performClick();
        waitFor(() -> application().getUserBean() != null);
        assertEquals(1001, (int) application().getUserBean().getEntity().getUserId());
        assertNotNull(backend.accounts().userOf(application().getUserBean().getEntity().getToken()));
        waitFor(login::isFinishing);
    }
}
