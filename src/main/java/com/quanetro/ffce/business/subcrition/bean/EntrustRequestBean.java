package com.quanetro.ffce.business.subcrition.bean;

import java.io.Serializable;

/**
 * 委托登记 (entrusts/entrust): who leaves the entrustment, the SMS code that proves the mobile,
 * the project or brand name, its kind (referenceType 1 project, 2 brand) and the source.
 */
public class EntrustRequestBean implements Serializable {
    private String name;
    private String mobile;
    private String verificationCode;
    private String referenceType;
    private String source;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
