/*
 * Process-wide Observable, created lazily with double-checked locking on a volatile field. Both
 * init and onFriendsChanged mark the state as changed and notify all observers synchronously on
 * the calling thread, passing no data.
 */
package com.quanetro.ffce.im.presentation.event;

import java.util.Observable;

/**
 * 好友关系变化的通知：每次登录前 init 一次（好友关系属于登录的账号），添加好友后 onFriendsChanged。
 * FriendshipInfo 监听它并重新拉取好友列表。
 */
public class FriendshipEvent extends Observable {

    private static volatile FriendshipEvent instance;

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        if (instance == null) {
            synchronized (FriendshipEvent.class) {
                if (instance == null) {
                    instance = new FriendshipEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 换账号登录前调用：上一账号的好友关系作废。
     */
    public void init() {
        onFriendsChanged();
    }

    public void onFriendsChanged() {
        setChanged();
        notifyObservers();
    }
}
