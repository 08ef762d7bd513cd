/*
 * Carries one certification request: six String document fields, an Integer isOwner flag and the
 * Integer userId they belong to. It is a plain Serializable holder with matching getters and
 * setters, no constructor logic and no checks, so every field is null until set.
 */
package com.quanetro.ffce.business.certify.bean;

import java.io.Serializable;

public class CertifyAdminEntity implements Serializable {
    //营业执照
    private String businessLicense;
    //正面身份
    private String frontIDCard;
    //反面身份证
    private String backIDCard;
    //手持身份证
    private String handheldIDCard;
    //公司授权书
    private String companyAuthorization;
    //商家授权
    private String projectAuthorization;
    //是否公司负责人
    private Integer isOwner;
    /**
     * userId is boxed, so an unset value reads as null rather than 0; besides isOwner it is the
     * only field that is not a document string.
     */
    private Integer userId;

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

    public String getHandheldIDCard() {
        return handheldIDCard;
    }

    public void setHandheldIDCard(String handheldIDCard) {
        this.handheldIDCard = handheldIDCard;
    }

    /**
     * Among the shown certification beans, companyAuthorization appears only here; the brand beans
     * carry brandAuthorization and brandLicense instead.
     */
    public String getCompanyAuthorization() {
        return companyAuthorization;
    }

    public void setCompanyAuthorization(String companyAuthorization) {
        this.companyAuthorization = companyAuthorization;
    }

    public String getProjectAuthorization() {
        return projectAuthorization;
    }

    public void setProjectAuthorization(String projectAuthorization) {
        this.projectAuthorization = projectAuthorization;
    }

    public Integer getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Integer isOwner) {
        this.isOwner = isOwner;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
