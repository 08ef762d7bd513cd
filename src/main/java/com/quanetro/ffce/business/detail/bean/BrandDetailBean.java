/*
 * Models the detail of one brand requirement as a single Detail under entity, with nested
 * ExpandArea entries for the targeted areas. Detail takes its pictures and user from
 * ProjectDetailBean's nested types. It also holds TypeBean lists for supports, property conditions
 * and preferred shop types, and min/max pairs for area and cost. Every member is a plain accessor,
 * and the class computes nothing. Each getter hands back the stored object, so changing a list
 * read from Detail changes the detail itself.
 */
package com.quanetro.ffce.business.detail.bean;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.ui.base.TypeBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Detail of one brand requirement (brd-requirements/{id}/view), expansion or agency, as one Detail
 * under entity. Detail is Serializable because it travels to IntentionSendDialogFragment in a
 * Bundle; its pictures and user reuse the entries of ProjectDetailBean.
 */
public class BrandDetailBean extends BaseBean {

    /**
     * Stays null until set, so readers must check it before reaching into Detail.
     */
    private Detail entity;

    public Detail getEntity() {
        return entity;
    }

    public void setEntity(Detail entity) {
        this.entity = entity;
    }

    public static class Detail implements Serializable {

        /**
         * A long id. Copying it into an int field narrows it, as MyCertifyBrandBean's constructor
         * does with its cast, and that loses values above Integer.MAX_VALUE.
         */
        private long id;
        /**
         * status is a primitive and reads 0 when unset.
         */
        private int status;
        /**
         * Any other value, including 0 when unset, matches neither case.
         */
        private int type;//1 选址 2 拓展
        private String zhName;//品牌中文名
        private String enName;//品牌英文名
        /**
         * The logo is a single picture entry, while the requirement pictures are a list of the
         * same type. Either may be null.
         */
        private ProjectDetailBean.SubjectRequirementPictureEntity logoPic;
        private ArrayList<ProjectDetailBean.SubjectRequirementPictureEntity> requirementPics;
        private ArrayList<ExpandArea> brdReqExpandAreaList;//拓展区域
        /**
         * These three TypeBean lists hold the supports, property conditions and preferred shop
         * types. Any of them may be null rather than empty.
         */
        private ArrayList<TypeBean> brdReqSupportEntityList;
        private ArrayList<TypeBean> brdReqPropertyConditionList;
        private ArrayList<TypeBean> brdPreferShopTypeEntityList;
        /**
         * With the unit in the comment, 50.0 stands for 50 × 10,000 = 500,000 yuan.
         */
        private double investmentCapital;//投资金额（万元）
        /**
         * These four counts are ints, so each reads 0 when the field is absent.
         */
        private int authorizationYears;//授权年限
        private int cooperationYears;//合作年限
        private int shopCount;//门店数量
        private int expandCount;//拓展数量
        /**
         * Area and cost each come as a min/max pair of doubles. Nothing here checks that min ≤
         * max, and an unset range reads as 0.0 to 0.0.
         */
        private double propertyAreaMin;
        private double propertyAreaMax;
        private double costMin;
        private double costMax;
        private String description;//需求描述
        /**
         * A long with no conversion here. It reads 0 when unset.
         */
        private long createdTime;
        /**
         * The user attached to the requirement, typed by ProjectDetailBean. Null when not set.
         */
        private ProjectDetailBean.UserDetail userDetail;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getZhName() {
            return zhName;
        }

        public void setZhName(String zhName) {
            this.zhName = zhName;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public ProjectDetailBean.SubjectRequirementPictureEntity getLogoPic() {
            return logoPic;
        }

        public void setLogoPic(ProjectDetailBean.SubjectRequirementPictureEntity logoPic) {
            this.logoPic = logoPic;
        }

        public ArrayList<ProjectDetailBean.SubjectRequirementPictureEntity> getRequirementPics() {
            return requirementPics;
        }

        public void setRequirementPics(ArrayList<ProjectDetailBean.SubjectRequirementPictureEntity> requirementPics) {
            this.requirementPics = requirementPics;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public ArrayList<ExpandArea> getBrdReqExpandAreaList() {
            return brdReqExpandAreaList;
        }

        public void setBrdReqExpandAreaList(ArrayList<ExpandArea> brdReqExpandAreaList) {
            this.brdReqExpandAreaList = brdReqExpandAreaList;
        }

        public ArrayList<TypeBean> getBrdReqSupportEntityList() {
            return brdReqSupportEntityList;
        }

        public void setBrdReqSupportEntityList(ArrayList<TypeBean> brdReqSupportEntityList) {
            this.brdReqSupportEntityList = brdReqSupportEntityList;
        }

        public ArrayList<TypeBean> getBrdReqPropertyConditionList() {
            return brdReqPropertyConditionList;
        }

        public void setBrdReqPropertyConditionList(ArrayList<TypeBean> brdReqPropertyConditionList) {
            this.brdReqPropertyConditionList = brdReqPropertyConditionList;
        }

        public ArrayList<TypeBean> getBrdPreferShopTypeEntityList() {
            return brdPreferShopTypeEntityList;
        }

        public void setBrdPreferShopTypeEntityList(ArrayList<TypeBean> brdPreferShopTypeEntityList) {
            this.brdPreferShopTypeEntityList = brdPreferShopTypeEntityList;
        }

        public double getInvestmentCapital() {
            return investmentCapital;
        }

        public void setInvestmentCapital(double investmentCapital) {
            this.investmentCapital = investmentCapital;
        }

        public int getAuthorizationYears() {
            return authorizationYears;
        }

        public void setAuthorizationYears(int authorizationYears) {
            this.authorizationYears = authorizationYears;
        }

        public int getCooperationYears() {
            return cooperationYears;
        }

        public void setCooperationYears(int cooperationYears) {
            this.cooperationYears = cooperationYears;
        }

        public int getShopCount() {
            return shopCount;
        }

        public void setShopCount(int shopCount) {
            this.shopCount = shopCount;
        }

        public int getExpandCount() {
            return expandCount;
        }

        public void setExpandCount(int expandCount) {
            this.expandCount = expandCount;
        }

        public double getPropertyAreaMin() {
            return propertyAreaMin;
        }

        public void setPropertyAreaMin(double propertyAreaMin) {
            this.propertyAreaMin = propertyAreaMin;
        }

        public double getPropertyAreaMax() {
            return propertyAreaMax;
        }

        public void setPropertyAreaMax(double propertyAreaMax) {
            this.propertyAreaMax = propertyAreaMax;
        }

        public double getCostMin() {
            return costMin;
        }

        public void setCostMin(double costMin) {
            this.costMin = costMin;
        }

        public double getCostMax() {
            return costMax;
        }

        public void setCostMax(double costMax) {
            this.costMax = costMax;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public ProjectDetailBean.UserDetail getUserDetail() {
            return userDetail;
        }

        public void setUserDetail(ProjectDetailBean.UserDetail userDetail) {
            this.userDetail = userDetail;
        }
    }

    /**
     * One expansion area: a province, a city of it, or neither for the whole country.
     */
    public static class ExpandArea implements Serializable {

        /**
         * The ids are boxed Long, so an absent province or city is null rather than 0. That null
         * is what separates a whole province (city null) and the whole country (both null) from a
         * real area.
         */
        private Long provinceId;
        private String provinceName;
        private Long cityId;
        private String cityName;

        /**
         * Unboxing a null id into a long throws NullPointerException, so test for null first.
         */
        public Long getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(Long provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public Long getCityId() {
            return cityId;
        }

        public void setCityId(Long cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
