/*
 * Wraps one IM SDK conversation for the conversation list and caches its newest message, which
 * setLastMessage can replace. The name and head url are looked up in FriendshipInfo on every call,
 * so a profile that arrives later is picked up without rebuilding this object. When there is no
 * profile, the name falls back to the masked peer id and the head url to null.
 */
package com.quanetro.ffce.im.chat.model;

import com.quanetro.ffce.R;
import com.quanetro.ffce.im.IMHelper;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * 会话列表的一项：与一个用户的单聊会话，名字和头像取自好友资料，没有资料时显示掩码后的手机号。
 */
public class Conversation {

    private final TIMConversation conversation;
    private TIMMessage lastMessage;
    /** 对方是否在线，由 UIHelper.OnlineStatusChecker 查询后设置 */
    private boolean onlineState;

    public Conversation(TIMConversation conversation) {
        this.conversation = conversation;
        // Asks the SDK for at most one message. A null or empty result leaves lastMessage null,
        // which getLastMessageSummary and getLastMessageTime turn into "" and 0.
        List<TIMMessage> last = conversation.getLastMsgs(1);
        lastMessage = last == null || last.isEmpty() ? null : last.get(0);
    }

    public String getIdentify() {
        return conversation.getPeer();
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }

    public String getName() {
        // getInstance() starts a refresh when the login user has changed. That refresh clears the
        // friend list, so until it completes getProfile returns null and the masked id is shown.
        FriendProfile profile = FriendshipInfo.getInstance().getProfile(getIdentify());
        return profile != null ? profile.getName() : IMHelper.maskUserId(getIdentify());
    }

    public String getHeadUrl() {
        FriendProfile profile = FriendshipInfo.getInstance().getProfile(getIdentify());
        return profile != null ? profile.getAvatarUrl() : null;
    }

    /**
     * 没有头像地址时显示的默认头像。
     */
    public int getAvatar() {
        return R.drawable.head_other;
    }

    public TIMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(TIMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastMessageSummary() {
        if (lastMessage == null || lastMessage.getElementCount() == 0) {
            return "";
        }
        // Builds a typed message only when there is at least one element. A null result from the
        // factory also gives an empty summary.
        Message message = MessageFactory.getMessage(lastMessage);
        return message == null ? "" : message.getSummary();
    }

    /**
     * 最后一条消息的时间（秒），没有消息时为 0。
     */
    public long getLastMessageTime() {
        return lastMessage == null ? 0 : lastMessage.timestamp();
    }

    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }

    public void readAllMessage() {
        conversation.setReadMessage();
    }

    public boolean isOnlineState() {
        return onlineState;
    }

    public void setOnlineState(boolean onlineState) {
        this.onlineState = onlineState;
    }
}
