package com.quanetro.ffce.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.login.bean.UserBean;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.im.chat.ui.ChatActivity;
import com.quanetro.ffce.im.chat.ui.ImageViewActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.StoragePaths;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with another user through the IM stand-in, reached through UIHelper's gated start. */
public class ChatJobsTest extends AppTestBase {

    static final String PEER = "13800000002$1002";

    @Before
    public void leaveIm() {
        TIMManager.getInstance().logout(null);
    }

    static void logIn(int userId, String mobile) {
        UserBean.EntityBean entity = new UserBean.EntityBean();
        entity.setUserId(userId);
        entity.setMobile(mobile);
        entity.setToken(backend.accounts().issueToken(userId));
        UserBean user = new UserBean();
        user.setEntity(entity);
        ((com.quanetro.ffce.MyApplication) org.robolectric.RuntimeEnvironment.getApplication()).setUserBean(user);
        shadowOf(((com.quanetro.ffce.MyApplication) org.robolectric.RuntimeEnvironment.getApplication())).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The intent the host started once the waits of the gate are over. */
    Intent started(Activity host) {
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Logs 1001 in, opens the chat with 1002 the way a detail page does, and waits for the chat view. */
    ChatActivity openChat() {
        logIn(1001, "13800000001");
        Activity host = host();
        UIHelper.startChatWithUser(host, "1002", "13800000002", "李四");
        Intent intent = started(host);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        return chatView(intent);
    }

    ChatActivity chatView(Intent intent) {
        ChatActivity chat = (ChatActivity) start(intent).get();
        waitFor(() -> ((ListView) chat.findViewById(R.id.list)).getAdapter() != null);
        return chat;
    }

    static View lastRow(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    @Test
    public void chatWithAnotherUserSendsAndReceivesText() {
        ChatActivity chat = openChat();
        ((EditText) chat.findViewById(R.id.input_edit)).setText("您好，铺位还在吗？");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> visibleTexts(chat).contains("您好，铺位还在吗？"));

        TIMMessage reply = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("还在，欢迎来看。");
        reply.addElement(text);
        TIMManager.receiveFromPeer(PEER, reply);
        waitFor(() -> visibleTexts(chat).contains("还在，欢迎来看。"));
        // the stand-in holds both: the reply newest, the sent text before it
        java.util.List<TIMMessage> last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, PEER).getLastMsgs(2);
        assertEquals("您好，铺位还在吗？", ((TIMTextElem) last.get(1).getElement(0)).getText());
        assertTrue(last.get(1).isSelf());
    }

    @Test
    public void photoTakenInChatIsSentAndOpensFullSize() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ChatActivity chat = openChat();
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.DialogFragment dialog = (android.app.DialogFragment) chat.getFragmentManager().findFragmentByTag("selectImage");
        dialog.getDialog().findViewById(R.id.camera_tv).performClick();

        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(StoragePaths.externalDir, output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);

        TIMMessage sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, PEER).getLastMsgs(1).get(0);
        assertEquals(com.tencent.TIMElemType.Image, sent.getElement(0).getType());
        View row = lastRow(chat);
        row.findViewById(R.id.rightMessage).performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        Activity image = start(viewer).get();
        assertNotNull(((android.widget.ImageView) image.findViewById(R.id.image_view)).getDrawable());
    }
}
