/*
 * Describes one project of the user and the shops under it. The outer class holds the project id,
 * its full name, a time value and the shop list. Each nested item holds one shop's id, picture id,
 * area, business types as text and as a list, and an intention end time. Both classes are
 * Serializable, so a whole entry with its shops can be written to an Intent or Bundle, as long as
 * every list element, BusinessTypeBaseBean included, is Serializable as well.
 */
package com.quanetro.ffce.business.seckill.model.model_prjreg;

import com.quanetro.ffce.business.seckill.model.model_myseckill.BusinessTypeBaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * One project (subject) of the user with its shops that may be registered for an auction.
 */
public class AuctionCategoryEntry implements Serializable {
    private long subjectId;
    private String fullName;
    private long currentTime;
    /**
     * Null until set, so code that loops over the shops must check it first.
     */
    private List<AuctionCategoryItemEntryListBean> auctionCategoryItemEntryList;

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public List<AuctionCategoryItemEntryListBean> getAuctionCategoryItemEntryList() {
        return auctionCategoryItemEntryList;
    }

    public void setAuctionCategoryItemEntryList(List<AuctionCategoryItemEntryListBean> auctionCategoryItemEntryList) {
        this.auctionCategoryItemEntryList = auctionCategoryItemEntryList;
    }

    /**
     * One shop of the project that may be registered; Serializable because it travels in a Bundle.
     */
    public static class AuctionCategoryItemEntryListBean implements Serializable {
        private long id;
        private String picId;
        /**
         * Stays 0.0 when the response gives no area; no unit is set here.
         */
        private double propertyArea;
        /**
         * The text form and the businessTypes list are set separately; nothing here keeps them in
         * step, so changing one leaves the other as it was.
         */
        private String businessTypesString;
        private long intentionEndTime;
        private List<BusinessTypeBaseBean> businessTypes;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        public double getPropertyArea() {
            return propertyArea;
        }

        public void setPropertyArea(double propertyArea) {
            this.propertyArea = propertyArea;
        }

        public String getBusinessTypesString() {
            return businessTypesString;
        }

        public void setBusinessTypesString(String businessTypesString) {
            this.businessTypesString = businessTypesString;
        }

        public long getIntentionEndTime() {
            return intentionEndTime;
        }

        public void setIntentionEndTime(long intentionEndTime) {
            this.intentionEndTime = intentionEndTime;
        }

        public List<BusinessTypeBaseBean> getBusinessTypes() {
            return businessTypes;
        }

        public void setBusinessTypes(List<BusinessTypeBaseBean> businessTypes) {
            this.businessTypes = businessTypes;
        }
    }
}
