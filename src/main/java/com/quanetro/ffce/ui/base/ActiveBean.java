package com.quanetro.ffce.ui.base;

import com.quanetro.ffce.bean.BaseBean;

/**
 * Response of an activity sign-in: entity is the address of the activity page.
 */
public class ActiveBean extends BaseBean {

    private String entity;

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }
}
