/*
 * Response holder that keeps the received PersonalBean and a UserBean built from it each time
 * setEntity runs.
 */
package com.quanetro.ffce.bean;

import java.io.Serializable;

public class UserInfoBean extends BaseBean implements Serializable {
    public UserBean getEntity() {
        return userBean;
    }

    /**
     * Conversion happens at set time, so getEntity hands back the derived UserBean, not the
     * PersonalBean passed in.
     */
    public void setEntity(PersonalBean entity) {
        this.entity = entity;
        this.userBean = UserBeanUtil.getUserBean(entity);
    }

    private PersonalBean entity;
    private UserBean userBean;
}
