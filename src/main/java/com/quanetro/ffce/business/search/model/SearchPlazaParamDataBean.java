/*
 * Collects the conditions of a plaza search before they are sent. Unlike the brand search it has
 * no capital range, and its area list is called locationAreaList rather than expendAreaList.
 */
package com.quanetro.ffce.business.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * 项目搜索条件 (search/subjects): keyword, requirement type, area codes ("1,<province>[,<city>]"),
 * business types, area range and period. A field left null is not sent.
 */
public class SearchPlazaParamDataBean implements Serializable {
    private String searchKey;
    private Integer requirementType;
    /**
     * Each element is one comma-separated code string, so several area strings can be sent in one
     * search.
     */
    private List<String> locationAreaList;
    private List<Integer> businessTypeList;
    /**
     * Both bounds are nullable and nothing here checks them against each other, so areaMin may
     * exceed areaMax.
     */
    private Integer areaMin;
    private Integer areaMax;
    /**
     * Nullable like the other conditions, so null differs from 0.
     */
    private Integer duringTime;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public Integer getRequirementType() {
        return requirementType;
    }

    public void setRequirementType(Integer requirementType) {
        this.requirementType = requirementType;
    }

    public List<String> getLocationAreaList() {
        return locationAreaList;
    }

    public void setLocationAreaList(List<String> locationAreaList) {
        this.locationAreaList = locationAreaList;
    }

    public List<Integer> getBusinessTypeList() {
        return businessTypeList;
    }

    public void setBusinessTypeList(List<Integer> businessTypeList) {
        this.businessTypeList = businessTypeList;
    }

    public Integer getAreaMin() {
        return areaMin;
    }

    public void setAreaMin(Integer areaMin) {
        this.areaMin = areaMin;
    }

    public Integer getAreaMax() {
        return areaMax;
    }

    public void setAreaMax(Integer areaMax) {
        this.areaMax = areaMax;
    }

    public Integer getDuringTime() {
        return duringTime;
    }

    public void setDuringTime(Integer duringTime) {
        this.duringTime = duringTime;
    }
}
