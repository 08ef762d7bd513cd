/*
 * Request body for listing one page of bindable projects or brands. Every filter field starts as
 * its Java default until a setter runs.
 */
package com.quanetro.ffce.business.authenticate.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of AuthApi.fetchSubjectOptions / fetchBrandOptions: one page of the projects or brands a
 * user may bind, filtered by a search key, regions (projects) or business types (brands).
 */
public class AuthSelectProjectListRequestBean implements Serializable {
    public AuthSelectProjectListRequestBean() {
    }

    /**
     * Sets only the page number: pageSize stays 0, and searchKey and both filter lists stay null
     * until they are set.
     */
    public AuthSelectProjectListRequestBean(int pageNo) {
        this.pageNo = pageNo;
    }

    private int pageNo;
    /**
     * 0 unless setPageSize is called.
     */
    private int pageSize;
    private String searchKey;
    /**
     * Region names as Strings, used as the project filter.
     */
    private ArrayList<String> areaList;
    /**
     * Business-type ids as Long values, used as the brand filter.
     */
    private ArrayList<Long> businessTypeList;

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

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public ArrayList<String> getAreaList() {
        return areaList;
    }

    public void setAreaList(ArrayList<String> areaList) {
        this.areaList = areaList;
    }

    public ArrayList<Long> getBusinessTypeList() {
        return businessTypeList;
    }

    public void setBusinessTypeList(ArrayList<Long> businessTypeList) {
        this.businessTypeList = businessTypeList;
    }
}
