/*
 * Carries the four values of a company-certification submission as plain fields with getters and
 * setters. Nothing is checked or computed here.
 */
package com.quanetro.ffce.business.certify.bean;

import java.io.Serializable;

/**
 * Request body of the company certification (CertifyApi.submitCertifyCompany): the user and the
 * server names of the business-licence and ID-card photos.
 */
public class CertifyCompaneyEntity implements Serializable {
    /**
     * A boxed Integer, so an unset user id stays null instead of reading as 0.
     */
    private Integer userId;
    /**
     * These are the same three photo fields that MyCertifyCompanyBean.CertifyCompany reads back.
     */
    private String businessLicense;
    private String frontIDCard;
    private String backIDCard;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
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
}
