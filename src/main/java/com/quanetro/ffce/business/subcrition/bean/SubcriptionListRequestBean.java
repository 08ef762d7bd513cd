/*
 * Carries a paged request for one subscription's matches: page number, page size and the
 * subscription id. The id is a long like MySubcriptionBean.id, so a list item's id can be passed
 * straight in.
 */
package com.quanetro.ffce.business.subcrition.bean;

import java.io.Serializable;

/**
 * 订阅结果列表请求 (subscribes/subscribe/subjects|brands): one subscription's matches, paged.
 */
public class SubcriptionListRequestBean implements Serializable {
    private int pageNo;
    private int pageSize;
    private long id;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
