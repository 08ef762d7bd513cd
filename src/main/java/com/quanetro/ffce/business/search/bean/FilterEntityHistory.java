/*
 * Extends FilterEntity with a page marker and a description, and converts filter values between
 * the parent and child types by copying each field through setters. Copies share the list objects
 * of their source rather than duplicating them. equals compares mainly by search key, so two
 * history entries with the same non-empty key count as equal whatever their other filters hold.
 */
package com.quanetro.ffce.business.search.bean;

import android.text.TextUtils;

import com.quanetro.ffce.business.search.activity.SearchActivity;

public class FilterEntityHistory extends FilterEntity {
    /**
     * Left null by toChild and dropped by toParentEntity, so it survives neither conversion.
     */
    private SearchActivity.PAGE speciallyPage;
    private String desc;

    public FilterEntityHistory(int pageSize) {
        super(pageSize);
    }

    public SearchActivity.PAGE getSpeciallyPage() {
        return speciallyPage;
    }


    public void setSpeciallyPage(SearchActivity.PAGE speciallyPage) {
        this.speciallyPage = speciallyPage;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    /**
     * Copies the filter fields into a plain FilterEntity, dropping speciallyPage and desc. The
     * constructor argument is overwritten by setPageNo. The same list objects are passed on.
     */
    public static FilterEntity toParentEntity(FilterEntityHistory base) {
        FilterEntity filterEntity = new FilterEntity(base.getPageNo());
        filterEntity.setSearchKey(base.getSearchKey());
        filterEntity.setDuringTime(base.getDuringTime());
        filterEntity.setAreaMax(base.getAreaMax());
        filterEntity.setAreaMin(base.getAreaMin());
        filterEntity.setBusinessTypeList(base.getBusinessTypeList());
        filterEntity.setAreaList(base.getAreaList());
        filterEntity.setCapitalMax(base.getCapitalMax());
        filterEntity.setCapitalMin(base.getCapitalMin());
        filterEntity.setPageSize(base.getPageSize());
        filterEntity.setRequirementType(base.getRequirementType());
        filterEntity.setPageNo(base.getPageNo());
        return filterEntity;
    }

    /**
     * Builds a history entry from a plain filter; speciallyPage and desc stay null, and as in
     * toParentEntity the pageNo passed to the constructor is replaced by the later setPageNo call.
     */
    public static FilterEntityHistory toChild(FilterEntity base){
        FilterEntityHistory filterEntity = new FilterEntityHistory(base.getPageNo());
        filterEntity.setSearchKey(base.getSearchKey());
        filterEntity.setDuringTime(base.getDuringTime());
        filterEntity.setAreaMax(base.getAreaMax());
        filterEntity.setAreaMin(base.getAreaMin());
        filterEntity.setBusinessTypeList(base.getBusinessTypeList());
        filterEntity.setAreaList(base.getAreaList());
        filterEntity.setCapitalMax(base.getCapitalMax());
        filterEntity.setCapitalMin(base.getCapitalMin());
        filterEntity.setPageSize(base.getPageSize());
        filterEntity.setRequirementType(base.getRequirementType());
        filterEntity.setPageNo(base.getPageNo());
        return filterEntity;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual=false;
        // Anything that is not a FilterEntityHistory, null included, compares unequal.
        if(o instanceof FilterEntityHistory){
            FilterEntityHistory obj=(FilterEntityHistory)o;
            // True when this key is non-empty and equals the other key, or when this entry's area
            // list is null and the other's search key is null; for example, with a null key and a
            // null area list here, any other entry whose key is null matches, while a non-null key
            // here only matches an equal key there.
            isEqual=(!TextUtils.isEmpty(getSearchKey()) && getSearchKey().equals(obj.getSearchKey())) || (getAreaList()==null && obj.getSearchKey()==null);
        }
        return isEqual;
    }
}
