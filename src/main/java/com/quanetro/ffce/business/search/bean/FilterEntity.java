/*
 * Collects every search condition in one object. The page fields drive paging, searchKey and the
 * id lists narrow the results, and the min/max pairs set ranges. The ...Str and ...Name fields
 * hold the matching display text. Every field is a boxed type, a string or a list, so a condition
 * the user never picks stays null.
 */
package com.quanetro.ffce.business.search.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索过滤条件: the body that the four searches (projects, brands, project and brand requirements)
 * post, handed between the search screens as the "filter" extra. The names (...Str, ...Name) of
 * the chosen regions, business types and requirement type travel with it for display. A field
 * left null is not sent.
 */
public class FilterEntity implements Serializable {
    /**
     * Null after the no-argument constructor; the int constructor sets it, so new FilterEntity(1)
     * asks for page 1.
     */
    private Integer pageNo;
    /**
     * Defaults to 10 under both constructors; setPageSize(null) removes it.
     */
    private Integer pageSize = 10;
    private String searchKey;
    private Long requirementType;
    private String requirementTypeName;
    /**
     * Area ids are kept as strings, while businessTypeList holds Long ids.
     */
    private ArrayList<String> areaList;
    private String areaListStr;
    private ArrayList<Long> businessTypeList;
    /**
     * A list of names, unlike areaListStr, which is a single string.
     */
    private ArrayList<String> businessTypeListStr;
    /**
     * The min and max of each range are separate and unchecked; setting only areaMin leaves
     * areaMax null.
     */
    private Double areaMin;
    private Double areaMax;
    private Double capitalMin;
    private Double capitalMax;
    private Integer duringTime;
    /**
     * brandId and subjectId are Integer, while requirementType is a Long.
     */
    private Integer brandId;
    private Integer subjectId;
    private String location;

    public FilterEntity() {
    }

    /**
     * @param pageNo the page to ask for first, 1 for a new search
     */
    public FilterEntity(int pageNo) {
        // Autoboxes the int, so pageNo is non-null after this constructor, and pageSize keeps its
        // default of 10.
        this.pageNo = pageNo;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public Long getRequirementType() {
        return requirementType;
    }

    public void setRequirementType(Long requirementType) {
        this.requirementType = requirementType;
    }

    public String getRequirementTypeName() {
        return requirementTypeName;
    }

    public void setRequirementTypeName(String requirementTypeName) {
        this.requirementTypeName = requirementTypeName;
    }

    public ArrayList<String> getAreaList() {
        return areaList;
    }

    /**
     * Stores the list as passed, so later edits to the caller's list also change this filter.
     */
    public void setAreaList(ArrayList<String> areaList) {
        this.areaList = areaList;
    }

    public String getAreaListStr() {
        return areaListStr;
    }

    public void setAreaListStr(String areaListStr) {
        this.areaListStr = areaListStr;
    }

    public ArrayList<Long> getBusinessTypeList() {
        return businessTypeList;
    }

    public void setBusinessTypeList(ArrayList<Long> businessTypeList) {
        this.businessTypeList = businessTypeList;
    }

    public ArrayList<String> getBusinessTypeListStr() {
        return businessTypeListStr;
    }

    public void setBusinessTypeListStr(ArrayList<String> businessTypeListStr) {
        this.businessTypeListStr = businessTypeListStr;
    }

    public Double getAreaMin() {
        return areaMin;
    }

    public void setAreaMin(Double areaMin) {
        this.areaMin = areaMin;
    }

    public Double getAreaMax() {
        return areaMax;
    }

    public void setAreaMax(Double areaMax) {
        this.areaMax = areaMax;
    }

    public Double getCapitalMin() {
        return capitalMin;
    }

    public void setCapitalMin(Double capitalMin) {
        this.capitalMin = capitalMin;
    }

    public Double getCapitalMax() {
        return capitalMax;
    }

    public void setCapitalMax(Double capitalMax) {
        this.capitalMax = capitalMax;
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

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
