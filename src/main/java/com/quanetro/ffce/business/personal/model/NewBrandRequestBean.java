/*
 * Collects the values a caller fills in for a new brand and exposes them only through plain
 * getters and setters, with no validation or defaults. Reference fields start null and stay null
 * unless set, so a caller must set each one it means to send. Both business lists hold bare
 * Integer values and brandPics holds plain strings. NewBrandResultBean uses the same field names
 * for id-and-name beans and for picId wrappers.
 */
package com.quanetro.ffce.business.personal.model;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

public class NewBrandRequestBean implements Serializable {
    private String logo;
    private String zhName;
    private String enName;
    private String shortName;
    private String companyName;
    private String dep;
    private String title;
    /**
     * Typed as ArrayList, not List, so callers must build an ArrayList. Its Integer elements may
     * include null, and unboxing such an element to int throws NullPointerException.
     */
    private ArrayList<Integer> businessPropertyList;
    private ArrayList<Integer> businessTypeEntityList;
    /**
     * An Integer, so an unset count stays null instead of reading as 0.
     */
    private Integer shopCount;
    private String deputyShopName;
    private String description;
    /**
     * Unlike the two business lists this is declared as List, so any List implementation,
     * including an unmodifiable one, can be stored and is returned as is.
     */
    private List<String> brandPics;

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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDep() {
        return dep;
    }

    public void setDep(String dep) {
        this.dep = dep;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Integer> getBusinessPropertyList() {
        return businessPropertyList;
    }

    public void setBusinessPropertyList(ArrayList<Integer> businessPropertyList) {
        this.businessPropertyList = businessPropertyList;
    }

    public ArrayList<Integer> getBusinessTypeEntityList() {
        return businessTypeEntityList;
    }

    public void setBusinessTypeEntityList(ArrayList<Integer> businessTypeEntityList) {
        this.businessTypeEntityList = businessTypeEntityList;
    }

    public Integer getShopCount() {
        return shopCount;
    }

    public void setShopCount(Integer shopCount) {
        this.shopCount = shopCount;
    }

    public String getDeputyShopName() {
        return deputyShopName;
    }

    public void setDeputyShopName(String deputyShopName) {
        this.deputyShopName = deputyShopName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getBrandPics() {
        return brandPics;
    }

    public void setBrandPics(List<String> brandPics) {
        this.brandPics = brandPics;
    }
}
