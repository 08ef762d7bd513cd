// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMConversation): a conversation with one peer whose
// messages are kept in memory (oldest first). Sending needs a logged-in user.
package com.tencent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        msg.conversation = this;
        msg.sender = user;
        msg.self = true;
        msg.time = System.currentTimeMillis() / 1000;
        // A resent message moves to the end.
        messages.remove(msg);
        messages.add(msg);
        if (TextUtils.isEmpty(user)) {
            msg.status = TIMMessageStatus.SendFail;
            if (callBack != null) {
                callBack.onError(6014, "not logged in");
            }
            return;
        }
        msg.prepareElements();
        msg.status = TIMMessageStatus.SendSucc;
        if (callBack != null) {
            callBack.onSuccess(msg);
        }
    }

    /** Up to count messages before lastMsg (or the newest ones when it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        callBack.onSuccess(before(count, lastMsg));
    }

    public List<TIMMessage> getLastMsgs(long count) {
        return before((int) count, null);
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    public void setReadMessage() {
        unread = 0;
    }

    private List<TIMMessage> before(int count, TIMMessage lastMsg) {
        int end = lastMsg == null ? -1 : messages.indexOf(lastMsg);
        if (end < 0) {
            end = messages.size();
        }
        List<TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(messages.get(i));
        }
        return result;
    }
}
