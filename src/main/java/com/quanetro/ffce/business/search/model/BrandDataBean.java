/*
 * Describes one brand as shown in the brand lists: its identity, logo, two names, two counts, a
 * description and the business types attached to it. BrandListDataBean and SearchBrandsDataBean
 * both hold lists of this class, so a change to its fields affects both responses.
 */
package com.quanetro.ffce.business.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * One brand of the brand lists: logo, names, favourite and requirement counts, business types
 * and description.
 */
public class BrandDataBean implements Serializable {
    private int id;
    private String logo;
    private String zhName;
    private String enName;
    /**
     * The counts are primitive ints, so a missing value reads 0 rather than null.
     */
    private int favCount;
    private int reqCount;
    private String description;
    /**
     * No initial value: it stays null until set, so callers should iterate it only after a null
     * check.
     */
    private List<BusinessTypeEntity> businessTypeEntityList;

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

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public int getReqCount() {
        return reqCount;
    }

    public void setReqCount(int reqCount) {
        this.reqCount = reqCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<BusinessTypeEntity> getBusinessTypeEntityList() {
        return businessTypeEntityList;
    }

    public void setBusinessTypeEntityList(List<BusinessTypeEntity> businessTypeEntityList) {
        this.businessTypeEntityList = businessTypeEntityList;
    }

    /**
     * A business type of the brand.
     */
    public static class BusinessTypeEntity implements Serializable {
        /**
         * Compared by reference only: the class defines no equals, so entries with the same id are
         * not merged in sets.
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
