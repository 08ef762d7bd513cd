/*
 * Serializable bag of ids used to describe a link target. It only holds values and has no logic.
 */
package com.quanetro.ffce.common;

import java.io.Serializable;

public class LinkBean implements Serializable{
    /**
     * Boxed, so null means "not set", as opposed to zero.
     */
    private Integer contactId;
    /**
     * Boxed Long, with the same null-versus-zero distinction.
     */
    private Long investId;
    private String brandId;
    private String subjectId;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int requirType;
    private String referenceId;
    private String requirId;
    private String newId;
    private String secKillPhase;
    private String storeId;

    public Integer getContactId() {
        return contactId;
    }

    public void setContactId(Integer contactId) {
        this.contactId = contactId;
    }

    public Long getInvestId() {
        return investId;
    }

    public void setInvestId(Long investId) {
        this.investId = investId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public int getRequirType() {
        return requirType;
    }

    public void setRequirType(int requirType) {
        this.requirType = requirType;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getRequirId() {
        return requirId;
    }

    public void setRequirId(String requirId) {
        this.requirId = requirId;
    }

    public String getNewId() {
        return newId;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public String getSecKillPhase() {
        return secKillPhase;
    }

    public void setSecKillPhase(String secKillPhase) {
        this.secKillPhase = secKillPhase;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
