/*
 * Adds up the unread counts of one-to-one conversations and publishes the total through
 * MessageSettings and PushEventDispatcher. The singleton registers itself with MessageObservable
 * when it is first created, so the first getInstance call, normally from init, is what starts the
 * listening. After that, each message that did not come from the current user reruns refresh. init
 * also fires RefreshEvent so that conversation list presenters reload.
 */
package com.quanetro.ffce.im.chat.utils;

import com.quanetro.ffce.common.MessageSettings;
import com.quanetro.ffce.im.presentation.event.MessageObservable;
import com.quanetro.ffce.im.presentation.event.RefreshEvent;
import com.quanetro.ffce.xgpush.receiver.PushEventDispatcher;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * 会话未读提醒：统计所有单聊会话的未读数存入 MessageSettings（消息图标的圆点），
 * 并以动作 2 通知 PushEventDispatcher 的监听者。登录成功后 init 开始监听新消息。
 */
public class ConversationNotifier implements Observer {

    /** PushEventDispatcher 的动作：0 系统消息，1 活动消息，2 聊天消息 */
    public static final int ACTION_IM = 2;

    private static ConversationNotifier instance;

    private ConversationNotifier() {
        MessageObservable.getInstance().addObserver(this);
    }

    public static synchronized ConversationNotifier getInstance() {
        if (instance == null) {
            instance = new ConversationNotifier();
        }
        return instance;
    }

    /**
     * 登录成功后调用：开始监听，刷新未读数，并通知会话列表重新读取。
     */
    public static void init() {
        getInstance().refresh();
        RefreshEvent.getInstance().onRefresh();
    }

    /**
     * 重新统计未读数。
     */
    public void refresh() {
        long unread = 0;
        TIMManager manager = TIMManager.getInstance();
        long count = manager.getConversationCount();
        // Walks every conversation by index and adds getUnreadMessageNum only for C2C ones,
        // skipping null entries and other types. Example: C2C conversations with 3 and 2 unread,
        // plus a group with 7, store 5.
        for (long i = 0; i < count; i++) {
            TIMConversation conversation = manager.getConversationByIndex(i);
            if (conversation != null && conversation.getType() == TIMConversationType.C2C) {
                unread += conversation.getUnreadMessageNum();
            }
        }
        MessageSettings.setImValue(unread);
        PushEventDispatcher.getInstance().notifyListeners(ACTION_IM);
    }

    @Override
    public void update(Observable observable, Object data) {
        // 自己发出的消息不改变未读数
        if (data instanceof TIMMessage && !((TIMMessage) data).isSelf()) {
            refresh();
        }
    }
}
