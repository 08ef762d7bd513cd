/*
 * Collects one brand requirement from the publish form before it is sent. Single answers sit in
 * boxed fields, multi-choice answers in lists of ids, expansion areas in BrandRegion entries and
 * photos in PublishPicEntity entries. Most scalar setters take a primitive and autobox it, so once
 * such a field is set its setter cannot clear it back to null. Only type, whose setter takes an
 * Integer, and the list and string fields can be set to null again.
 */
package com.quanetro.ffce.business.publish.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Form data of a published brand requirement: brand expansion (type 2) and brand address (type 1).
 * Boxed fields stay null until set, so a field the form never fills is left out of the request.
 */
public class PublishBrandEntity implements Serializable {

    /**
     * Null until setBrandId runs; getBrandId returns the boxed Long, so unboxing it before the
     * form sets it throws NullPointerException.
     */
    private Long brandId;
    private ArrayList<BrandRegion> brdReqExpandAreaList;//拓展区域
    private Double investmentCapital;//投资金额
    private Integer authorizationYears;//授权年限
    private ArrayList<Long> brdReqSupportEntityList;//支持政策
    private Integer propertyCount;//门店数量
    /**
     * The two ends of each range are separate fields and nothing here checks their order: a min of
     * 200 and a max of 80 are kept exactly as given.
     */
    private Double propertyAreaMin;//面积范围
    private Double propertyAreaMax;
    private Double costMin;//租金范围
    private Double costMax;
    private Integer cooperationYears;//合作年限
    private ArrayList<Long> brdPreferShopTypeEntityList;//偏好物业类型
    private ArrayList<Long> brdReqPropertyConditionList;//物业条件
    /**
     * The list reference is stored as passed, so pictures added to the caller's list after
     * setRequirementPics also appear in this entity.
     */
    private ArrayList<PublishPicEntity> requirementPics;//图片
    private String description;//需求描述
    /**
     * The setter accepts any Integer, null included, and does not check it against 1 or 2.
     */
    private Integer type;//1 选址 2 拓展

    public Long getBrandId() {
        return brandId;
    }

    /**
     * Takes a primitive long, so a null Long cannot be passed here; the value is autoboxed into
     * the field.
     */
    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public ArrayList<BrandRegion> getBrdReqExpandAreaList() {
        return brdReqExpandAreaList;
    }

    public void setBrdReqExpandAreaList(ArrayList<BrandRegion> brdReqExpandAreaList) {
        this.brdReqExpandAreaList = brdReqExpandAreaList;
    }

    public Double getInvestmentCapital() {
        return investmentCapital;
    }

    public void setInvestmentCapital(double investmentCapital) {
        this.investmentCapital = investmentCapital;
    }

    public Integer getAuthorizationYears() {
        return authorizationYears;
    }

    public void setAuthorizationYears(int authorizationYears) {
        this.authorizationYears = authorizationYears;
    }

    public ArrayList<Long> getBrdReqSupportEntityList() {
        return brdReqSupportEntityList;
    }

    public void setBrdReqSupportEntityList(ArrayList<Long> brdReqSupportEntityList) {
        this.brdReqSupportEntityList = brdReqSupportEntityList;
    }

    public Integer getPropertyCount() {
        return propertyCount;
    }

    public void setPropertyCount(int propertyCount) {
        this.propertyCount = propertyCount;
    }

    public Double getPropertyAreaMin() {
        return propertyAreaMin;
    }

    public void setPropertyAreaMin(double propertyAreaMin) {
        this.propertyAreaMin = propertyAreaMin;
    }

    public Double getPropertyAreaMax() {
        return propertyAreaMax;
    }

    public void setPropertyAreaMax(double propertyAreaMax) {
        this.propertyAreaMax = propertyAreaMax;
    }

    public Double getCostMin() {
        return costMin;
    }

    public void setCostMin(double costMin) {
        this.costMin = costMin;
    }

    public Double getCostMax() {
        return costMax;
    }

    public void setCostMax(double costMax) {
        this.costMax = costMax;
    }

    public Integer getCooperationYears() {
        return cooperationYears;
    }

    public void setCooperationYears(int cooperationYears) {
        this.cooperationYears = cooperationYears;
    }

    public ArrayList<Long> getBrdPreferShopTypeEntityList() {
        return brdPreferShopTypeEntityList;
    }

    public void setBrdPreferShopTypeEntityList(ArrayList<Long> brdPreferShopTypeEntityList) {
        this.brdPreferShopTypeEntityList = brdPreferShopTypeEntityList;
    }

    public ArrayList<Long> getBrdReqPropertyConditionList() {
        return brdReqPropertyConditionList;
    }

    public void setBrdReqPropertyConditionList(ArrayList<Long> brdReqPropertyConditionList) {
        this.brdReqPropertyConditionList = brdReqPropertyConditionList;
    }

    public ArrayList<PublishPicEntity> getRequirementPics() {
        return requirementPics;
    }

    public void setRequirementPics(ArrayList<PublishPicEntity> requirementPics) {
        this.requirementPics = requirementPics;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * One expansion area: the whole country (countryId only, 1 = 全国), a whole province (cityId
     * null) or one city.
     */
    public static class BrandRegion implements Serializable {
        /**
         * Each constructor sets only its own fields and leaves the others null. For example, new
         * BrandRegion(1L) has a null provinceId and cityId, and new BrandRegion(5L, null) has a
         * null countryId and cityId.
         */
        private Long countryId;
        private Long provinceId;
        private Long cityId;

        public BrandRegion(Long countryId) {
            this.countryId = countryId;
        }

        /**
         * Both arguments are boxed, so cityId may be null; nothing checks that the city belongs to
         * the province.
         */
        public BrandRegion(Long provinceId, Long cityId) {
            this.provinceId = provinceId;
            this.cityId = cityId;
        }

        public Long getCountryId() {
            return countryId;
        }

        public void setCountryId(Long countryId) {
            this.countryId = countryId;
        }

        public Long getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(Long provinceId) {
            this.provinceId = provinceId;
        }

        public Long getCityId() {
            return cityId;
        }

        public void setCityId(Long cityId) {
            this.cityId = cityId;
        }
    }
}
