/*
 * Holds one page of brand requirement search results. The bean wraps a Page, whose result list
 * holds Requirement rows, and each row carries Picture ids and Region expansion areas. Requirement
 * compares and hashes by id alone, so rows of a later page can be checked against those already
 * shown with contains or a set. All fields are filled and read through plain accessors with no
 * checks.
 */
package com.quanetro.ffce.business.search.bean;

import java.io.Serializable;
import java.util.ArrayList;
import com.quanetro.ffce.bean.BaseBean;

/**
 * 品牌需求搜索结果 (search/brandRequirements, and the favourite brands): a page of brand
 * requirements.
 */
public class FilterBrandRespondedBean extends BaseBean {
    /**
     * Null until setPage runs.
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
         * Nothing here derives a page count, but one follows from totalNum and pageSize: 45 rows
         * at 10 per page give 5 pages, and the last page holds 5 rows.
         */
        private int totalNum;
        /**
         * Starts as an empty list, so getResult returns a non-null list unless setResult(null) is
         * called; a page with no rows reads as size 0.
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
     * One brand requirement: type 1 (address, area and cooperation years) or 2 (expansion, shop
     * count and investment), its pictures and its expansion regions.
     */
    public static class Requirement implements Serializable {
        private int id;
        private int brandId;
        private String brandName;
        /**
         * Plain int, so a row without a type reads 0, which matches neither 1 nor 2.
         */
        private int type;
        private ArrayList<Picture> requirementPic;
        /**
         * The numeric fields are primitives, so a field not sent for a row's type stays 0 and
         * cannot be told apart from a real 0.
         */
        private int expandCount;
        private double investmentCapital;
        private double propertyAreaMin;
        private int cooperationYears;
        private ArrayList<Region> brdReqExpandAreaList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ArrayList<Picture> getRequirementPic() {
            return requirementPic;
        }

        public void setRequirementPic(ArrayList<Picture> requirementPic) {
            this.requirementPic = requirementPic;
        }

        public int getExpandCount() {
            return expandCount;
        }

        public void setExpandCount(int expandCount) {
            this.expandCount = expandCount;
        }

        public double getInvestmentCapital() {
            return investmentCapital;
        }

        public void setInvestmentCapital(double investmentCapital) {
            this.investmentCapital = investmentCapital;
        }

        public double getPropertyAreaMin() {
            return propertyAreaMin;
        }

        public void setPropertyAreaMin(double propertyAreaMin) {
            this.propertyAreaMin = propertyAreaMin;
        }

        public int getCooperationYears() {
            return cooperationYears;
        }

        public void setCooperationYears(int cooperationYears) {
            this.cooperationYears = cooperationYears;
        }

        public ArrayList<Region> getBrdReqExpandAreaList() {
            return brdReqExpandAreaList;
        }

        public void setBrdReqExpandAreaList(ArrayList<Region> brdReqExpandAreaList) {
            this.brdReqExpandAreaList = brdReqExpandAreaList;
        }

        /**
         * Rows are the same when their ids are, so a page that arrives twice is not listed twice.
         */
        @Override
        public boolean equals(Object o) {
            // Only id takes part: two rows with id 7 are equal even if their brand names differ,
            // so a HashSet keeps the first one added and ArrayList.contains reports a match.
            return o instanceof Requirement && id == ((Requirement) o).id;
        }

        @Override
        public int hashCode() {
            // Returns the id itself, so equal ids always give equal hashes, as equals needs;
            // changing id after a row is placed in a HashSet leaves it in the wrong bucket.
            return id;
        }
    }

    /**
     * A picture of the requirement, by its image id.
     */
    public static class Picture implements Serializable {
        /**
         * Only the image id is kept, as text.
         */
        private String picId;

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }
    }

    /**
     * An expansion region: a province and, optionally, a city.
     */
    public static class Region implements Serializable {
        private int provinceId;
        private String provinceName;
        /**
         * Plain int, so a region with no city reads 0 and its cityName stays null; code that tells
         * a province from a city must test for this.
         */
        private int cityId;
        private String cityName;

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
