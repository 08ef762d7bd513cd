package com.quanetro.ffce.im;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.im.chat.ui.ChatActivity;
import com.quanetro.ffce.im.chat.ui.ConversationActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre: the chats of the signed-in user, newest first, each opening its chat. */
public class MessageCentreJobsTest extends AppTestBase {

    @Before
    public void freshProcess() throws Exception {
        ChatJobsTest.resetProcessState();
    }

    @Test
    public void messageCentreListsChatsAndOpensOne() {
        ChatJobsTest.logIn(1001);
        IMHelper.getInstance().login(code -> { });
        waitFor(() -> TIMManager.getInstance().getLoginUser().length() > 0);
        TIMMessage msg = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("周一上午十点现场见。");
        msg.addElement(text);
        TIMManager.receiveFromPeer(ChatJobsTest.PEER, msg);

        Activity host = ChatJobsTest.host();
        UIHelper.openConversation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        ConversationActivity centre = (ConversationActivity) start(intent).get();
        waitFor(() -> visibleTexts(centre).contains("周一上午十点现场见。"));
        waitFor(() -> backend.requests().stream().anyMatch(r -> "IM_ADMIN_IDENTIFIER".equals(r.getJSONObject("params").getString("userId"))));

        ListView list = (ListView) centre.findViewById(R.id.conversation_list);
        list.getChildAt(0).findViewById(R.id.item_ll).performClick();
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent chat = shadowOf(centre).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ChatJobsTest.PEER, chat.getStringExtra("identify"));
    }

    @Test
    public void messageIconOpensTheCentreAfterALoginForAChatWasLeft() {
        application().setUserBean(null);
        Activity host = ChatJobsTest.host();
        UIHelper.startChatWithUser(host, "1002", "13800000002", "李四");
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        ChatJobsTest.logIn(1001);
        UIHelper.openConversation(host);
        assertEquals(ConversationActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
