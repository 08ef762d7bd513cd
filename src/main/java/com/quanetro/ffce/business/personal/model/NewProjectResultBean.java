/*
 * Wraps one project EntityBean in a BaseBean subclass with the fields of NewProjectRequestBean,
 * plus an id, an AuthInfoBean and RegionBean objects that carry both an id and a name. Shop type,
 * province, city and district all share RegionBean, so code that reads a name works the same way
 * for each of them. The numeric figures are Double, Integer and Long, so each can be null. In
 * MyProjectDetailResultBean, propertyArea, parkingCount and propertyProportion are primitives and
 * read 0 when unset. Getters return stored references directly, and no method checks or derives a
 * value.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

public class NewProjectResultBean extends BaseBean {
    /**
     * Null until setEntity is called; getEntity returns it without a check.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean implements Serializable {
        /**
         * The only primitive among the entity's fields, so an unset id reads 0.
         */
        private long id;
        private AuthInfoBean authInfo;
        private String fullName;
        /**
         * Typed as RegionBean, so the shop type shares the id-and-name shape of the three location
         * fields.
         */
        private RegionBean shopType;
        private RegionBean province;
        private RegionBean city;
        private RegionBean district;
        private String address;
        private Long startBusinessTime;
        /**
         * An ArrayList of plain strings, the same type as the request's subjectPictures.
         */
        private ArrayList<String> subjectPictures;
        private String description;
        private String trafficSummary;
        private Double propertyArea;
        /**
         * An Integer rather than an int; unboxing a null parkingCount into an int throws
         * NullPointerException.
         */
        private Integer parkingCount;
        private Double propertyProportion;
        /**
         * Declared as List here while the request uses ArrayList, and the element classes are
         * separate nested types with the same two fields. So a value from
         * getSubjectMainBrandEntitys cannot be passed to
         * NewProjectRequestBean.setSubjectMainBrandEntitys without building a new list.
         */
        private List<SubjectMainBrandEntitysBean> subjectMainBrandEntitys;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public AuthInfoBean getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(AuthInfoBean authInfo) {
            this.authInfo = authInfo;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public RegionBean getShopType() {
            return shopType;
        }

        public void setShopType(RegionBean shopType) {
            this.shopType = shopType;
        }

        public RegionBean getProvince() {
            return province;
        }

        public void setProvince(RegionBean province) {
            this.province = province;
        }

        public RegionBean getCity() {
            return city;
        }

        public void setCity(RegionBean city) {
            this.city = city;
        }

        public RegionBean getDistrict() {
            return district;
        }

        public void setDistrict(RegionBean district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Long getStartBusinessTime() {
            return startBusinessTime;
        }

        public void setStartBusinessTime(Long startBusinessTime) {
            this.startBusinessTime = startBusinessTime;
        }

        public ArrayList<String> getSubjectPictures() {
            return subjectPictures;
        }

        public void setSubjectPictures(ArrayList<String> subjectPictures) {
            this.subjectPictures = subjectPictures;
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

        public List<SubjectMainBrandEntitysBean> getSubjectMainBrandEntitys() {
            return subjectMainBrandEntitys;
        }

        public void setSubjectMainBrandEntitys(List<SubjectMainBrandEntitysBean> subjectMainBrandEntitys) {
            this.subjectMainBrandEntitys = subjectMainBrandEntitys;
        }

        /**
         * Same fields as the AuthInfoBean nested in NewBrandResultBean, but a separate type, so
         * the two are not interchangeable.
         */
        public static class AuthInfoBean implements Serializable {
            private String authDep;
            private String authTitle;

            public String getAuthDep() {
                return authDep;
            }

            public void setAuthDep(String authDep) {
                this.authDep = authDep;
            }

            public String getAuthTitle() {
                return authTitle;
            }

            public void setAuthTitle(String authTitle) {
                this.authTitle = authTitle;
            }
        }

        /**
         * id is a boxed Long, so it can be null. Comparing two ids with == compares Long
         * references rather than values, so equals is needed to compare them.
         */
        public static class RegionBean implements Serializable {
            private Long id;
            private String name;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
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
         * Fields match the request's SubjectMainBrandEntitysBean, but this class has no
         * two-argument constructor, so values are filled in through the setters.
         */
        public static class SubjectMainBrandEntitysBean implements Serializable {
            private String brandName;
            private String picId;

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
}
