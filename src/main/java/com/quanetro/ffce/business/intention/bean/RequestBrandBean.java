package com.quanetro.ffce.business.intention.bean;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;

import java.util.ArrayList;

/**
 * One page of the user's 品牌需求 that can be sent into a chat or chosen for an intention.
 */
public class RequestBrandBean extends BaseBean {

    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * The page as the server sends it; the lists also keep a new Page as the pages loaded so far,
     * so result starts empty rather than null.
     */
    public static class Page {
        private int pageNo;
        private int pageSize;
        private int totalNum;
        private ArrayList<BrandReuirementDetailDataBean> result = new ArrayList<>();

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

        public ArrayList<BrandReuirementDetailDataBean> getResult() {
            return result;
        }

        public void setResult(ArrayList<BrandReuirementDetailDataBean> result) {
            this.result = result;
        }
    }
}
