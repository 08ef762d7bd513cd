/*
 * Holds one page of call records for a contact: PageBean carries the page number, the total count
 * and a list of ResultBean rows. Each row gives a call's date and time as strings, two int codes
 * and a duration split into minutes and seconds. The classes only store values; nothing pages,
 * sorts or converts them.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;

public class ContactDetailRecordBean extends BaseBean {
    /**
     * Null until set, unlike the result list inside it, which starts empty.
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
         * Stored independently of result; nothing here keeps it equal to result.size().
         */
        private int totalNum;
        private ArrayList<ResultBean> result = new ArrayList<>();

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public ArrayList<ResultBean> getResult() {
            return result;
        }

        public void setResult(ArrayList<ResultBean> result) {
            this.result = result;
        }
    }

    public static class ResultBean implements Serializable {
        /**
         * Date and time are kept as separate unparsed strings, so any ordering or arithmetic on
         * them needs parsing by the caller.
         */
        private String callDate;
        private String callTime;
        /**
         * callTarget and callStatus are raw int codes with 0 as the unset default; this class
         * defines no constants for them.
         */
        private int callTarget;
        private int callStatus;
        /**
         * Duration is split across two ints with no range check, so callSeconds is not held to
         * 0–59 here.
         */
        private int callMinutes;
        private int callSeconds;

        public String getCallDate() {
            return callDate;
        }

        public void setCallDate(String callDate) {
            this.callDate = callDate;
        }

        public String getCallTime() {
            return callTime;
        }

        public void setCallTime(String callTime) {
            this.callTime = callTime;
        }

        public int getCallTarget() {
            return callTarget;
        }

        public void setCallTarget(int callTarget) {
            this.callTarget = callTarget;
        }

        public int getCallStatus() {
            return callStatus;
        }

        public void setCallStatus(int callStatus) {
            this.callStatus = callStatus;
        }

        public int getCallMinutes() {
            return callMinutes;
        }

        public void setCallMinutes(int callMinutes) {
            this.callMinutes = callMinutes;
        }

        public int getCallSeconds() {
            return callSeconds;
        }

        public void setCallSeconds(int callSeconds) {
            this.callSeconds = callSeconds;
        }
    }
}
