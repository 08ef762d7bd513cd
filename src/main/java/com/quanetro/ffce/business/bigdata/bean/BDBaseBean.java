/*
 * Defines the record types shared by the big-data replies: a plaza profile, one
 * customer-distribution record per group, and the sex, marriage, age, car and spend shares that
 * record groups. It also defines a name-value pair used for jobs, education and other ranked
 * lists. BDDetailAroundBean and BDDetailCityBean extend it and add an entity built from these
 * types. Every nested class is a static serializable holder of private fields with plain getters
 * and setters and no logic. Numeric fields are primitives, so a value that was never set reads as
 * 0.0 rather than null.
 */
package com.quanetro.ffce.business.bigdata.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 大数据接口的公共部分：项目概况与客群分布。比例都是 0-1 的小数。
 */
public class BDBaseBean extends BaseBean {

    /**
     * Plaza profile shown in the report header: area in ten-thousand square metres, date the
     * opening date, coordinates as text.
     */
    public static class ProfileBean implements Serializable {
        /**
         * Name, cityName, district and address are plain text shown as they are, and each is null
         * when never set.
         */
        private String name;
        private String cityName;
        private String district;
        private String address;
        /**
         * Kept as text exactly as stored, with no parsing here, so whatever date format arrives
         * passes through unchanged.
         */
        private String date;
        /**
         * Measured in ten-thousand square metres, so 12.5 stands for 125,000 square metres.
         */
        private double area;
        /**
         * Stored as text, unlike the double coordinates of BDDetailAroundBean.CoordinateBean.
         * Double.parseDouble turns it into a number, but throws NumberFormatException for
         * non-numeric text and NullPointerException for null.
         */
        private String latitude;
        private String longitude;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * Customer distribution of one group; type "1" is the residents and "2" the workers around.
     */
    public static class AroundDistributionBean implements Serializable {
        /**
         * Compare it with equals, not ==. Within this class this string is the only thing that
         * tells the two groups apart.
         */
        private String type;
        /**
         * Each share bean is a separate object that stays null unless set, so readers must check
         * it before calling its getters.
         */
        private ConsumerSexBean consumerSex;
        private ConsumerMarriageBean consumerMarriage;
        private ConsumerAgeBean consumerAge;
        private ConsumerCarBean consumerCar;
        private ConsumerSpendBean consumerSpend;
        /**
         * Lists of named shares, kept in the order stored; nothing here sorts them.
         */
        private ArrayList<TradingType> job;
        private ArrayList<TradingType> education;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ConsumerSexBean getConsumerSex() {
            return consumerSex;
        }

        public void setConsumerSex(ConsumerSexBean consumerSex) {
            this.consumerSex = consumerSex;
        }

        public ConsumerMarriageBean getConsumerMarriage() {
            return consumerMarriage;
        }

        public void setConsumerMarriage(ConsumerMarriageBean consumerMarriage) {
            this.consumerMarriage = consumerMarriage;
        }

        public ConsumerAgeBean getConsumerAge() {
            return consumerAge;
        }

        public void setConsumerAge(ConsumerAgeBean consumerAge) {
            this.consumerAge = consumerAge;
        }

        public ConsumerCarBean getConsumerCar() {
            return consumerCar;
        }

        public void setConsumerCar(ConsumerCarBean consumerCar) {
            this.consumerCar = consumerCar;
        }

        public ConsumerSpendBean getConsumerSpend() {
            return consumerSpend;
        }

        public void setConsumerSpend(ConsumerSpendBean consumerSpend) {
            this.consumerSpend = consumerSpend;
        }

        public ArrayList<TradingType> getJob() {
            return job;
        }

        public void setJob(ArrayList<TradingType> job) {
            this.job = job;
        }

        public ArrayList<TradingType> getEducation() {
            return education;
        }

        public void setEducation(ArrayList<TradingType> education) {
            this.education = education;
        }
    }

    /**
     * Share of six age buckets, youngest first.
     */
    public static class ConsumerAgeBean implements Serializable {
        /**
         * The buckets are six fixed fields, not a list. Adding a seventh bucket means a new field,
         * getter and setter here, and likewise in BDDetailCityBean.Age, which has the same shape.
         */
        private double age1;
        private double age2;
        private double age3;
        private double age4;
        private double age5;
        private double age6;

        public double getAge1() {
            return age1;
        }

        public void setAge1(double age1) {
            this.age1 = age1;
        }

        public double getAge2() {
            return age2;
        }

        public void setAge2(double age2) {
            this.age2 = age2;
        }

        public double getAge3() {
            return age3;
        }

        public void setAge3(double age3) {
            this.age3 = age3;
        }

        public double getAge4() {
            return age4;
        }

        public void setAge4(double age4) {
            this.age4 = age4;
        }

        public double getAge5() {
            return age5;
        }

        public void setAge5(double age5) {
            this.age5 = age5;
        }

        public double getAge6() {
            return age6;
        }

        public void setAge6(double age6) {
            this.age6 = age6;
        }
    }

    /**
     * Two shares, one for car owners and one for non-owners; as a fraction, 0.4 here reads as 40
     * percent of the group.
     */
    public static class ConsumerCarBean implements Serializable {
        private double hasCar;
        private double noCar;

        public double getHasCar() {
            return hasCar;
        }

        public void setHasCar(double hasCar) {
            this.hasCar = hasCar;
        }

        public double getNoCar() {
            return noCar;
        }

        public void setNoCar(double noCar) {
            this.noCar = noCar;
        }
    }

    /**
     * Three separate shares. A share that was never set reads 0.0, which cannot be told apart from
     * a real zero share.
     */
    public static class ConsumerMarriageBean implements Serializable {
        private double procreated;
        private double childless;
        private double unmarried;

        public double getProcreated() {
            return procreated;
        }

        public void setProcreated(double procreated) {
            this.procreated = procreated;
        }

        public double getChildless() {
            return childless;
        }

        public void setChildless(double childless) {
            this.childless = childless;
        }

        public double getUnmarried() {
            return unmarried;
        }

        public void setUnmarried(double unmarried) {
            this.unmarried = unmarried;
        }
    }

    /**
     * Same male and female fields as BDDetailCityBean.Sex, but a distinct type, so neither can be
     * passed where the other is expected.
     */
    public static class ConsumerSexBean implements Serializable {
        private double male;
        private double female;

        public double getMale() {
            return male;
        }

        public void setMale(double male) {
            this.male = male;
        }

        public double getFemale() {
            return female;
        }

        public void setFemale(double female) {
            this.female = female;
        }
    }

    /**
     * High, mid and low spending shares. Only the fractions are held here, not where each band
     * starts.
     */
    public static class ConsumerSpendBean implements Serializable {
        private double high;
        private double mid;
        private double low;

        public double getHigh() {
            return high;
        }

        public void setHigh(double high) {
            this.high = high;
        }

        public double getMid() {
            return mid;
        }

        public void setMid(double mid) {
            this.mid = mid;
        }

        public double getLow() {
            return low;
        }

        public void setLow(double low) {
            this.low = low;
        }
    }

    /**
     * One named share, e.g. an industry or a job.
     */
    public static class TradingType implements Serializable {
        /**
         * Also used by BDDetailCityBean.Industry for each industry share, and in lists for job,
         * education and business categories.
         */
        private String name;
        /**
         * A double share. For example, value 0.25 under the name of a job means a quarter of the
         * group has that job.
         */
        private double value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
