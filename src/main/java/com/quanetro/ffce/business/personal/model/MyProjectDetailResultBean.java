/*
 * Holds the detail view of one project as a BaseBean subclass that wraps a single EntityBean,
 * which in turn nests city, shop-type and brand beans. No method computes anything: each getter
 * returns the field exactly as its setter stored it, so callers read the tree top-down from
 * getEntity and must null-check each level themselves. Primitive fields such as propertyArea,
 * parkingCount and the boolean flags read as 0 or false when never set. The object fields read as
 * null, so only they can tell "absent" apart from a real zero.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import com.quanetro.ffce.bean.PersonalBean;

public class MyProjectDetailResultBean extends BaseBean {
    /**
     * Starts null until setEntity is called, and getEntity returns it unchecked, so
     * getEntity().getId() on a bean with no entity throws NullPointerException.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Implements Serializable, so writing it with Java serialization also writes every
     * non-transient field below it, including userDetail and both lists. A field whose runtime
     * object is not serializable makes that write fail with NotSerializableException.
     */
    public static class EntityBean implements Serializable {
        private long id;
        private String fullName;
        private String address;
        /**
         * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances.
         * The getter hands back the same list object, so changes made through it change this bean.
         */
        private ArrayList<String> subjectPictures;
        private CityBean city;
        private ShopTypeBean shopType;
        private double propertyArea;
        private double propertyProportion;
        private int parkingCount;
        /**
         * A Long rather than a long, so it stays null when no start time was set; unboxing it into
         * a long without a null check throws NullPointerException.
         */
        private Long startBusinessTime;
        private String description;
        private String trafficSummary;
        /**
         * existsMap and existsVR are stored separately from mapNo and vrUrl, and nothing here
         * keeps a flag and its string in step, so a true flag can sit beside a null string.
         */
        private boolean existsMap;
        private boolean existsVR;
        private String mapNo;
        private String vrUrl;
        private boolean onlyContact;
        /**
         * Its accessors are isIsPrimaryAccount and setIsPrimaryAccount, built from the full field
         * name, so code that calls isPrimaryAccount() finds no such method.
         */
        private boolean isPrimaryAccount;
        private boolean auth;
        /**
         * Holds whatever PersonalBean instance the setter was given, the same reference rather
         * than a copy.
         */
        private PersonalBean userDetail;
        /**
         * Each element carries only a brand name and a picture id string; the list may be null,
         * empty or hold repeats, since nothing here checks it.
         */
        private List<SubjectMainBrandEntitysBean> subjectMainBrandEntitys;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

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

        public ArrayList<String> getSubjectPictures() {
            return subjectPictures;
        }

        public void setSubjectPictures(ArrayList<String> subjectPictures) {
            this.subjectPictures = subjectPictures;
        }

        public CityBean getCity() {
            return city;
        }

        public void setCity(CityBean city) {
            this.city = city;
        }

        public ShopTypeBean getShopType() {
            return shopType;
        }

        public void setShopType(ShopTypeBean shopType) {
            this.shopType = shopType;
        }

        public double getPropertyArea() {
            return propertyArea;
        }

        public void setPropertyArea(double propertyArea) {
            this.propertyArea = propertyArea;
        }

        public double getPropertyProportion() {
            return propertyProportion;
        }

        public void setPropertyProportion(double propertyProportion) {
            this.propertyProportion = propertyProportion;
        }

        public int getParkingCount() {
            return parkingCount;
        }

        public void setParkingCount(int parkingCount) {
            this.parkingCount = parkingCount;
        }

        public Long getStartBusinessTime() {
            return startBusinessTime;
        }

        public void setStartBusinessTime(Long startBusinessTime) {
            this.startBusinessTime = startBusinessTime;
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

        public boolean isExistsMap() {
            return existsMap;
        }

        public void setExistsMap(boolean existsMap) {
            this.existsMap = existsMap;
        }

        public boolean isExistsVR() {
            return existsVR;
        }

        public void setExistsVR(boolean existsVR) {
            this.existsVR = existsVR;
        }

        public String getMapNo() {
            return mapNo;
        }

        public void setMapNo(String mapNo) {
            this.mapNo = mapNo;
        }

        public String getVrUrl() {
            return vrUrl;
        }

        public void setVrUrl(String vrUrl) {
            this.vrUrl = vrUrl;
        }

        public boolean isOnlyContact() {
            return onlyContact;
        }

        public void setOnlyContact(boolean onlyContact) {
            this.onlyContact = onlyContact;
        }

        public boolean isIsPrimaryAccount() {
            return isPrimaryAccount;
        }

        public void setIsPrimaryAccount(boolean isPrimaryAccount) {
            this.isPrimaryAccount = isPrimaryAccount;
        }

        public boolean isAuth() {
            return auth;
        }

        public void setAuth(boolean auth) {
            this.auth = auth;
        }

        public PersonalBean getUserDetail() {
            return userDetail;
        }

        public void setUserDetail(PersonalBean userDetail) {
            this.userDetail = userDetail;
        }

        public List<SubjectMainBrandEntitysBean> getSubjectMainBrandEntitys() {
            return subjectMainBrandEntitys;
        }

        public void setSubjectMainBrandEntitys(List<SubjectMainBrandEntitysBean> subjectMainBrandEntitys) {
            this.subjectMainBrandEntitys = subjectMainBrandEntitys;
        }

        /**
         * City as an id-and-name pair; id is a primitive long, so an unset id reads 0 rather than
         * null.
         */
        public static class CityBean implements Serializable {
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
         * Same shape as CityBean but a separate type, so a CityBean cannot be passed where a
         * ShopTypeBean is expected.
         */
        public static class ShopTypeBean implements Serializable {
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
         * picId is kept as a String and is passed through unparsed.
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
