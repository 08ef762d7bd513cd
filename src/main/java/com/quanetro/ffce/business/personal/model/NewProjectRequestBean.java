/*
 * Gathers the input for a new project: text fields, a shop type and a province, city and district
 * given by id only, numeric figures, brand entries and picture strings. Each nested bean has a
 * no-argument constructor and an all-fields constructor, so a caller can build new CityBean(12) in
 * one step instead of calling setId afterwards. Every top-level field is an object type, so an
 * unset field stays null. The numbers are Double, Integer and Long, so an unset parkingCount reads
 * null, not 0. Values are stored as given, with no checks or copies.
 */
package com.quanetro.ffce.business.personal.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewProjectRequestBean implements Serializable {
    private String fullName;
    private String address;
    private String companyName;
    private String dep;
    private String title;
    private String description;
    private String trafficSummary;
    /**
     * Holds only an id; the shopType in NewProjectResultBean also carries a name.
     */
    private ShopTypeBean shopType;
    /**
     * Province, city and district each hold just a long id, and nothing here ties them together,
     * so a city can be set without a province.
     */
    private ProvinceBean province;
    private CityBean city;
    private DistrictBean district;
    /**
     * A Long, so it can be null; this class does not define its unit.
     */
    private Long startBusinessTime;
    private Double propertyArea;
    private Integer parkingCount;
    private Double propertyProportion;
    /**
     * An ArrayList of brandName and picId pairs. The getter returns this same list, so adding to
     * it changes the request.
     */
    private ArrayList<SubjectMainBrandEntitysBean> subjectMainBrandEntitys;
    private ArrayList<String> subjectPictures;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTrafficSummary() {
        return trafficSummary;
    }

    public void setTrafficSummary(String trafficSummary) {
        this.trafficSummary = trafficSummary;
    }

    public ShopTypeBean getShopType() {
        return shopType;
    }

    public void setShopType(ShopTypeBean shopType) {
        this.shopType = shopType;
    }

    public ProvinceBean getProvince() {
        return province;
    }

    public void setProvince(ProvinceBean province) {
        this.province = province;
    }

    public CityBean getCity() {
        return city;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public DistrictBean getDistrict() {
        return district;
    }

    public void setDistrict(DistrictBean district) {
        this.district = district;
    }

    public Long getStartBusinessTime() {
        return startBusinessTime;
    }

    public void setStartBusinessTime(Long startBusinessTime) {
        this.startBusinessTime = startBusinessTime;
    }

    public Double getPropertyArea() {
        return propertyArea;
    }

    public void setPropertyArea(Double propertyArea) {
        this.propertyArea = propertyArea;
    }

    public Integer getParkingCount() {
        return parkingCount;
    }

    public void setParkingCount(Integer parkingCount) {
        this.parkingCount = parkingCount;
    }

    public Double getPropertyProportion() {
        return propertyProportion;
    }

    public void setPropertyProportion(Double propertyProportion) {
        this.propertyProportion = propertyProportion;
    }

    public ArrayList<SubjectMainBrandEntitysBean> getSubjectMainBrandEntitys() {
        return subjectMainBrandEntitys;
    }

    public void setSubjectMainBrandEntitys(ArrayList<SubjectMainBrandEntitysBean> subjectMainBrandEntitys) {
        this.subjectMainBrandEntitys = subjectMainBrandEntitys;
    }

    public ArrayList<String> getSubjectPictures() {
        return subjectPictures;
    }

    public void setSubjectPictures(ArrayList<String> subjectPictures) {
        this.subjectPictures = subjectPictures;
    }

    /**
     * The no-argument constructor leaves id at 0 because long is primitive; new CityBean(5) sets
     * it to 5.
     */
    public static class CityBean implements Serializable {
        private long id;

        public CityBean() {
        }

        public CityBean(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * Same shape as CityBean and ProvinceBean but a separate type, so one cannot be passed where
     * another is expected.
     */
    public static class DistrictBean implements Serializable {
        private long id;

        public DistrictBean() {
        }

        public DistrictBean(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    public static class ProvinceBean implements Serializable {
        private long id;

        public ProvinceBean() {
        }

        public ProvinceBean(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * Unlike the three region beans its id is a boxed Long, so new ShopTypeBean() leaves it null
     * rather than 0, and new ShopTypeBean(null) is also accepted.
     */
    public static class ShopTypeBean implements Serializable {
        private Long id;

        public ShopTypeBean() {
        }

        public ShopTypeBean(Long id) {
            this.id = id;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }

    /**
     * The two-argument constructor takes brandName first and picId second. Both are String, so
     * swapped arguments still compile and land in each other's fields.
     */
    public static class SubjectMainBrandEntitysBean implements Serializable {
        private String brandName;
        private String picId;

        public SubjectMainBrandEntitysBean() {
        }

        public SubjectMainBrandEntitysBean(String brandName, String picId) {
            this.brandName = brandName;
            this.picId = picId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }
    }
}
