/*
 * Collects the conditions of a brand search before they are sent. Every condition is an object
 * type (Integer, String or List), so each can be null, which tells an unset condition apart from a
 * value that was set to 0.
 */
package com.quanetro.ffce.business.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌搜索条件 (search/brands): keyword, requirement type (1 address, 2 expansion), expansion
 * area codes, business types, area or capital range and period. A field left null is not sent.
 */
public class SearchBrandParamDataBean implements Serializable {
    private String searchKey;
    /**
     * A null here differs from 0, and 0 is neither of the type codes above.
     */
    private Integer requirementType;
    /**
     * Holds area codes as strings, while businessTypeList holds integer ids.
     */
    private List<String> expendAreaList;
    private List<Integer> businessTypeList;
    /**
     * The range bounds are independent fields: nothing here checks that areaMin is below areaMax
     * or that capitalMin is below capitalMax, and either end may be left null on its own.
     */
    private Integer areaMin;
    private Integer areaMax;
    private Integer capitalMin;
    private Integer capitalMax;
    /**
     * A single value, with no unit stated in this class.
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

    public List<String> getExpendAreaList() {
        return expendAreaList;
    }

    public void setExpendAreaList(List<String> expendAreaList) {
        this.expendAreaList = expendAreaList;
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

    public Integer getCapitalMin() {
        return capitalMin;
    }

    public void setCapitalMin(Integer capitalMin) {
        this.capitalMin = capitalMin;
    }

    public Integer getCapitalMax() {
        return capitalMax;
    }

    public void setCapitalMax(Integer capitalMax) {
        this.capitalMax = capitalMax;
    }

    public Integer getDuringTime() {
        return duringTime;
    }

    public void setDuringTime(Integer duringTime) {
        this.duringTime = duringTime;
    }
}
