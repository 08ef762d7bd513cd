/*
 * Carries the payload of the unread counters as one nested entity, which callers reach through
 * getEntity() and then one of its getters. The class does no checks on these values, so
 * getEntity() returns null until setEntity runs, and callers must test for that before they read
 * any of the counts.
 */
package com.quanetro.ffce.ui.base;

import com.quanetro.ffce.bean.BaseBean;

/**
 * Response of the unread counters: new intentions, calls and subscription matches.
 */
public class UserUnreadBean extends BaseBean {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Each count is a plain int that is stored as given, with no range check. A count that is
     * never set reads 0.
     */
    public static class EntityBean {
        private int unreadIntentions;
        private int unreadCalls;
        private int unreadSubscribes;

        public int getUnreadIntentions() {
            return unreadIntentions;
        }

        public void setUnreadIntentions(int unreadIntentions) {
            this.unreadIntentions = unreadIntentions;
        }

        public int getUnreadCalls() {
            return unreadCalls;
        }

        public void setUnreadCalls(int unreadCalls) {
            this.unreadCalls = unreadCalls;
        }

        public int getUnreadSubscribes() {
            return unreadSubscribes;
        }

        public void setUnreadSubscribes(int unreadSubscribes) {
            this.unreadSubscribes = unreadSubscribes;
        }
    }
}
