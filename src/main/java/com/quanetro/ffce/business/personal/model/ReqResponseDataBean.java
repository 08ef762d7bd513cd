/*
 * Response bean adding one boolean entity flag to BaseBean; the repository forwards isEntity as
 * the operation's outcome.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;

public class ReqResponseDataBean extends BaseBean {


    private boolean entity;

    public boolean isEntity() {
        return entity;
    }

    public void setEntity(boolean entity) {
        this.entity = entity;
    }
}
