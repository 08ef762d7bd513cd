/*
 * Lazily created Observable singleton. onRefresh marks it as changed and notifies observers with
 * null data on the calling thread. ConversationPresenter tells it apart from MessageObservable by
 * checking the observable's type.
 */
package com.quanetro.ffce.im.presentation.event;

import java.util.Observable;

/**
 * 会话列表需要整体重新读取时的通知（如登录成功后），会话列表的 presenter 监听它。
 */
public class RefreshEvent extends Observable {

    private static volatile RefreshEvent instance;

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        if (instance == null) {
            synchronized (RefreshEvent.class) {
                if (instance == null) {
                    instance = new RefreshEvent();
                }
            }
        }
        return instance;
    }

    public void onRefresh() {
        setChanged();
        notifyObservers();
    }
}
