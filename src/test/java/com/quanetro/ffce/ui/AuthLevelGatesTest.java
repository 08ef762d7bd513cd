/*
 * Checks how user 1003's auth level gates chat and VoIP calls. userAtLevel writes the level into
 * the backend's stored user, loads the personal centre as at login and returns the host. Below the
 * required level, each starter shows a prompt under the tag date, and confirming it opens
 * ProfileActivity. At the required level, the starter goes on to its backend request, which sent
 * finds among the recorded requests.
 */
package com.quanetro.ffce.ui;

import android.app.Activity;
import android.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.profile.ProfileTestBase;
import com.quanetro.ffce.business.profile.activity.ProfileActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The auth levels that the profile's authentications raise gate chat (5) and VoIP calls (6). */
public class AuthLevelGatesTest extends ProfileTestBase {

    /** User 1003 at the given auth level, logged in with the personal centre loaded as at login. */
    private Activity userAtLevel(int level) {
        // The level is set before loadPersonalCentre, so it reaches the app through the same load
        // that a login makes.
        backend.store().find("users", "id", 1003).getJSONObject("supplementAuthDetail").put("authLevel", level);
        loadPersonalCentre(1003);
        return host();
    }

    private boolean sent(String path) {
        return !requests(path).isEmpty();
    }

    /** Confirms the prompt shown under the tag and returns its text. */
    private String confirmPrompt(Activity on) {
        Fragment prompt = on.getFragmentManager().findFragmentByTag("date");
        // Reads the text before clicking, because the confirm click may dismiss the prompt along
        // with its view.
        String text = ((TextView) prompt.getView().findViewById(R.id.introduce_tv)).getText().toString();
        prompt.getView().findViewById(R.id.true_tv).performClick();
        return text;
    }

    @Test
    public void chatBelowLevelFiveAsksToCompleteTheProfile() {
        Activity on = userAtLevel(4);
        UIHelper.startChatWithUser(on, "1002", "gmp_", "李四");
        waitFor(() -> on.getFragmentManager().findFragmentByTag("date") != null);
        assertEquals("完善个人信息后才能使用在线沟通功能！", confirmPrompt(on));
        assertEquals(ProfileActivity.class.getName(), started(on));
        // Below level five, the peer is never looked up.
        assertTrue(!sent("/users/1002"));
    }

    @Test
    public void aChatWhosePeerCantBeLookedUpEndsTheWait() {
        Activity on = userAtLevel(5);
        // Uses peer 1999, whose lookup the test name says cannot succeed. The test only checks
        // that the loading fragment goes away after the request is sent.
        UIHelper.startChatWithUser(on, "1999", "gmp_", "王五");
        waitFor(() -> sent("/users/1999"));
        waitFor(() -> on.getFragmentManager().findFragmentByTag("loading") == null);
    }

    @Test
    public void voipCallsNeedLevelSix() {
        Activity on = userAtLevel(5);
        new UIHelper.VoipCallStarter(on, "1002", null).startVoipCall();
        // Idles the main looper so the prompt is in place before confirmPrompt reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("只有实名认证用户才可以使用语音电话联系平台内其他用户", confirmPrompt(on));
        assertEquals(ProfileActivity.class.getName(), started(on));

        // A second load at level 6, with a new host. The same call now goes on to apply for a
        // safety-call number.
        Activity six = userAtLevel(6);
        new UIHelper.VoipCallStarter(six, "1002", null).startVoipCall();
        waitFor(() -> sent("/safetycalls/numbers/apply"));
    }

    /**
     * Local helper for shadowing the Looper, since this class has no static import of
     * Robolectric's Shadows.
     */
    private static org.robolectric.shadows.ShadowLooper shadowOf(android.os.Looper looper) {
        return org.robolectric.Shadows.shadowOf(looper);
    }
}
