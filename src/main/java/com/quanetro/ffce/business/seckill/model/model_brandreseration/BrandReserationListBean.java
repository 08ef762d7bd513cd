package com.quanetro.ffce.business.seckill.model.model_brandreseration;

import com.quanetro.ffce.bean.BaseBean;
import java.util.List;

/**
 * Response of the brands the user can reserve with (requirements/{id}/brands).
 */
public class BrandReserationListBean extends BaseBean {
    private List<BrandReserationEntityBean> entity;

    public List<BrandReserationEntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<BrandReserationEntityBean> entity) {
        this.entity = entity;
    }
}
