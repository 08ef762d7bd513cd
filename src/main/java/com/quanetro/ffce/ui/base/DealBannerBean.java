package com.quanetro.ffce.ui.base;

import com.quanetro.ffce.bean.BaseBean;

import java.util.List;

/**
 * Response of the deal-gift ads request: entity is the banner list.
 */
public class DealBannerBean extends BaseBean {

    private List<BannerBean> entity;

    public List<BannerBean> getEntity() {
        return entity;
    }

    public void setEntity(List<BannerBean> entity) {
        this.entity = entity;
    }
}
