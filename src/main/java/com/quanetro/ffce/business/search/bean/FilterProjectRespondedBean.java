/*
 * Holds one page of project requirements as received for a requirement search or for the favourite
 * projects. The outer bean wraps a Page, the Page carries the paging numbers and a list of
 * Requirement rows, and each row points at Region objects for its province, its city and its
 * business types. Requirement compares by id alone, so collections built on equals and hashCode
 * treat two rows with the same id as one row. The nested Requirement and Region here are separate
 * types from the same-named ones in FilterProBaseResponedBean, and a row of one is never equal to
 * a row of the other.
 */
package com.quanetro.ffce.business.search.bean;

import java.io.Serializable;
import java.util.ArrayList;
import com.quanetro.ffce.bean.BaseBean;

/**
 * 项目需求搜索结果 (search/subjectRequirements, and the favourite projects): a page of
 * project requirements.
 */
public class FilterProjectRespondedBean extends BaseBean {
    /**
     * Null until setPage is called, so readers must check it before reaching the rows.
     */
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
        /**
         * All three paging numbers are primitive ints, so a value that was never set reads 0
         * rather than null.
         */
        private int totalNum;
        /**
         * Starts as an empty list, so a Page built without setResult still yields an iterable
         * list; setResult(null) can still replace it with null.
         */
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
     * One project requirement: the project, its picture, type (3 shop, 4 industry, 5 meeting, 6 ad;
     * 1/2 brand types), area, region and business types.
     */
    public static class Requirement implements Serializable {
        private int id;
        private int subjectId;
        private String subjectName;
        private String subjectRequirementPicture;
        /**
         * Plain int, so an unset type reads 0, which matches none of the type codes listed above.
         */
        private int type;
        private double propertyArea;
        /**
         * Stored as an int, not a boolean; nothing in this class gives meaning to its values.
         */
        private int propertyAreaAdjustable;
        /**
         * Width and height are whole numbers, unlike propertyArea, which is a double; both read 0
         * when never set.
         */
        private int advPositionWidth;
        private int advPositionHeight;
        private Region province;
        private Region city;
        /**
         * Unlike Page.result, this list has no initial value, so it stays null until
         * setBusinessTypes runs.
         */
        private ArrayList<Region> businessTypes;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectRequirementPicture() {
            return subjectRequirementPicture;
        }

        public void setSubjectRequirementPicture(String subjectRequirementPicture) {
            this.subjectRequirementPicture = subjectRequirementPicture;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getPropertyArea() {
            return propertyArea;
        }

        public void setPropertyArea(double propertyArea) {
            this.propertyArea = propertyArea;
        }

        public int getPropertyAreaAdjustable() {
            return propertyAreaAdjustable;
        }

        public void setPropertyAreaAdjustable(int propertyAreaAdjustable) {
            this.propertyAreaAdjustable = propertyAreaAdjustable;
        }

        public int getAdvPositionWidth() {
            return advPositionWidth;
        }

        public void setAdvPositionWidth(int advPositionWidth) {
            this.advPositionWidth = advPositionWidth;
        }

        public int getAdvPositionHeight() {
            return advPositionHeight;
        }

        public void setAdvPositionHeight(int advPositionHeight) {
            this.advPositionHeight = advPositionHeight;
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

        public ArrayList<Region> getBusinessTypes() {
            return businessTypes;
        }

        public void setBusinessTypes(ArrayList<Region> businessTypes) {
            this.businessTypes = businessTypes;
        }

        /**
         * Rows are the same when their ids are, so a page that arrives twice is not listed twice.
         */
        @Override
        public boolean equals(Object o) {
            // Only the id takes part: two rows with id 7 but different subjectName are equal, and
            // a HashSet given both keeps just the first. The instanceof test also lets an instance
            // of a subclass equal this one.
            return o instanceof Requirement && id == ((Requirement) o).id;
        }

        @Override
        public int hashCode() {
            // Returns the id itself, so equal rows always hash alike, as equals requires.
            return id;
        }
    }

    /**
     * An id and a name: a province, a city or a business type.
     */
    public static class Region implements Serializable {
        /**
         * Region defines no equals of its own, so two Region objects with the same id still
         * compare as different.
         */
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
