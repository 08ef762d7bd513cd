package com.quanetro.ffce.business.seckill.model;

/**
 * Request body of the successful-order list of one requirement; status "2" picks the successful
 * ones.
 */
public class GetSeckillOrderSuccessParams {
    private int pageNo;
    private int pageSize;
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
