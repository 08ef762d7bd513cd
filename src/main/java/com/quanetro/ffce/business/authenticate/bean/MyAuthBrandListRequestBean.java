/*
 * Request body that selects which of the user's categories to list.
 */
package com.quanetro.ffce.business.authenticate.bean;

import java.io.Serializable;

/**
 * Body of AuthApi.fetchUserSubjects / fetchUserBrands: categoryType 1 asks for projects, 2 for
 * brands.
 */
public class MyAuthBrandListRequestBean implements Serializable {
    /**
     * Leaves categoryType at 0, which is neither 1 nor 2, until setCategoryType runs.
     */
    public MyAuthBrandListRequestBean() {
    }

    public MyAuthBrandListRequestBean(int categoryType) {
        this.categoryType = categoryType;
    }

    private int categoryType;

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }
}
