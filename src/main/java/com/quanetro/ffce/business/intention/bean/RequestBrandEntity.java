package com.quanetro.ffce.business.intention.bean;

/**
 * Body of one page of the requirements the user can send into a chat: the page number and the
 * chat partner's user id.
 */
public class RequestBrandEntity {

    private int pageNo;
    private int receiverId;

    public RequestBrandEntity(int pageNo, int receiverId) {
        this.pageNo = pageNo;
        this.receiverId = receiverId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }
}
