/*
 * Holds one page of event messages: the outer bean wraps a PageBean whose paging numbers sit
 * beside a list of ResultBean items. Each item is a message with a title, image, content, url,
 * update time, overdue flag, category and a pair of reference strings. The types are nested three
 * deep and only store values; counts, flags and ordering come from whoever fills them.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class EventMsgBean extends BaseBean {
    /**
     * Null until set, so getPage() must be checked before reading the list.
     */
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean implements Serializable {
        private int pageNo;
        /**
         * pageSize defaults to 0 until set, so any page-count arithmetic such as dividing totalNum
         * by pageSize needs a guard for zero.
         */
        private int pageSize;
        private int totalNum;
        /**
         * Null rather than empty until set, unlike the result list in
         * ContactDetailRecordBean.PageBean.
         */
        private List<ResultBean> result;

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

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            private long id;
            private String title;
            private String img;
            private String content;
            private String url;
            /**
             * A long with 0 as default; this class does not say what unit or epoch it uses and
             * never formats it.
             */
            private long updatedTime;
            /**
             * Primitive boolean, so an unset value reads as false; its getter follows the isX
             * naming used for boolean bean properties.
             */
            private boolean overdue;
            private int category;
            /**
             * referenceId and referenceAuth are both kept as strings and are set and read
             * independently; nothing ties them together or checks them against category.
             */
            private String referenceId;
            private String referenceAuth;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public long getUpdatedTime() {
                return updatedTime;
            }

            public void setUpdatedTime(long updatedTime) {
                this.updatedTime = updatedTime;
            }

            public boolean isOverdue() {
                return overdue;
            }

            public void setOverdue(boolean overdue) {
                this.overdue = overdue;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public String getReferenceId() {
                return referenceId;
            }

            public void setReferenceId(String referenceId) {
                this.referenceId = referenceId;
            }

            public String getReferenceAuth() {
                return referenceAuth;
            }

            public void setReferenceAuth(String referenceAuth) {
                this.referenceAuth = referenceAuth;
            }
        }
    }
}
