/*
 * Holds one page of chat history as a plain data holder extending BaseBean. The outer bean wraps
 * PageBean, which carries the page number, page size, total count and the list of ChatResultBean
 * records. Every field has a plain getter and setter with no checks, so result stays null until it
 * is set.
 */
package com.quanetro.ffce.im.chatdetail;

import com.quanetro.ffce.bean.BaseBean;

import java.util.List;

/**
 * 聊天记录分页结果：page 中的 result 为 ChatResultBean。
 */
public class ChatDetailBean extends BaseBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {
        private int pageNo;
        private int pageSize;
        private int totalNum;
        private List<ChatResultBean> result;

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

        public List<ChatResultBean> getResult() {
            return result;
        }

        public void setResult(List<ChatResultBean> result) {
            this.result = result;
        }
    }
}
