/*
 * A plain data holder for one brand entry: a numeric brand id, Chinese and English names, a
 * picture id and a list of business types, each read and written through a matching getter and
 * setter with no checks.
 */
package com.quanetro.ffce.business.seckill.model.model_brandreseration;

import com.quanetro.ffce.business.seckill.model.model_myseckill.BusinessTypeBaseBean;

import java.util.List;

public class BrandReserationEntityBean {
    /**
     * A primitive long, so it is 0 until setBrandId is called.
     */
    private long brandId;
    private String zhName;
    private String enName;
    /**
     * Kept as a String id rather than as image data.
     */
    private String picId;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made through either side are shared; null until set.
     */
    private List<BusinessTypeBaseBean> businessTypes;

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getZhName() {
        return zhName;
    }

    public void setZhName(String zhName) {
        this.zhName = zhName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public List<BusinessTypeBaseBean> getBusinessTypes() {
        return businessTypes;
    }

    public void setBusinessTypes(List<BusinessTypeBaseBean> businessTypes) {
        this.businessTypes = businessTypes;
    }
}
