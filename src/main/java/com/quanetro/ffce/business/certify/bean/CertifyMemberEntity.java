/*
 * Pairs an application description with a boxed userId as a plain Serializable holder. Both fields
 * stay null until their setters run, and nothing is validated.
 */
package com.quanetro.ffce.business.certify.bean;

import java.io.Serializable;

public class CertifyMemberEntity implements Serializable {
    private String applicationDesc;
    private Integer userId;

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
}
