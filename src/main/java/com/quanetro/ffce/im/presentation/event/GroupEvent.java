/*
 * Lazily created Observable singleton that uses the same double-checked locking as the other event
 * classes. Nothing in this class calls setChanged, so it never notifies its observers.
 */
package com.quanetro.ffce.im.presentation.event;

import java.util.Observable;

/**
 * 群组变化的通知。应用只有单聊，没有群组，所以没有会发出的变化；init 在每次登录前清掉上次的状态。
 */
public class GroupEvent extends Observable {

    private static volatile GroupEvent instance;

    private GroupEvent() {
    }

    public static GroupEvent getInstance() {
        if (instance == null) {
            synchronized (GroupEvent.class) {
                if (instance == null) {
                    instance = new GroupEvent();
                }
            }
        }
        return instance;
    }

    public void init() {
        clearChanged();
    }
}
