/*
 * Drives the message centre end to end. One test logs user 1001 into the app and then into the IM
 * SDK, delivers a text message from ChatJobsTest.PEER, opens the conversation list through
 * UIHelper and follows its first row into ChatActivity. The other starts signed out and leaves a
 * login that a home banner asked for, then taps the message icon and logs in, expecting the
 * message centre to open once that login finishes. Each test starts from the state
 * ChatJobsTest.resetProcessState leaves, and taps in the second test go through tap.
 */
package com.quanetro.ffce.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.im.chat.ui.ChatActivity;
import com.quanetro.ffce.im.chat.ui.ConversationActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre: the chats of the signed-in user, newest first, each opening its chat. */
public class MessageCentreJobsTest extends AppTestBase {

    /**
     * Runs before every test, so that process-wide state left by an earlier test does not depend
     * on the order the tests run in.
     */
    @Before
    public void freshProcess() throws Exception {
        ChatJobsTest.resetProcessState();
    }

    @Test
    public void messageCentreListsChatsAndOpensOne() {
        ChatJobsTest.logIn(1001);
        // The IM login is separate from the app login done by logIn, and its result callback is
        // ignored. The wait below instead polls the SDK until it reports a non-empty login user.
        IMHelper.getInstance().login(code -> { });
        waitFor(() -> TIMManager.getInstance().getLoginUser().length() > 0);
        TIMMessage msg = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("周一上午十点现场见。");
        msg.addElement(text);
        // The message arrives before the centre opens, so the centre has to show it when it loads.
        TIMManager.receiveFromPeer(ChatJobsTest.PEER, msg);

        Activity host = host();
        UIHelper.openConversation(host);
        // openConversation only starts an intent from the host. The test takes that intent and
        // builds the activity itself with start.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        ConversationActivity centre = (ConversationActivity) start(intent).get();
        waitFor(() -> visibleTexts(centre).contains("周一上午十点现场见。"));
        // Also waits until the centre has sent a request whose userId parameter is
        // IM_ADMIN_IDENTIFIER, so that request has gone out before the list is clicked.
        waitFor(() -> backend.requests().stream().anyMatch(r -> "IM_ADMIN_IDENTIFIER".equals(r.getJSONObject("params").getString("userId"))));

        ListView list = (ListView) centre.findViewById(R.id.conversation_list);
        // Clicks the item_ll view inside the first row, not the row itself. The assertions below
        // expect this to open PEER's chat.
        list.getChildAt(0).findViewById(R.id.item_ll).performClick();
        // The start can be posted rather than immediate, so the test polls for it before taking it
        // off the queue.
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent chat = shadowOf(centre).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen is told its peer through the identify extra.
        assertEquals(ChatJobsTest.PEER, chat.getStringExtra("identify"));
    }

    @Test
    public void messageIconOpensTheCentreAfterALoginForATabWasLeft() {
        // signed out, a home banner that opens the personal tab asks for a login, which is left
        backend.store().list("homeIndex").get(0).getJSONArray("adsSecond").getJSONObject(0).put("category", 56);
        shadowOf(application()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class)).get();
        // The banner gets its click listener only after the home data has loaded, so a tap made
        // earlier would do nothing.
        waitFor(() -> main.findViewById(R.id.adViewSecond).hasOnClickListeners());
        tap(main.findViewById(R.id.adViewSecond));
        // The login that the banner started is taken off the queue and never driven, so it stands
        // as the login that was left.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second login starts, this time from the message icon. next returns the activity that
        // main started.
        tap(main.findViewById(R.id.msg_view).findViewById(R.id.msg_rl));
        LoginActivity login = (LoginActivity) next(main).get();
        ((EditText) login.findViewById(R.id.phone_num_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("123456");
        tap(login.findViewById(R.id.login_tv));
        // Once the login activity finishes, the destination must be the message centre, not the
        // tab the first, abandoned login was for.
        waitFor(login::isFinishing);
        assertEquals(ConversationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tap later than UIHelper's guard against double taps. */
    private static void tap(View view) {
        // Moves the shadow clock 30 seconds before every click, so two taps in a row never fall
        // inside the double-tap window. Idling the main looper afterwards runs whatever the click
        // posted before the caller checks.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
