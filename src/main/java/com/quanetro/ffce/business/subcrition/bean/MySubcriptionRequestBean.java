package com.quanetro.ffce.business.subcrition.bean;

import java.io.Serializable;

/**
 * 我的订阅列表请求 (subscribes): the page to load; isEdit 1 for the manage screen, 0 for the list.
 */
public class MySubcriptionRequestBean implements Serializable {
    private int pageNo;
    private int pageSize;
    private int isEdit;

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

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }
}
