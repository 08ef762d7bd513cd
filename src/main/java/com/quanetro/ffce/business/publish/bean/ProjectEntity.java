/*
 * Carries the filter for the user's bound projects or brands in four string fields. The
 * three-argument constructor fills authStatus, categoryType and pageSize, and isIncludeNew can
 * only be set through its setter.
 */
package com.quanetro.ffce.business.publish.bean;

import java.io.Serializable;

/**
 * Query body of the user's bound projects (user/subjects) and brands (user/brands):
 * categoryType 1 projects, 2 brands; isIncludeNew "0" leaves out the ones still being certified.
 */
public class ProjectEntity implements Serializable {

    private String authStatus;
    private String categoryType;
    private String pageSize;
    /**
     * Left null by both constructors, so it is absent unless setIsIncludeNew is called after
     * construction.
     */
    private String isIncludeNew;

    public ProjectEntity() {
    }

    /**
     * Stores the values as given, with no checks; pageSize is text, such as "20", not a number.
     */
    public ProjectEntity(String authStatus, String categoryType, String pageSize) {
        this.authStatus = authStatus;
        this.categoryType = categoryType;
        this.pageSize = pageSize;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getIsIncludeNew() {
        return isIncludeNew;
    }

    public void setIsIncludeNew(String isIncludeNew) {
        this.isIncludeNew = isIncludeNew;
    }
}
