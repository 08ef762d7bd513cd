package com.quanetro.ffce.business.authenticate.fragment2;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.quanetro.ffce.business.authenticate.bean.QueryAuthDetailResponseBean;

/**
 * One page of the brand-authentication card form (AuthBrandFillCardActivity): the host hands it
 * the picked photos and a stored record, and collects its photos when the user goes on.
 */
public interface AuthFormFragment {

    /**
     * The photos of this page ("photos") and whether the licence is three-in-one ("threeinone"),
     * or null after a toast when a required photo is missing.
     */
    Bundle collectFormData();

    /**
     * A photo picked for the slot whose view id is given.
     */
    void addData(String path, Bitmap bitmap, int viewId);

    /**
     * Shows the photos of a stored authentication record.
     */
    void fillEntity(QueryAuthDetailResponseBean.EntityBean entity);
}
