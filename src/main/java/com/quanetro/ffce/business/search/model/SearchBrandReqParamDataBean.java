/*
 * Holds the conditions of a requirement search within one brand, together with the page wanted. It
 * repeats the fields of SearchBrandParamDataBean except areaMax and capitalMax, which it lacks, so
 * only the lower bounds of area and capital carry over; brandId, pageNum and pageSize are added.
 */
package com.quanetro.ffce.business.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌需求搜索条件 (search/brandRequirements): the brand search's conditions narrowed to one
 * brand (brandId), paged. A field left null is not sent.
 */
public class SearchBrandReqParamDataBean implements Serializable {
    private String searchKey;
    private Integer requirementType;
    private List<String> expendAreaList;
    private List<Integer> businessTypeList;
    /**
     * Only the minimum is kept: a brand search's areaMax or capitalMax has no field to go into
     * when copied here.
     */
    private Integer areaMin;
    private Integer capitalMin;
    private Integer duringTime;
    /**
     * Integer, so a request with no brandId set holds null rather than 0.
     */
    private Integer brandId;
    /**
     * Named pageNum here, while the response Page classes use pageNo. Both this field and pageSize
     * are nullable Integers, so an unset page number or size stays null instead of 0.
     */
    private Integer pageNum;
    private Integer pageSize;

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

    public Integer getCapitalMin() {
        return capitalMin;
    }

    public void setCapitalMin(Integer capitalMin) {
        this.capitalMin = capitalMin;
    }

    public Integer getDuringTime() {
        return duringTime;
    }

    public void setDuringTime(Integer duringTime) {
        this.duringTime = duringTime;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
