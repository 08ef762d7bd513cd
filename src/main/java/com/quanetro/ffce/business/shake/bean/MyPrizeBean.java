/*
 * Carries one page of prize records: Page gives pageNo, pageSize and totalNum and lists Prize
 * items, each with an id, name, content, picture id, creation time and status. Page and Prize are
 * Serializable, so a page with its prizes can be passed between screens in one piece.
 */
package com.quanetro.ffce.business.shake.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the user's shake prizes (ShakeApi.loadGifts).
 */
public class MyPrizeBean extends BaseBean {

    /**
     * Null until set, or when the response has no page.
     */
    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * result starts as an empty list: ShakePrizeActivity keeps its own Page and adds each page's
     * prizes to it.
     */
    public static class Page implements Serializable {

        private int pageNo;
        private int pageSize;
        /**
         * Together with pageSize this gives the number of pages: totalNum 25 and pageSize 10 give
         * three, so a caller can stop after the third.
         */
        private int totalNum;
        /**
         * Non-null by default, so callers may loop over it or add to it without a check; setResult
         * can still replace it with null.
         */
        private ArrayList<Prize> result = new ArrayList<>();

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

        public ArrayList<Prize> getResult() {
            return result;
        }

        public void setResult(ArrayList<Prize> result) {
            this.result = result;
        }
    }

    /**
     * status: 1 not yet redeemed, 5 redeemed, 10 expired.
     */
    public static class Prize implements Serializable {

        private long id;
        private String name;
        private String content;
        private String picId0;
        private long createdTime;
        /**
         * 0 when unset, which is none of the listed statuses.
         */
        private int status;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPicId0() {
            return picId0;
        }

        public void setPicId0(String picId0) {
            this.picId0 = picId0;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
