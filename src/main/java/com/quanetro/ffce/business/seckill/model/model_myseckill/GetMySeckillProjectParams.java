/*
 * Holds the paging and sorting values of one my-seckill list request; the constructor fills all
 * four and each setter changes one, so the next page can be requested by raising pageNo on the
 * same object.
 */
package com.quanetro.ffce.business.seckill.model.model_myseckill;

/**
 * Request body of my seckill lists: page, page size, sort field and direction.
 */
public class GetMySeckillProjectParams {
    private int pageNo;
    private int pageSize;
    private String orderBy;
    private String orderType;

    /**
     * Nothing is checked: zero or negative page values and null sort strings are kept as given.
     */
    public GetMySeckillProjectParams(int pageNo, int pageSize, String orderBy, String orderType) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.orderBy = orderBy;
        this.orderType = orderType;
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

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
