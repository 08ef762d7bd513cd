/*
 * Request body carrying two int fields, a category type and an include-new value, filled through
 * one of three constructors or through the setters.
 */
package com.quanetro.ffce.business.personal.model;

public class ProjectRequestBean {

    private int categoryType;
    /**
     * Stays 0, the int default, when the no-argument or one-argument constructor is used and
     * setIsIncludeNew is not called.
     */
    private int isIncludeNew;

    public int getIsIncludeNew() {
        return isIncludeNew;
    }

    public void setIsIncludeNew(int isIncludeNew) {
        this.isIncludeNew = isIncludeNew;
    }

    public ProjectRequestBean() {
    }

    public ProjectRequestBean(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }


    public ProjectRequestBean(int categoryType, int isIncludeNew) {
        this.categoryType = categoryType;
        this.isIncludeNew = isIncludeNew;
    }
}
