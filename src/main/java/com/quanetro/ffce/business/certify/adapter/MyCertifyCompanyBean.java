/*
 * Models one company-certification status reply as a tree of plain holders. entity points to a
 * CertifyCompany, which carries the photo names, the audit status as text, a UserDetail and the
 * audit steps, typed by CertifyLogBean's nested step class. UserDetail points to AuthInfo, whose
 * investment orientations are a list of Investment values. No member computes anything. Each
 * getter hands back the stored reference, so a caller that changes a returned list changes the
 * bean. The nested classes implement Serializable themselves, so each can be written out without
 * the outer bean.
 */
package com.quanetro.ffce.business.certify.adapter;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.bean.CertifyLogBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the company-certification status (CertifyApi.fetchCertifyStatus): the certification
 * with its photos, audit status and log, and the user's own details.
 */
public class MyCertifyCompanyBean extends BaseBean {
    /**
     * Stays null until setEntity is called, so readers of getEntity must allow for null.
     */
    private CertifyCompany entity;

    public CertifyCompany getEntity() {
        return entity;
    }

    public void setEntity(CertifyCompany entity) {
        this.entity = entity;
    }

    /**
     * The certification itself. auditStatus is a String, so checks against status codes compare
     * text rather than numbers.
     */
    public static class CertifyCompany implements Serializable {
        private String auditStatus;
        private String businessLicense;
        /**
         * The same three photo fields are sent in CertifyCompaneyEntity, so what this reply reads
         * back matches what that request submits.
         */
        private String frontIDCard;
        private String backIDCard;
        private UserDetail userDetail;
        /**
         * Steps reuse CertifyLogBean's step type, so each step's status is also a text code. The
         * list is null, not empty, when never set.
         */
        private ArrayList<CertifyLogBean.MyCertifyBrandDetailBean> authAuditLogList;

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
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

        public UserDetail getUserDetail() {
            return userDetail;
        }

        public void setUserDetail(UserDetail userDetail) {
            this.userDetail = userDetail;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * certification.
         */
        public ArrayList<CertifyLogBean.MyCertifyBrandDetailBean> getAuthAuditLogList() {
            return authAuditLogList;
        }

        public void setAuthAuditLogList(ArrayList<CertifyLogBean.MyCertifyBrandDetailBean> authAuditLogList) {
            this.authAuditLogList = authAuditLogList;
        }
    }

    /**
     * The user part of the certification: an avatar id and, under supplementAuthEntity, the
     * supplementary AuthInfo. Either may be null.
     */
    public static class UserDetail implements Serializable {
        private String headImgId;
        private AuthInfo supplementAuthEntity;

        public String getHeadImgId() {
            return headImgId;
        }

        public void setHeadImgId(String headImgId) {
            this.headImgId = headImgId;
        }

        public AuthInfo getSupplementAuthEntity() {
            return supplementAuthEntity;
        }

        public void setSupplementAuthEntity(AuthInfo supplementAuthEntity) {
            this.supplementAuthEntity = supplementAuthEntity;
        }
    }

    /**
     * The user's supplementary details. identityType 1 is a person; 2 brand, 3 project, 4 investor
     * and 5 service company.
     */
    public static class AuthInfo implements Serializable {
        /**
         * identityType and sex are primitives, so an unset value reads as 0, which is none of the
         * identity codes in the class note.
         */
        private int identityType;
        private String name;
        private int sex;
        private String proviceName;
        private String cityName;
        private String company;
        private String department;
        private String position;
        /**
         * Each orientation wraps one text value in an Investment. The list is null when never set.
         */
        private ArrayList<Investment> investmentOrientations;

        public int getIdentityType() {
            return identityType;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getProviceName() {
            return proviceName;
        }

        public void setProviceName(String proviceName) {
            this.proviceName = proviceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public ArrayList<Investment> getInvestmentOrientations() {
            return investmentOrientations;
        }

        public void setInvestmentOrientations(ArrayList<Investment> investmentOrientations) {
            this.investmentOrientations = investmentOrientations;
        }
    }

    /**
     * One investment orientation of AuthInfo, kept as a single string.
     */
    public static class Investment implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
