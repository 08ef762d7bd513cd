/*
 * Holds the paging of a past-auction list request along with a type code; all three fields are
 * primitive ints, so any field never set reads 0.
 */
package com.quanetro.ffce.business.seckill.model;

/**
 * Request body of the past-auction list.
 */
public class GetSeckillHistoryParams {
    private int type;
    private int pageNo;
    private int pageSize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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
