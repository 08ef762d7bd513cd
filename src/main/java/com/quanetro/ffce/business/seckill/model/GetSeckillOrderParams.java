package com.quanetro.ffce.business.seckill.model;

/**
 * Request body of the order (appointment) list of one requirement.
 */
public class GetSeckillOrderParams {
    private int pageNo;
    private int pageSize;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
