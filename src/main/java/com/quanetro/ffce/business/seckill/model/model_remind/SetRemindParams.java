package com.quanetro.ffce.business.seckill.model.model_remind;

/**
 * Request body to switch on one reminder channel (1 SMS, 2 client push, 3 in-site message) for a
 * requirement.
 */
public class SetRemindParams {
    private long auctionReqId;
    private int type;

    public SetRemindParams(long auctionReqId, int type) {
        this.auctionReqId = auctionReqId;
        this.type = type;
    }

    public long getAuctionReqId() {
        return auctionReqId;
    }

    public void setAuctionReqId(long auctionReqId) {
        this.auctionReqId = auctionReqId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
