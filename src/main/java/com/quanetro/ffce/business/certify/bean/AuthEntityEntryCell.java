/*
 * Wraps a single certification record in a BaseBean subclass. The outer class only holds and
 * exposes one AuthEntryEntity. The nested class carries an application description, a user id,
 * seven String document fields and an isOwner flag. Every member is a plain getter or setter with
 * no validation, so whatever is set is returned unchanged and unset fields stay null.
 */
package com.quanetro.ffce.business.certify.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;

/**
 * The entity field starts null, and getEntity returns null until setEntity has been called, so
 * callers must check it before reading the nested fields.
 */
public class AuthEntityEntryCell extends BaseBean implements Serializable {

    public AuthEntryEntity getEntity() {
        return entity;
    }

    public void setEntity(AuthEntryEntity entity) {
        this.entity = entity;
    }

    private AuthEntryEntity entity;

    /**
     * Combines the applicationDesc and userId fields seen in CertifyMemberEntity with document
     * fields. Unlike CertifyAdminEntity, it has brandAuthorization and brandLicense but no
     * companyAuthorization.
     */
    public static class AuthEntryEntity implements Serializable {

        public String getApplicationDesc() {
            return applicationDesc;
        }

        public void setApplicationDesc(String applicationDesc) {
            this.applicationDesc = applicationDesc;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getProjectAuthorization() {
            return projectAuthorization;
        }

        public void setProjectAuthorization(String projectAuthorization) {
            this.projectAuthorization = projectAuthorization;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }

        public String getBrandAuthorization() {
            return brandAuthorization;
        }

        public void setBrandAuthorization(String brandAuthorization) {
            this.brandAuthorization = brandAuthorization;
        }

        public String getBrandLicense() {
            return brandLicense;
        }

        public void setBrandLicense(String brandLicense) {
            this.brandLicense = brandLicense;
        }

        public String getFrontIDCard() {
            return frontIDCard;
        }

        public void setFrontIDCard(String frontIDCard) {
            this.frontIDCard = frontIDCard;
        }

        public String getBackIDCard() {
            return backIDCard;
        }

        public void setBackIDCard(String backIDCard) {
            this.backIDCard = backIDCard;
        }

        public String getHandheldIDCard() {
            return handheldIDCard;
        }

        public void setHandheldIDCard(String handheldIDCard) {
            this.handheldIDCard = handheldIDCard;
        }

        /**
         * isOwner is a boxed Integer with no range check here, so null, 0, 1 or any other number
         * can be stored and read back.
         */
        public Integer getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(Integer isOwner) {
            this.isOwner = isOwner;
        }


        private String applicationDesc;
        private Integer userId;
        //商家授权
        private String projectAuthorization;
        //营业执照
        private String businessLicense;
        //品牌授权
        private String brandAuthorization;
        //品牌注册证
        private String brandLicense;
        //正面身份
        private String frontIDCard;
        //反面身份证
        private String backIDCard;
        //手持身份证
        private String handheldIDCard;
        //是否公司负责人
        private Integer isOwner;
    }

}
