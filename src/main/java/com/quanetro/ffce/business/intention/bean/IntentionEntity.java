package com.quanetro.ffce.business.intention.bean;

/**
 * Body of one page of the user's intentions (user/intentions/view): the page number and the list
 * type, 1 sent, 2 received.
 */
public class IntentionEntity {

    private int pageNo;
    private int type;

    public IntentionEntity(int pageNo, int type) {
        this.pageNo = pageNo;
        this.type = type;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
