package com.quanetro.ffce.business.search.bean;

import java.io.Serializable;
import java.util.ArrayList;
import com.quanetro.ffce.bean.BaseBean;

/**
 * 项目搜索结果 (search/subjects, the projectBase page): a page of projects.
 */
public class FilterProBaseResponedBean extends BaseBean {
    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * One page of results: the page number, the total count and the rows.
     */
    public static class Page implements Serializable {
        private int pageNo;
        private int pageSize;
        private int totalNum;
        private ArrayList<Requirement> result = new ArrayList<>();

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

        public ArrayList<Requirement> getResult() {
            return result;
        }

        public void setResult(ArrayList<Requirement> result) {
            this.result = result;
        }
    }

    /**
     * One project: its name, picture, VR flag (1 = has a VR tour) and region.
     */
    public static class Requirement implements Serializable {
        private int id;
        private String fullName;
        private String picId;
        private Integer vrFlag;
        private Region province;
        private Region city;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        public Integer getVrFlag() {
            return vrFlag;
        }

        public void setVrFlag(Integer vrFlag) {
            this.vrFlag = vrFlag;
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

        /**
         * Rows are the same when their ids are, so a page that arrives twice is not listed twice.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof Requirement && id == ((Requirement) o).id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }

    /**
     * An id and a name: a province, a city or a business type.
     */
    public static class Region implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
