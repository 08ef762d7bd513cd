/*
 * Describes one project-type entry in a user's own list. It holds apply, auction and audit time
 * fields, a starting price, a property area, effective year and times counts, content text, an
 * apply count, a bid type and business types. Every value is stored as given, with no computed
 * properties, no constructor logic and no checks that begin times come before end times. Numeric
 * fields start at 0 and object fields at null until set.
 */
package com.quanetro.ffce.business.seckill.model.model_myseckill;

import java.util.List;

public class MySeckillProjectBean extends MySeckillBaseBean{

    private String picId;
    private String name;
    /**
     * The apply, auction and audit timestamps are all raw longs with no conversion in this class.
     */
    private long applyBeginTime;
    private long applyEndTime;
    private long auctionBeginTime;
    private long auctionEndTime;
    /**
     * An int here, so any fractional area value cannot be held, unlike the double propertyArea in
     * MySeckillBrandBean.
     */
    private int propertyArea;
    /**
     * Stored as a double with no rounding applied by this class.
     */
    private double beginPrice;
    private int auditStatus;
    /**
     * Both effective fields are plain ints that default to 0.
     */
    private int effectiveYear;
    private int effectiveTimes;
    private long auditEndTime;
    private long updatedTime;
    private String content;
    /**
     * The apply count defaults to 0 when never set.
     */
    private int  applyCount;
    private List<BusinessTypeBaseBean> businessTypes;

    public int getBidType() {
        return bidType;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    /**
     * Declared after its own accessors; like the other primitives it starts at 0.
     */
    private int bidType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPropertyArea() {
        return propertyArea;
    }

    public void setPropertyArea(int propertyArea) {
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

    public int getEffectiveYear() {
        return effectiveYear;
    }

    public void setEffectiveYear(int effectiveYear) {
        this.effectiveYear = effectiveYear;
    }



    public int getEffectiveTimes() {
        return effectiveTimes;
    }

    public void setEffectiveTimes(int effectiveTimes) {
        this.effectiveTimes = effectiveTimes;
    }

    public long getApplyBeginTime() {
        return applyBeginTime;
    }

    public void setApplyBeginTime(long applyBeginTime) {
        this.applyBeginTime = applyBeginTime;
    }

    public long getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(long applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public long getAuditEndTime() {
        return auditEndTime;
    }

    public void setAuditEndTime(long auditEndTime) {
        this.auditEndTime = auditEndTime;
    }

    /**
     * Returns the stored double exactly as it was set.
     */
    public double getBeginPrice() {
        return beginPrice;
    }

    public void setBeginPrice(double beginPrice) {
        this.beginPrice = beginPrice;
    }


    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    /**
     * Returns the stored list reference itself, which may be null if setBusinessTypes was never
     * called.
     */
    public List<BusinessTypeBaseBean> getBusinessTypes() {
        return businessTypes;
    }

    public void setBusinessTypes(List<BusinessTypeBaseBean> businessTypes) {
        this.businessTypes = businessTypes;
    }

}
