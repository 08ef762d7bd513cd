package com.quanetro.ffce.business.seckill.model;

import com.quanetro.ffce.bean.BaseBean;

/**
 * Response of a bid (requirements/{id}/bid).
 */
public class BidStatusBean extends BaseBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Outcome of a bid: 1 or 5 accepted, 2 already won, 3 not started, 4 ended, 6 already bid.
     */
    public static class EntityBean {
        private long id;
        private int status;

        public long getId() {
            return id;
        }

        public void setId(long id) {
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
