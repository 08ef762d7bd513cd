/*
 * Wraps the list of brands found by a brand search, each one a BrandDataBean; the list is null
 * until setEntity runs.
 */
package com.quanetro.ffce.business.search.model;

import java.util.List;
import com.quanetro.ffce.bean.BaseBean;

/**
 * 品牌搜索结果 (search/brands by param): the brands found.
 */
public class SearchBrandsDataBean extends BaseBean {
    private List<BrandDataBean> entity;

    public List<BrandDataBean> getEntity() {
        return entity;
    }

    public void setEntity(List<BrandDataBean> entity) {
        this.entity = entity;
    }
}
