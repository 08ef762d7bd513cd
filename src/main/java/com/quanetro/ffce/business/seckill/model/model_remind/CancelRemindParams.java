package com.quanetro.ffce.business.seckill.model.model_remind;

/**
 * Request body to cancel the reminders of a requirement.
 */
public class CancelRemindParams {
    private long auctionReqId;

    public CancelRemindParams(long auctionReqId) {
        this.auctionReqId = auctionReqId;
    }

    public long getAuctionReqId() {
        return auctionReqId;
    }

    public void setAuctionReqId(long auctionReqId) {
        this.auctionReqId = auctionReqId;
    }
}
