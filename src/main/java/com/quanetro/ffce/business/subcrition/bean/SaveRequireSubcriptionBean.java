/*
 * Holds one requirement subscription as plain fields with getters and setters and no checks: a
 * search keyword, a requirement type, business type ids, area codes and a minimum and maximum kept
 * as strings.
 */
package com.quanetro.ffce.business.subcrition.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订阅需求 (subscribes/subscribe): keyword, requirement type, business type ids, area codes and
 * the range (area, or investment for type 2). A field left null is not sent.
 */
public class SaveRequireSubcriptionBean implements Serializable {
    private String searchKey;
    private String requirementType;
    /**
     * Ids here are Long while GlobalDataBean entries use int ids, so an int id must be converted
     * to long before it can be added to this list.
     */
    private List<Long> businessType;
    private List<String> area;
    /**
     * minVal and maxVal are strings. One end can stay null for an open range, and nothing here
     * checks that min is not above max.
     */
    private String minVal;
    private String maxVal;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getRequirementType() {
        return requirementType;
    }

    public void setRequirementType(String requirementType) {
        this.requirementType = requirementType;
    }

    public List<Long> getBusinessType() {
        return businessType;
    }

    public void setBusinessType(List<Long> businessType) {
        this.businessType = businessType;
    }

    public List<String> getArea() {
        return area;
    }

    public void setArea(List<String> area) {
        this.area = area;
    }

    public String getMinVal() {
        return minVal;
    }

    public void setMinVal(String minVal) {
        this.minVal = minVal;
    }

    public String getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(String maxVal) {
        this.maxVal = maxVal;
    }
}
