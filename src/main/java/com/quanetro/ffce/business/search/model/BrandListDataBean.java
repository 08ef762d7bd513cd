/*
 * Wraps one page of brands: the outer bean holds a PageBean, which holds the paging numbers and a
 * list of BrandDataBean rows.
 */
package com.quanetro.ffce.business.search.model;

import java.io.Serializable;
import java.util.List;
import com.quanetro.ffce.bean.BaseBean;

/**
 * 品牌列表 (the favourite brands): a page of brands.
 */
public class BrandListDataBean extends BaseBean {
    /**
     * Null until setPage runs.
     */
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * One page: its number, the total count and the brands.
     */
    public static class PageBean implements Serializable {
        private int pageNo;
        private int pageSize;
        private int totalNum;
        /**
         * Unlike the result lists in the search beans, this one has no initial value and stays
         * null until setResult runs. Its BrandDataBean rows have no equals, so the same brand on
         * two pages stays two entries.
         */
        private List<BrandDataBean> result;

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

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public List<BrandDataBean> getResult() {
            return result;
        }

        public void setResult(List<BrandDataBean> result) {
            this.result = result;
        }
    }
}
