/*
 * Models a paged list of records, each with an id, a picture id, a full name, a province and city,
 * and two int status flags. Data flows from getPage() to Page.getResult(), and each Requirement
 * holds its Region objects. The nested Region and Requirement types share names with nested types
 * in other beans of this package but are distinct classes that cannot be assigned to one another.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;

public class ProjectAuthListResultDean extends BaseBean {
    /**
     * Starts null until setPage runs, so callers check it before reading the result list.
     */
    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * result starts as an empty list, so a fresh Page iterates zero times. pageNo and totalNum
     * read 0 and are not kept in step with result.size().
     */
    public static class Page implements Serializable {
        private int pageNo;
        private int totalNum;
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

    /**
     * It has the same id-and-name shape as ProjectRequirementBean.Region, but it is a different
     * type. Converting between them needs an explicit copy of both fields.
     */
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
        private String picId;
        private String fullName;
        private Region province;
        private Region city;
        /**
         * isBind and isInBlacklist are ints, not booleans. Any int passes through unchanged, and
         * unset values read 0.
         */
        private int isBind;
        private int isInBlacklist;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public Region getProvince() {
            return province;
        }

        public void setProvince(Region province) {
            this.province = province;
        }

        public Region getCity() {
            return city;
        }

        public void setCity(Region city) {
            this.city = city;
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
