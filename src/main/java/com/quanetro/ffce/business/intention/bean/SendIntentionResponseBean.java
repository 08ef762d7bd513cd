package com.quanetro.ffce.business.intention.bean;

import com.quanetro.ffce.bean.BaseBean;

/**
 * Answer of sending, confirming, refusing or closing an intention: the intention's id and its new
 * status.
 */
public class SendIntentionResponseBean extends BaseBean {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private int id;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
