package com.quanetro.ffce.ui.base;

import com.quanetro.ffce.bean.BaseBean;

import java.util.List;

/**
 * Response of the ads request (start-up and position ads): entity is the list of ads.
 */
public class StartUpADBean extends BaseBean {

    private List<ADPopupItemBean> entity;

    public List<ADPopupItemBean> getEntity() {
        return entity;
    }

    public void setEntity(List<ADPopupItemBean> entity) {
        this.entity = entity;
    }
}
