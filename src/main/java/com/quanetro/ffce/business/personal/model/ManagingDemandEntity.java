package com.quanetro.ffce.business.personal.model;

import java.io.Serializable;

/**
 * Paging state of a requirement list: page number, page size and the auth id sent with each page.
 */
public class ManagingDemandEntity implements Serializable {
    private int pageNo;
    private int pageSize = 20;
    private String userAuthInfoId;

    public ManagingDemandEntity() {
    }

    public ManagingDemandEntity(int pageNo) {
        this.pageNo = pageNo;
    }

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

    public String getUserAuthInfoId() {
        return userAuthInfoId;
    }

    public void setUserAuthInfoId(String userAuthInfoId) {
        this.userAuthInfoId = userAuthInfoId;
    }
}
