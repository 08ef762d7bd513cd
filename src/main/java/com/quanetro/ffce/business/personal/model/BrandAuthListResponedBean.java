/*
 * Holds one page of a brand list response: BrandAuthListResponedBean carries a Page, the Page
 * carries its page number, a total count and a list of Requirement rows, and each Requirement
 * lists its business types as Region entries. Every member is a plain field with a getter and
 * setter, so values go in only through the setters and come back unchanged; nothing is computed or
 * checked.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;

public class BrandAuthListResponedBean extends BaseBean {
    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public static class Page implements Serializable {
        private int pageNo;
        private int totalNum;
        /**
         * Starts as an empty list, so getResult before any setResult gives an empty list rather
         * than null; setResult replaces it outright, and the getter hands back the same instance,
         * so adding to the returned list changes this Page.
         */
        private ArrayList<Requirement> result = new ArrayList<>();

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

        public ArrayList<Requirement> getResult() {
            return result;
        }

        public void setResult(ArrayList<Requirement> result) {
            this.result = result;
        }
    }

    public static class Region implements Serializable {
        private long id;
        private String name;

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
    }

    public static class Requirement implements Serializable {
        private long id;
        private String logo;
        private String zhName;
        private String enName;
        /**
         * Unlike result in Page, this list starts as null and stays null until setBusinessTypes is
         * called.
         */
        private ArrayList<Region> businessTypes;
        /**
         * Kept as int flags; as primitives they read 0 until set, so an unset value cannot be told
         * apart from an explicit 0.
         */
        private int isBind;
        private int isInBlacklist;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getZhName() {
            return zhName;
        }

        public void setZhName(String zhName) {
            this.zhName = zhName;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public ArrayList<Region> getBusinessTypes() {
            return businessTypes;
        }

        public void setBusinessTypes(ArrayList<Region> businessTypes) {
            this.businessTypes = businessTypes;
        }

        public int getIsBind() {
            return isBind;
        }

        public void setIsBind(int isBind) {
            this.isBind = isBind;
        }

        public int getIsInBlacklist() {
            return isInBlacklist;
        }

        public void setIsInBlacklist(int isInBlacklist) {
            this.isInBlacklist = isInBlacklist;
        }
    }
}
