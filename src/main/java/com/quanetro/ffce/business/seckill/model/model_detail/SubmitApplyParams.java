/*
 * Holds the four values for an application request: auction id, category id, reference type and
 * property type. They can be set all at once through the four-argument constructor or one at a
 * time through the setters.
 */
package com.quanetro.ffce.business.seckill.model.model_detail;

/**
 * @description 申请参数实体
 */

public class SubmitApplyParams {
    private long auctionId;
    private long categoryId;
    private int referenceType;

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }

    public int getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(int propertyType) {
        this.propertyType = propertyType;
    }

    /**
     * Declared after its accessors, but it is an ordinary instance field like the other three.
     */
    private int propertyType;

    /**
     * Leaves every field at 0, so the setters must fill in any value that is needed.
     */
    public SubmitApplyParams(){}

    /**
     * The arguments are assigned in declaration order: auctionId, categoryId, referenceType,
     * propertyType.
     */
    public SubmitApplyParams(long auctionId, long categoryId, int referenceType, int propertyType) {
        this.auctionId = auctionId;
        this.categoryId = categoryId;
        this.referenceType = referenceType;
        this.propertyType = propertyType;
    }
}
