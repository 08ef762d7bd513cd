/*
 * Holds the around-plaza data reply as one entity. The entity contains the shared profile, a price
 * summary with counts of nearby place kinds, per-group customer distributions, named map layers of
 * points and three ranked name-value lists. The nested types here add the price summary, the
 * layers and their coordinates to the types inherited from BDBaseBean. All of them are
 * serializable holders without logic.
 */
package com.quanetro.ffce.business.bigdata.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商圈&周边数据 (bigdata/subjects/{id}/around)，整体缓存到本地，所以各层都可序列化
 */
public class BDDetailAroundBean extends BDBaseBean {
    /**
     * Null until set. Serializing the reply writes the entity and everything under it. A field
     * typed as the List interface serializes only when its runtime list class is serializable, as
     * ArrayList is.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Every field is an object reference that stays null until set, so each section can be absent
     * on its own.
     */
    public static class EntityBean implements Serializable {
        private ProfileBean profile;
        private AroundProfileBean aroundProfile;
        /**
         * One entry per group. Entries are told apart by AroundDistributionBean.type, so look them
         * up by type rather than by position.
         */
        private List<AroundDistributionBean> distributions;
        private List<AroundPropertyBean> properties;
        /**
         * Typed as ArrayList, unlike the List fields above, so these can be passed wherever an
         * ArrayList is required without copying.
         */
        private ArrayList<TradingType> businessCategory;
        private ArrayList<TradingType> businessType;
        private ArrayList<TradingType> restaurant;

        public ProfileBean getProfile() {
            return profile;
        }

        public void setProfile(ProfileBean profile) {
            this.profile = profile;
        }

        public AroundProfileBean getAroundProfile() {
            return aroundProfile;
        }

        public void setAroundProfile(AroundProfileBean aroundProfile) {
            this.aroundProfile = aroundProfile;
        }

        public List<AroundDistributionBean> getDistributions() {
            return distributions;
        }

        public void setDistributions(List<AroundDistributionBean> distributions) {
            this.distributions = distributions;
        }

        public List<AroundPropertyBean> getProperties() {
            return properties;
        }

        public void setProperties(List<AroundPropertyBean> properties) {
            this.properties = properties;
        }

        public ArrayList<TradingType> getBusinessCategory() {
            return businessCategory;
        }

        public void setBusinessCategory(ArrayList<TradingType> businessCategory) {
            this.businessCategory = businessCategory;
        }

        public ArrayList<TradingType> getBusinessType() {
            return businessType;
        }

        public void setBusinessType(ArrayList<TradingType> businessType) {
            this.businessType = businessType;
        }

        public ArrayList<TradingType> getRestaurant() {
            return restaurant;
        }

        public void setRestaurant(ArrayList<TradingType> restaurant) {
            this.restaurant = restaurant;
        }
    }

    /**
     * Prices around the plaza; each *Per is the change against last year as a fraction.
     */
    public static class AroundProfileBean implements Serializable {
        private double averageHousePrice;
        /**
         * A fraction: 0.05 means five percent above last year and -0.03 means three percent below.
         * The average itself is in averageHousePrice.
         */
        private double housePer;
        private double averageHouseRentalPrice;
        private double houseRentalPer;
        private double averageShopRentalPrice;
        private double shopRentalPer;
        /**
         * Paired with shopAreaPer in the same way as each price is paired with its change.
         */
        private double averageShopArea;
        private double shopAreaPer;
        /**
         * Null until set; each entry is one place kind with its count.
         */
        private List<CategoriesBean> categories;

        public double getAverageHousePrice() {
            return averageHousePrice;
        }

        public void setAverageHousePrice(double averageHousePrice) {
            this.averageHousePrice = averageHousePrice;
        }

        public double getHousePer() {
            return housePer;
        }

        public void setHousePer(double housePer) {
            this.housePer = housePer;
        }

        public double getAverageHouseRentalPrice() {
            return averageHouseRentalPrice;
        }

        public void setAverageHouseRentalPrice(double averageHouseRentalPrice) {
            this.averageHouseRentalPrice = averageHouseRentalPrice;
        }

        public double getHouseRentalPer() {
            return houseRentalPer;
        }

        public void setHouseRentalPer(double houseRentalPer) {
            this.houseRentalPer = houseRentalPer;
        }

        public double getAverageShopRentalPrice() {
            return averageShopRentalPrice;
        }

        public void setAverageShopRentalPrice(double averageShopRentalPrice) {
            this.averageShopRentalPrice = averageShopRentalPrice;
        }

        public double getShopRentalPer() {
            return shopRentalPer;
        }

        public void setShopRentalPer(double shopRentalPer) {
            this.shopRentalPer = shopRentalPer;
        }

        public double getAverageShopArea() {
            return averageShopArea;
        }

        public void setAverageShopArea(double averageShopArea) {
            this.averageShopArea = averageShopArea;
        }

        public double getShopAreaPer() {
            return shopAreaPer;
        }

        public void setShopAreaPer(double shopAreaPer) {
            this.shopAreaPer = shopAreaPer;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        /**
         * Count of one kind of place around; value may be missing.
         */
        public static class CategoriesBean implements Serializable {
            private String type;
            /**
             * Declared as Integer rather than int so a missing count stays null. Unboxing it to
             * int, for example by assigning it to an int variable or using it in arithmetic,
             * throws NullPointerException when it is null.
             */
            private Integer value;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public Integer getValue() {
                return value;
            }

            public void setValue(Integer value) {
                this.value = value;
            }
        }
    }

    /**
     * One map layer (e.g. housing, offices, traffic) with its points.
     */
    public static class AroundPropertyBean implements Serializable {
        /**
         * The layer title; the points under it carry their own type and name.
         */
        private String name;
        private List<CoordinateBean> coordinates;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CoordinateBean> getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(List<CoordinateBean> coordinates) {
            // Stores the given list itself without copying, so a caller that keeps the list still
            // changes this layer through it.
            this.coordinates = coordinates;
        }
    }

    /**
     * One point of a layer. Latitude and longitude are doubles here, unlike the text coordinates
     * of ProfileBean.
     */
    public static class CoordinateBean implements Serializable {
        /**
         * The kind of the point within its layer, as text; compare it with equals.
         */
        private String type;
        private String name;
        /**
         * A point that was never given coordinates reads 0.0, 0.0, which is a real position on a
         * map. This bean alone cannot tell such a zero pair from real data.
         */
        private double latitude;
        private double longitude;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
