package com.quanetro.ffce.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The current user's blacklist: one entry per blocked user. The entries are cached as a
 * serialized list by BlacklistHelper.
 */
public class MyBlacklistBean extends BaseBean {
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    public static class EntityBean implements Serializable {
        private Long referenceUserId;

        public Long getReferenceUserId() {
            return referenceUserId;
        }

        public void setReferenceUserId(Long referenceUserId) {
            this.referenceUserId = referenceUserId;
        }
    }
}
