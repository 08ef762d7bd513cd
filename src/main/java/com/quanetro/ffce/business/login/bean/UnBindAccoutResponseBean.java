package com.quanetro.ffce.business.login.bean;

import com.quanetro.ffce.bean.BaseBean;

/**
 * Reply to an account unbind: entity is true when the binding was removed.
 */
public class UnBindAccoutResponseBean extends BaseBean {
    private boolean entity;

    public boolean isEntity() {
        return entity;
    }

    public void setEntity(boolean entity) {
        this.entity = entity;
    }
}
