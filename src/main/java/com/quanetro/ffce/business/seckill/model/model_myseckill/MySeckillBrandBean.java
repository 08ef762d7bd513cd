/*
 * Describes one brand-type entry in a user's own list. It holds a picture id, a name, a category
 * name, auction begin and end times, a separate current-time value, an auction status, an auction
 * request id, an apply count, an audit status, a property area and business types. Every field is
 * private, with a plain getter and setter and no derived values or validation.
 */
package com.quanetro.ffce.business.seckill.model.model_myseckill;

import java.util.List;

public class MySeckillBrandBean extends MySeckillBaseBean {
    private String picId;
    private String name;
    private String categoryName;
    /**
     * The begin time, end time and currTime are raw longs; this class never reads a clock and
     * never compares them.
     */
    private long auctionBeginTime;
    private long auctionEndTime;
    /**
     * Kept as its own field, so any comparison against the begin and end times can use this stored
     * value rather than the device time.
     */
    private long currTime;
    private int auctionStatus;
    /**
     * A primitive long that defaults to 0 when never set, unlike FeedbackParams.auctionReqId,
     * which is a nullable Long.
     */
    private long auctionReqId;
    private List<BusinessTypeBaseBean> businessTypes;

    public long getAuctionReqId() {
        return auctionReqId;
    }

    public void setAuctionReqId(long auctionReqId) {
        this.auctionReqId = auctionReqId;
    }

    /**
     * These three fields are declared below the auctionReqId accessors but behave like the other
     * instance fields.
     */
    private int applyCount;
    private int auditStatus;
    /**
     * A double here, while MySeckillProjectBean stores a field of the same name as an int.
     */
    private double propertyArea;

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPropertyArea() {
        return propertyArea;
    }

    public void setPropertyArea(double propertyArea) {
        this.propertyArea = propertyArea;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public long getAuctionBeginTime() {
        return auctionBeginTime;
    }

    public void setAuctionBeginTime(long auctionBeginTime) {
        this.auctionBeginTime = auctionBeginTime;
    }

    public long getAuctionEndTime() {
        return auctionEndTime;
    }

    public void setAuctionEndTime(long auctionEndTime) {
        this.auctionEndTime = auctionEndTime;
    }

    public long getCurrTime() {
        return currTime;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<BusinessTypeBaseBean> getBusinessTypes() {
        return businessTypes;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getBusinessTypes.
     */
    public void setBusinessTypes(List<BusinessTypeBaseBean> businessTypes) {
        this.businessTypes = businessTypes;
    }
}
