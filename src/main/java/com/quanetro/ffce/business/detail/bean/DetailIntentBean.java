/*
 * Adds one field to BaseBean, a list of BrandHomeResponseBean.EntityBean.LocationIntentionsBean
 * items in entity, which stays null until set; getEntity returns that same list object, so changes
 * made through it change this bean.
 */
package com.quanetro.ffce.business.detail.bean;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.brand.bean.BrandHomeResponseBean;

import java.util.ArrayList;

public class DetailIntentBean extends BaseBean{
    private ArrayList<BrandHomeResponseBean.EntityBean.LocationIntentionsBean> entity;
    public ArrayList<BrandHomeResponseBean.EntityBean.LocationIntentionsBean> getEntity() {
        return entity;
    }
    public void setEntity(ArrayList<BrandHomeResponseBean.EntityBean.LocationIntentionsBean> entity) {
        this.entity = entity;
    }
}
