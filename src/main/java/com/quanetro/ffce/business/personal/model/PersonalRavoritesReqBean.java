/*
 * Models a paged list of requirements, each of which may point at a brand-side entry or a
 * subject-side entry. Data flows from getPage() to Page.getResult(), to each Requirement, and then
 * into its BrandRequirementEntry or SubjectRequirementEntry. The nested region and picture types
 * hang off those entries. Every nested class is a plain Serializable holder with getters and
 * setters and no logic, so the only rules are field types, default values and which references may
 * be null.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

public class PersonalRavoritesReqBean extends BaseBean {
    /**
     * Starts null, unlike Page.result below, so getPage() must be checked before use.
     */
    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * Holds only province and city names as strings. PlazaRegion, used on the subject side,
     * carries a numeric id and a name instead, so the two region shapes are not interchangeable.
     */
    public static class BrandRegion implements Serializable {
        private String provinceName;
        private String cityName;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    /**
     * Primitive fields default to 0 or 0.0 when their setter is never called. For example, an
     * entry whose expandCount was never set returns 0, which cannot be told apart from a real
     * zero.
     */
    public static class BrandRequirementEntry implements Serializable {
        /**
         * id is an int, capped at 2,147,483,647, while brandId is a long. A value above the int
         * range cannot be stored in id without changing it.
         */
        private int id;
        private long brandId;
        private int type;
        private String brandName;
        /**
         * Declared as List here but as ArrayList for brdReqExpandAreaList below. Both setters
         * store the given list object itself, and both fields stay null until set.
         */
        private List<RequirementPicBean> requirementPic;
        private double propertyAreaMin;
        private int cooperationYears;
        private int expandCount;
        private double investmentCapital;
        private ArrayList<BrandRegion> brdReqExpandAreaList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getBrandId() {
            return brandId;
        }

        public void setBrandId(long brandId) {
            this.brandId = brandId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public List<RequirementPicBean> getRequirementPic() {
            return requirementPic;
        }

        public void setRequirementPic(List<RequirementPicBean> requirementPic) {
            this.requirementPic = requirementPic;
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

        public ArrayList<BrandRegion> getBrdReqExpandAreaList() {
            return brdReqExpandAreaList;
        }

        public void setBrdReqExpandAreaList(ArrayList<BrandRegion> brdReqExpandAreaList) {
            this.brdReqExpandAreaList = brdReqExpandAreaList;
        }
    }

    /**
     * Serves as the page wrapper whose result list starts as an empty ArrayList. A fresh Page
     * therefore iterates zero times rather than throwing, until setResult(null) replaces that list
     * with null.
     */
    public static class Page implements Serializable {
        private int pageNo;
        /**
         * Nothing in Page ties totalNum or pageNo to result.size(). For example, pageNo 2 and
         * totalNum 35 can sit beside a result of any length, so paging math must use these fields
         * as given.
         */
        private int totalNum;
        /**
         * Each Page owns its own empty list from construction. setResult swaps in the caller's
         * list by reference, and setting it does not copy elements.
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

    /**
     * Provides a pair of long id and name that SubjectRequirementEntry reuses for province, for
     * city and for each element of businessTypes.
     */
    public static class PlazaRegion implements Serializable {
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

    /**
     * type and the two entry references are set independently. Nothing here makes type match the
     * entry that is filled, so either, both or neither entry may be null, and callers must check
     * both.
     */
    public static class Requirement implements Serializable {
        /**
         * This id is a long, while the id inside each entry type is an int. Copying it into an
         * entry id narrows it.
         */
        private long id;
        private int type;
        private SubjectRequirementEntry subjectRequirementEntry;
        private BrandRequirementEntry brandRequirementEntry;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public SubjectRequirementEntry getSubjectRequirementEntry() {
            return subjectRequirementEntry;
        }

        public void setSubjectRequirementEntry(SubjectRequirementEntry subjectRequirementEntry) {
            this.subjectRequirementEntry = subjectRequirementEntry;
        }

        public BrandRequirementEntry getBrandRequirementEntry() {
            return brandRequirementEntry;
        }

        public void setBrandRequirementEntry(BrandRequirementEntry brandRequirementEntry) {
            this.brandRequirementEntry = brandRequirementEntry;
        }
    }

    /**
     * Carries one picture id string per element of BrandRequirementEntry.requirementPic.
     */
    public static class RequirementPicBean implements Serializable {
        private String picId;

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }
    }

    /**
     * Unlike the brand entry, it keeps its picture as one string and its location as PlazaRegion
     * objects with ids rather than name strings.
     */
    public static class SubjectRequirementEntry implements Serializable {
        private int id;
        private long subjectId;
        private int type;
        private String subjectRequirementPicture;
        private String subjectName;
        private double propertyArea;
        /**
         * Width and height default to 0.0 when never set. Any area derived from them, such as 0.0
         * × 5.0, is then 0.0 rather than an error.
         */
        private double advPositionWidth;
        private double advPositionHeight;
        /**
         * Stored as an int rather than a boolean, and this class accepts any int without
         * restricting it to particular values.
         */
        private int propertyAreaAdjustable;
        /**
         * province and city are separate references that may each be null. Reading
         * getProvince().getName() needs a check first.
         */
        private PlazaRegion province;
        private PlazaRegion city;
        /**
         * Business types reuse PlazaRegion's id-and-name shape. The list stays null until set and
         * is stored by reference.
         */
        private ArrayList<PlazaRegion> businessTypes;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(long subjectId) {
            this.subjectId = subjectId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSubjectRequirementPicture() {
            return subjectRequirementPicture;
        }

        public void setSubjectRequirementPicture(String subjectRequirementPicture) {
            this.subjectRequirementPicture = subjectRequirementPicture;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public double getPropertyArea() {
            return propertyArea;
        }

        public void setPropertyArea(double propertyArea) {
            this.propertyArea = propertyArea;
        }

        public double getAdvPositionWidth() {
            return advPositionWidth;
        }

        public void setAdvPositionWidth(double advPositionWidth) {
            this.advPositionWidth = advPositionWidth;
        }

        public double getAdvPositionHeight() {
            return advPositionHeight;
        }

        public void setAdvPositionHeight(double advPositionHeight) {
            this.advPositionHeight = advPositionHeight;
        }

        public int getPropertyAreaAdjustable() {
            return propertyAreaAdjustable;
        }

        public void setPropertyAreaAdjustable(int propertyAreaAdjustable) {
            this.propertyAreaAdjustable = propertyAreaAdjustable;
        }

        public PlazaRegion getProvince() {
            return province;
        }

        public void setProvince(PlazaRegion province) {
            this.province = province;
        }

        public PlazaRegion getCity() {
            return city;
        }

        public void setCity(PlazaRegion city) {
            this.city = city;
        }

        public ArrayList<PlazaRegion> getBusinessTypes() {
            return businessTypes;
        }

        public void setBusinessTypes(ArrayList<PlazaRegion> businessTypes) {
            this.businessTypes = businessTypes;
        }
    }
}
