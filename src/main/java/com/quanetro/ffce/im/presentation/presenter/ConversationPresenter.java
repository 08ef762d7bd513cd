/*
 * Feeds the conversation list screen. start subscribes to MessageObservable and RefreshEvent and
 * loads all C2C conversations from TIMManager, and stop must be called to unsubscribe from both.
 * update routes by source: a RefreshEvent reloads the whole list, a message updates its
 * conversation's last message, and anything else, such as the null sent after a send, only
 * redraws.
 */
package com.quanetro.ffce.im.presentation.presenter;

import com.quanetro.ffce.im.presentation.callback.ConversationCallback;
import com.quanetro.ffce.im.presentation.event.MessageObservable;
import com.quanetro.ffce.im.presentation.event.RefreshEvent;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 会话列表的逻辑：读取登录账号的单聊会话，新消息到达时更新最后一条消息，需要时整体刷新。
 */
public class ConversationPresenter implements Observer {

    private final ConversationCallback view;

    public ConversationPresenter(ConversationCallback view) {
        this.view = view;
    }

    public void start() {
        MessageObservable.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        getConversation();
    }

    public void stop() {
        MessageObservable.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    /**
     * 读取全部单聊会话交给界面。
     */
    public void getConversation() {
        List<TIMConversation> list = new ArrayList<>();
        TIMManager manager = TIMManager.getInstance();
        long count = manager.getConversationCount();
        // Same index walk as ConversationNotifier.refresh. Null entries and non-C2C conversations
        // are left out, so an empty store shows an empty list and loading is still hidden.
        for (long i = 0; i < count; i++) {
            TIMConversation conversation = manager.getConversationByIndex(i);
            if (conversation != null && conversation.getType() == TIMConversationType.C2C) {
                list.add(conversation);
            }
        }
        view.showConversations(list);
        view.hideLoading();
    }

    @Override
    public void update(Observable observable, Object data) {
        // The RefreshEvent check comes first because it notifies with null data, which would
        // otherwise fall through to the plain redraw.
        if (observable instanceof RefreshEvent) {
            getConversation();
            view.refreshList();
        } else if (data instanceof TIMMessage) {
            view.showLastMessage((TIMMessage) data);
        } else {
            view.refreshList();
        }
    }
}
