/*
 * Request body carrying a single long user auth category id, set through the one-argument
 * constructor or the setter, with 0 as the default.
 */
package com.quanetro.ffce.business.personal.model;

public class ProjectEditRequestBean {
    private long userAuthCategoryId;

    public long getUserAuthCategoryId() {
        return userAuthCategoryId;
    }

    public void setUserAuthCategoryId(long userAuthCategoryId) {
        this.userAuthCategoryId = userAuthCategoryId;
    }
    public ProjectEditRequestBean() {
    }
    public ProjectEditRequestBean(long userAuthCategoryId) {
        this.userAuthCategoryId = userAuthCategoryId;
    }

}
