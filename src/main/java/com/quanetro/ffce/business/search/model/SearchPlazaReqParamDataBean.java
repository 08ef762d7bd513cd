/*
 * Holds the conditions of a requirement search within one project, plus the page wanted. It
 * carries every field of SearchPlazaParamDataBean, including both area bounds, unlike
 * SearchBrandReqParamDataBean, which drops the upper bounds; subjectId, pageNum and pageSize are
 * added.
 */
package com.quanetro.ffce.business.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * 项目需求搜索条件 (search/subjectRequirements): the plaza search's conditions narrowed to one
 * project (subjectId), paged. A field left null is not sent.
 */
public class SearchPlazaReqParamDataBean implements Serializable {
    private String searchKey;
    private Integer requirementType;
    /**
     * Uses the same comma-separated area strings as SearchPlazaParamDataBean.locationAreaList, so
     * a list can be copied across unchanged.
     */
    private List<String> locationAreaList;
    private List<Integer> businessTypeList;
    private Integer areaMin;
    private Integer areaMax;
    private Integer duringTime;
    /**
     * An Integer here, while FilterProjectRespondedBean.Requirement.subjectId is an int and
     * AuthInfoEntity.subjectId is a long, so moving an id between them needs a boxing or a
     * narrowing conversion.
     */
    private Integer subjectId;
    /**
     * pageNum and pageSize are nullable, so an unset page stays null rather than 0.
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

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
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
