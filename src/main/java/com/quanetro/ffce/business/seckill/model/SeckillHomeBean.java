/*
 * Models the seckill home page result, the class SeckillRepository.getSeckillHomeInfo passes to
 * OkHttpCallback. The payload is wrapped in EntityBean: one current auction, the auctions already
 * passed, and two separate lists of requirement entries. No field is initialized, so each getter
 * returns null until its setter runs.
 */
package com.quanetro.ffce.business.seckill.model;

import com.quanetro.ffce.bean.BaseBean;

import java.util.List;

public class SeckillHomeBean extends BaseBean {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * A single SeckillAuctionEntry, while passedAuction is a list of the same type.
         */
        private SeckillAuctionEntry currAuction;
        private List<SeckillRequirementEntryBean> currRequirements;
        private List<SeckillAuctionEntry> passedAuction;

        /**
         * Same element type as currRequirements but a separate list; nothing here keeps the two in
         * step.
         */
        private List<SeckillRequirementEntryBean> currRequirementsOrder;

        public SeckillAuctionEntry getCurrAuction() {
            return currAuction;
        }

        public void setCurrAuction(SeckillAuctionEntry currAuction) {
            this.currAuction = currAuction;
        }

        public List<SeckillRequirementEntryBean> getCurrRequirements() {
            return currRequirements;
        }

        public void setCurrRequirements(List<SeckillRequirementEntryBean> currRequirements) {
            this.currRequirements = currRequirements;
        }

        public List<SeckillAuctionEntry> getPassedAuction() {
            return passedAuction;
        }

        public void setPassedAuction(List<SeckillAuctionEntry> passedAuction) {
            this.passedAuction = passedAuction;
        }

        public List<SeckillRequirementEntryBean> getCurrRequirementsOrder() {
            return currRequirementsOrder;
        }

        public void setCurrRequirementsOrder(List<SeckillRequirementEntryBean> currRequirementsOrder) {
            this.currRequirementsOrder = currRequirementsOrder;
        }

    }
}
