/*
 * Holds the city-level data reply as one entity. The entity contains the shared profile; dated
 * Gdp, Trscg and Pdi series; sex, local-and-other and age splits; industry shares; per-district
 * lists of house price, Gdp and pay; and a business-type tree with consumption rows.
 * BusinessTypeBean names the levels of that tree, and BusinessDataBean rows carry values addressed
 * by the same names. A reader picks a level-1 name, looks up its level-2 and level-3 names, then
 * matches rows by the chosen names. All nested types are serializable holders without logic.
 */
package com.quanetro.ffce.business.bigdata.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 城市宏观数据 (bigdata/cities/{id})
 */
public class BDDetailCityBean extends BDBaseBean {
    /**
     * Null until set, like every section under it.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Fourteen fields, all object references that stay null until set, so each part of the city
     * report can be absent on its own.
     */
    public static class EntityBean implements Serializable {
        private ProfileBean profile;
        /**
         * Each series entry keeps its date as text. List order is the order stored; nothing here
         * sorts by date.
         */
        private List<GdpBean> gdp;
        private List<TrscgBean> trscg;
        private List<PdiBean> pdi;
        /**
         * A single object with three fixed shares rather than a list.
         */
        private Industry industry;
        private Sex sex;
        private Population population;
        private Age age;
        /**
         * These three lists share IndustryCell, so which quantity a cell holds is known only from
         * the list it sits in.
         */
        private ArrayList<IndustryCell> townHousePrice;
        private ArrayList<IndustryCell> townGdp;
        private ArrayList<IndustryCell> pay;
        /**
         * Holds the names of the three levels. Rows in businessData and mapData refer to the
         * levels by the same strings, so a renamed level only matches if both sides change.
         */
        private BusinessTypeBean businessType;
        private List<BusinessDataBean> businessData;
        /**
         * Uses the same row type as businessData. Each row also carries a province, so rows can be
         * grouped by province.
         */
        private List<BusinessDataBean> mapData;

        public ProfileBean getProfile() {
            return profile;
        }

        public void setProfile(ProfileBean profile) {
            this.profile = profile;
        }

        public List<GdpBean> getGdp() {
            return gdp;
        }

        public void setGdp(List<GdpBean> gdp) {
            this.gdp = gdp;
        }

        public List<TrscgBean> getTrscg() {
            return trscg;
        }

        public void setTrscg(List<TrscgBean> trscg) {
            this.trscg = trscg;
        }

        public List<PdiBean> getPdi() {
            return pdi;
        }

        public void setPdi(List<PdiBean> pdi) {
            this.pdi = pdi;
        }

        public Industry getIndustry() {
            return industry;
        }

        public void setIndustry(Industry industry) {
            this.industry = industry;
        }

        public Sex getSex() {
            return sex;
        }

        public void setSex(Sex sex) {
            this.sex = sex;
        }

        public Population getPopulation() {
            return population;
        }

        public void setPopulation(Population population) {
            this.population = population;
        }

        public Age getAge() {
            return age;
        }

        public void setAge(Age age) {
            this.age = age;
        }

        public ArrayList<IndustryCell> getTownHousePrice() {
            return townHousePrice;
        }

        public void setTownHousePrice(ArrayList<IndustryCell> townHousePrice) {
            this.townHousePrice = townHousePrice;
        }

        public ArrayList<IndustryCell> getTownGdp() {
            return townGdp;
        }

        public void setTownGdp(ArrayList<IndustryCell> townGdp) {
            this.townGdp = townGdp;
        }

        public ArrayList<IndustryCell> getPay() {
            return pay;
        }

        public void setPay(ArrayList<IndustryCell> pay) {
            this.pay = pay;
        }

        public BusinessTypeBean getBusinessType() {
            return businessType;
        }

        public void setBusinessType(BusinessTypeBean businessType) {
            this.businessType = businessType;
        }

        public List<BusinessDataBean> getBusinessData() {
            return businessData;
        }

        public void setBusinessData(List<BusinessDataBean> businessData) {
            this.businessData = businessData;
        }

        public List<BusinessDataBean> getMapData() {
            return mapData;
        }

        public void setMapData(List<BusinessDataBean> mapData) {
            this.mapData = mapData;
        }
    }

    /**
     * Same six fields as BDBaseBean.ConsumerAgeBean, but a distinct type; code written for one
     * does not accept the other.
     */
    public static class Age implements Serializable {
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
     * One consumption value of a business type; empty lower levels mean the value is for the upper
     * level.
     */
    public static class BusinessDataBean implements Serializable {
        /**
         * To find a level-2 value, match a row whose Lv1 equals the level-1 name, whose Lv2 equals
         * the level-2 name and whose Lv3 is empty. For example, Lv1 "Food", Lv2 "Drinks", Lv3 ""
         * holds the Drinks total.
         */
        private String businessTypeLv1;
        private String businessTypeLv2;
        private String businessTypeLv3;
        /**
         * A province name carried on each row; nothing here ties it to the profile's city.
         */
        private String province;
        /**
         * Kept as text, so any ordering by date needs parsing by the reader.
         */
        private String date;
        private double value;

        public String getBusinessTypeLv1() {
            return businessTypeLv1;
        }

        public void setBusinessTypeLv1(String businessTypeLv1) {
            this.businessTypeLv1 = businessTypeLv1;
        }

        public String getBusinessTypeLv2() {
            return businessTypeLv2;
        }

        public void setBusinessTypeLv2(String businessTypeLv2) {
            this.businessTypeLv2 = businessTypeLv2;
        }

        public String getBusinessTypeLv3() {
            return businessTypeLv3;
        }

        public void setBusinessTypeLv3(String businessTypeLv3) {
            this.businessTypeLv3 = businessTypeLv3;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    /**
     * Business type tree: level-2 names keyed by their level-1 name, level-3 names keyed by their
     * level-2 name.
     */
    public static class BusinessTypeBean implements Serializable {
        /**
         * The top level as a plain list; its entries are the keys expected in businessTypeLv2.
         */
        private List<String> businessTypeLv1;
        /**
         * Keyed by level-1 name: businessTypeLv2.get("Food") gives that level's level-2 names, and
         * each of those names is a key of businessTypeLv3. Map.get returns null for a name with no
         * children, so check the result before iterating.
         */
        private Map<String, List<String>> businessTypeLv2;
        private Map<String, List<String>> businessTypeLv3;

        public List<String> getBusinessTypeLv1() {
            return businessTypeLv1;
        }

        public void setBusinessTypeLv1(List<String> businessTypeLv1) {
            this.businessTypeLv1 = businessTypeLv1;
        }

        public Map<String, List<String>> getBusinessTypeLv2() {
            return businessTypeLv2;
        }

        public void setBusinessTypeLv2(Map<String, List<String>> businessTypeLv2) {
            this.businessTypeLv2 = businessTypeLv2;
        }

        public Map<String, List<String>> getBusinessTypeLv3() {
            return businessTypeLv3;
        }

        public void setBusinessTypeLv3(Map<String, List<String>> businessTypeLv3) {
            this.businessTypeLv3 = businessTypeLv3;
        }
    }

    public static class GdpBean implements Serializable {
        /**
         * Text as stored; pairs with the value and per of the same entry.
         */
        private String date;
        /**
         * A float keeps about seven significant digits, so 123456789 is stored as 123456792 and
         * large totals lose their last digits. TrscgBean uses double for the same shape.
         */
        private float value;
        private float per;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getPer() {
            return per;
        }

        public void setPer(float per) {
            this.per = per;
        }
    }

    /**
     * Shares of the primary, secondary and tertiary industry.
     */
    public static class Industry implements Serializable {
        private TradingType industry1;
        private TradingType industry2;
        private TradingType industry3;

        public TradingType getIndustry1() {
            return industry1;
        }

        public void setIndustry1(TradingType industry1) {
            this.industry1 = industry1;
        }

        public TradingType getIndustry2() {
            return industry2;
        }

        public void setIndustry2(TradingType industry2) {
            this.industry2 = industry2;
        }

        public TradingType getIndustry3() {
            return industry3;
        }

        public void setIndustry3(TradingType industry3) {
            this.industry3 = industry3;
        }
    }

    /**
     * One district: a value and its change (fraction).
     */
    public static class IndustryCell implements Serializable {
        /**
         * The district name; nothing here keeps names unique within a list.
         */
        private String name;
        /**
         * A float, like GdpBean; its unit depends on which list holds the cell.
         */
        private float value;
        /**
         * For example, 0.12 for a rise of twelve percent and -0.02 for a fall of two percent.
         */
        private float per;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getPer() {
            return per;
        }

        public void setPer(float per) {
            this.per = per;
        }
    }

    public static class PdiBean implements Serializable {
        private String date;
        /**
         * The income and expanses of one date, each a float that reads 0 when never set.
         */
        private float income;
        private float expanses;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getIncome() {
            return income;
        }

        public void setIncome(float income) {
            this.income = income;
        }

        public float getExpanses() {
            return expanses;
        }

        public void setExpanses(float expanses) {
            this.expanses = expanses;
        }
    }

    public static class Population implements Serializable {
        /**
         * The local and other split as two doubles; a value never set reads 0.0.
         */
        private double local;
        private double other;

        public double getLocal() {
            return local;
        }

        public void setLocal(double local) {
            this.local = local;
        }

        public double getOther() {
            return other;
        }

        public void setOther(double other) {
            this.other = other;
        }
    }

    /**
     * Same fields as BDBaseBean.ConsumerSexBean, but its own type.
     */
    public static class Sex implements Serializable {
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

    public static class TrscgBean implements Serializable {
        private String date;
        /**
         * A double where GdpBean uses float, so it keeps about sixteen significant digits.
         */
        private double value;
        /**
         * Reads 0.0 when never set, which cannot be told apart from no change.
         */
        private double per;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public double getPer() {
            return per;
        }

        public void setPer(double per) {
            this.per = per;
        }
    }
}
