package com.quanetro.ffce.business.search.bean;

import java.io.Serializable;
import java.util.ArrayList;
import com.quanetro.ffce.bean.BaseBean;

/**
 * 品牌搜索结果 (search/brands, the brandBase page): a page of brands.
 */
public class FilterBrandBaseResponedBean extends BaseBean {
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
     * One brand: its logo, Chinese name and business types.
     */
    public static class Requirement implements Serializable {
        private int id;
        private String logo;
        private String zhName;
        private ArrayList<Region> businessTypes;

        public int getId() {
            return id;
        }

        public void setId(int id) {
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
