/*
 * Carries the payload of a sign-in response as one nested entity, which callers reach through
 * getEntity() and then read field by field. The class only gets and sets these values and does no
 * checks, so an entity that is never set stays null, and callers must test for null before they
 * read forwardType, forwardUrl or referceId.
 */
package com.quanetro.ffce.ui.base;

import com.quanetro.ffce.bean.BaseBean;

/**
 * Response of a meeting sign-in. forwardType 1 = stay, 2 = open forwardUrl, 3 = forwardUrl holds a
 * banner category; referceId is the target's id.
 */
public class SignBean extends BaseBean {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * A forwardType that is never set reads 0, which is none of the three values in the class
     * comment. forwardUrl and referceId default to null.
     */
    public static class EntityBean {
        private int forwardType;
        private String forwardUrl;
        private String referceId;

        public int getForwardType() {
            return forwardType;
        }

        public void setForwardType(int forwardType) {
            this.forwardType = forwardType;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public String getReferceId() {
            return referceId;
        }

        public void setReferceId(String referceId) {
            this.referceId = referceId;
        }
    }
}
