/*
 * Carries one boolean in entity on top of BaseBean, starting false until setEntity runs.
 */
package com.quanetro.ffce.business.detail.bean;

import com.quanetro.ffce.bean.BaseBean;

public class BooleanBean extends BaseBean {

    private boolean entity;
    public boolean isEntity() {
        return entity;
    }
    public void setEntity(boolean entity) {
        this.entity = entity;
    }

}
