/*
 * Holds the detail response of an authentication query as plain serializable data. The response
 * wraps one EntityBean, and the entity in turn holds one UserAuthProvinceBean with an id and a
 * name. Every member is a field with a getter and setter, and no value is checked or converted. A
 * field that is never set keeps its Java default, 0 for ints and null for strings and beans.
 * AuthBrandCompanyFragment reads identityFlag and five of the image fields from the entity to
 * prefill its form.
 */
package com.quanetro.ffce.business.authenticate.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;

/**
 * response
 */

public class QueryAuthDetailResponseBean extends BaseBean implements Serializable {

    /**
     * The single payload of the response; it stays null until setEntity is called, so readers must
     * check it before use.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Flat record of one authentication application: status and role flags, category ids, text
     * details, uploaded document references and the province.
     */
    public static class EntityBean implements Serializable {

        /**
         * Read through getStatus but written only through setStatusX, so any code filling this
         * bean by name must use that setter name.
         */
        private int status;
        private String userAuthName;
        /**
         * Nested bean rather than a plain id, so both the province id and its display name arrive
         * together; null when absent.
         */
        private UserAuthProvinceBean userAuthProvince;
        /**
         * Kept as int rather than boolean, so callers compare against numbers; unset values read
         * as 0.
         */
        private int isAdmin;
        private int isOwner;
        private String authTitle;
        private String authDep;
        private String authCompanyName;
        /**
         * Category type and id are separate ints; both default to 0 when the response leaves them
         * out.
         */
        private int categoryType;
        private int categoryId;
        /**
         * AuthBrandCompanyFragment passes this value to the proxy photo slot's showRemotePhoto,
         * not to a brand field.
         */
        private String brandAuthorization;
        /**
         * Document image references such as this, taxLicense, orgCodeLicense and businessCard are
         * kept as strings and handed to showRemotePhoto by the company fragment.
         */
        private String businessLicense;
        private String frontIdCard;
        private String backIdCard;
        private String handheldIdCard;
        private String applicationDesc;
        private String subjectAuthorization;
        private String businessCard;
        private String taxLicense;
        private String orgCodeLicense;
        private String identityNo;
        private String orgCode;
        private String taxNo;
        private int userAuthInfoId;
        /**
         * The company fragment compares this with 26: that value unchecks the three-in-one box and
         * shows the tax and organization photos, while every other value, including the default 0,
         * checks it.
         */
        private int identityFlag;
        /**
         * Despite its name this flag is a String, unlike identityFlag, so an empty or null value
         * is possible.
         */
        private String uidFlag;


        public int getUserAuthInfoId() {
            return userAuthInfoId;
        }

        public void setUserAuthInfoId(int userAuthInfoId) {
            this.userAuthInfoId = userAuthInfoId;
        }

        public int getCategoryType() {
            return categoryType;
        }

        public void setCategoryType(int categoryType) {
            this.categoryType = categoryType;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(int isAdmin) {
            this.isAdmin = isAdmin;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }

        public String getApplicationDesc() {
            return applicationDesc;
        }

        public void setApplicationDesc(String applicationDesc) {
            this.applicationDesc = applicationDesc;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }

        public String getFrontIdCard() {
            return frontIdCard;
        }

        public void setFrontIdCard(String frontIdCard) {
            this.frontIdCard = frontIdCard;
        }

        public String getBackIdCard() {
            return backIdCard;
        }

        public void setBackIdCard(String backIdCard) {
            this.backIdCard = backIdCard;
        }

        public String getHandheldIdCard() {
            return handheldIdCard;
        }

        public void setHandheldIdCard(String handheldIdCard) {
            this.handheldIdCard = handheldIdCard;
        }

        public String getBrandAuthorization() {
            return brandAuthorization;
        }

        public void setBrandAuthorization(String brandAuthorization) {
            this.brandAuthorization = brandAuthorization;
        }

        public String getSubjectAuthorization() {
            return subjectAuthorization;
        }

        public void setSubjectAuthorization(String subjectAuthorization) {
            this.subjectAuthorization = subjectAuthorization;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only writer of status; setting it has no other side effect.
         */
        public void setStatusX(int status) {
            this.status = status;
        }

        public String getTaxLicense() {
            return taxLicense;
        }

        public void setTaxLicense(String taxLicense) {
            this.taxLicense = taxLicense;
        }

        public String getOrgCodeLicense() {
            return orgCodeLicense;
        }

        public void setOrgCodeLicense(String orgCodeLicense) {
            this.orgCodeLicense = orgCodeLicense;
        }

        public String getBusinessCard() {
            return businessCard;
        }

        public void setBusinessCard(String businessCard) {
            this.businessCard = businessCard;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public void setTaxNo(String taxNo) {
            this.taxNo = taxNo;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public String getUserAuthName() {
            return userAuthName;
        }

        public void setUserAuthName(String userAuthName) {
            this.userAuthName = userAuthName;
        }

        public UserAuthProvinceBean getUserAuthProvince() {
            return userAuthProvince;
        }

        public void setUserAuthProvince(UserAuthProvinceBean userAuthProvince) {
            this.userAuthProvince = userAuthProvince;
        }

        public String getAuthTitle() {
            return authTitle;
        }

        public void setAuthTitle(String authTitle) {
            this.authTitle = authTitle;
        }

        public String getAuthDep() {
            return authDep;
        }

        public void setAuthDep(String authDep) {
            this.authDep = authDep;
        }

        public String getAuthCompanyName() {
            return authCompanyName;
        }

        public void setAuthCompanyName(String authCompanyName) {
            this.authCompanyName = authCompanyName;
        }

        public int getIdentityFlag() {
            return identityFlag;
        }

        public void setIdentityFlag(int identityFlag) {
            this.identityFlag = identityFlag;
        }

        public String getUidFlag() {
            return uidFlag;
        }

        public void setUidFlag(String uidFlag) {
            this.uidFlag = uidFlag;
        }

        /**
         * Pair of province id and name; a missing name reads as null and a missing id as 0.
         */
        public static class UserAuthProvinceBean implements Serializable {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

        }
    }
}
