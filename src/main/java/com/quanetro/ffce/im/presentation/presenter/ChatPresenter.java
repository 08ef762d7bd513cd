/*
 * Drives one chat screen for a single peer. The constructor fetches the TIMConversation for the
 * given type and id. start registers with MessageObservable and loads the newest page, and stop
 * unregisters, so each start needs a matching stop or the presenter stays subscribed. Sent
 * messages are broadcast through MessageObservable, so this presenter and other observers learn of
 * them the same way as incoming ones.
 */
package com.quanetro.ffce.im.presentation.presenter;

import android.util.Log;

import com.quanetro.ffce.im.presentation.callback.ChatCallback;
import com.quanetro.ffce.im.presentation.event.MessageObservable;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天界面的逻辑：与一个用户的会话，发送消息、分页读取本地消息、接收新消息并标记已读。
 */
public class ChatPresenter implements Observer {

    private static final String TAG = "ChatPresenter";
    /** 每次读取的消息条数 */
    private static final int LAST_MESSAGE_NUM = 20;

    private final ChatCallback view;
    private final TIMConversation conversation;
    private final String identify;
    /**
     * Lets only one older-page request in loadMessages run at a time. Both callbacks clear it.
     */
    private boolean isGetingMessage = false;

    public ChatPresenter(ChatCallback view, String identify, TIMConversationType type) {
        this.view = view;
        this.identify = identify;
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /**
     * 开始监听新消息并读取最近的消息；读到的条数交给 selectItem（不足一页时可查看服务器上的聊天记录）。
     */
    public void start() {
        MessageObservable.getInstance().addObserver(this);
        conversation.getMessage(LAST_MESSAGE_NUM, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "get message error " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                view.addMessages(messages);
                // start does not use the isGetingMessage guard, so a loadMessages call during the
                // first load can run alongside it.
                view.selectItem(messages.size());
            }
        });
        // Marked read as soon as the request is issued, without waiting for the load callback.
        conversation.setReadMessage();
    }

    /**
     * 离开界面时把会话标为已读。
     */
    public void pause() {
        conversation.setReadMessage();
    }

    public void stop() {
        MessageObservable.getInstance().deleteObserver(this);
    }

    /**
     * 发送消息；发送结果（成功或失败）由消息状态显示。
     */
    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                MessageObservable.getInstance().notifyMessage(null);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                MessageObservable.getInstance().notifyMessage(null);
            }
        });
        // The message is broadcast before the send finishes, so it shows at once. Both send
        // callbacks then broadcast null, which update turns into view.addMessage(null) so that the
        // message status is redrawn.
        MessageObservable.getInstance().notifyMessage(message);
    }

    /**
     * 读取 message 之前的一页消息，message 为 null 时读取最近的消息。
     */
    public void loadMessages(TIMMessage message) {
        // A second call while one is pending is dropped, not queued.
        if (isGetingMessage) {
            return;
        }
        isGetingMessage = true;
        conversation.getMessage(LAST_MESSAGE_NUM, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                isGetingMessage = false;
                Log.e(TAG, "get message error " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                isGetingMessage = false;
                view.addMessages(messages);
            }
        });
    }

    /**
     * 新消息（或 null：只需刷新）。只显示本会话的消息，并标为已读。
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data == null) {
            view.addMessage(null);
            return;
        }
        if (data instanceof TIMMessage) {
            TIMMessage msg = (TIMMessage) data;
            // A message counts only when both its conversation type and peer match this chat. Each
            // message shown marks the whole conversation as read again.
            if (msg.getConversation().getType() == conversation.getType()
                    && identify.equals(msg.getConversation().getPeer())) {
                view.addMessage(msg);
                conversation.setReadMessage();
            }
        }
    }
}
