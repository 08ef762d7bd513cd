/*
 * Holds the brand requirement card that comes with a chat started from the web, as plain fields
 * with getters and setters. It carries the requirement and brand ids, a type, zhName, a logo
 * picture id, a minimum property area, cooperation years, an expand count, an investment capital
 * and the expansion areas given by province and city name. Nothing here validates or derives a
 * value.
 */
package com.quanetro.ffce.im.chat.model;

import java.util.List;

/**
 * 网页发起聊天时带来的品牌需求卡片（SHOW_ZS_NEED_BRAND_IDENTIFICATION_NEW）。
 */
public class BrandReuirementBeanForWeb {

    private int id;
    private int type;
    private int brandId;
    private String zhName;
    private LogoPicBean logoPic;
    /**
     * propertyAreaMin, expandCount and investmentCapital are boxed and stay null when unset.
     * Unboxing a null into a double or int throws NullPointerException, so check each one before
     * formatting it.
     */
    private Double propertyAreaMin;
    /**
     * cooperationYears is a primitive, like the int ids, so it stays 0 when unset and a real 0
     * cannot be told apart from a missing value.
     */
    private int cooperationYears;
    private Integer expandCount;
    private Double investmentCapital;
    /**
     * Null until set. Each entry carries only a province name and a city name, with no ids.
     */
    private List<BrdReqExpandAreaListBean> brdReqExpandAreaList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getZhName() {
        return zhName;
    }

    public void setZhName(String zhName) {
        this.zhName = zhName;
    }

    public LogoPicBean getLogoPic() {
        return logoPic;
    }

    public void setLogoPic(LogoPicBean logoPic) {
        this.logoPic = logoPic;
    }

    public Double getPropertyAreaMin() {
        return propertyAreaMin;
    }

    public void setPropertyAreaMin(Double propertyAreaMin) {
        this.propertyAreaMin = propertyAreaMin;
    }

    public int getCooperationYears() {
        return cooperationYears;
    }

    public void setCooperationYears(int cooperationYears) {
        this.cooperationYears = cooperationYears;
    }

    public Integer getExpandCount() {
        return expandCount;
    }

    public void setExpandCount(Integer expandCount) {
        this.expandCount = expandCount;
    }

    public Double getInvestmentCapital() {
        return investmentCapital;
    }

    public void setInvestmentCapital(Double investmentCapital) {
        this.investmentCapital = investmentCapital;
    }

    public List<BrdReqExpandAreaListBean> getBrdReqExpandAreaList() {
        return brdReqExpandAreaList;
    }

    public void setBrdReqExpandAreaList(List<BrdReqExpandAreaListBean> brdReqExpandAreaList) {
        this.brdReqExpandAreaList = brdReqExpandAreaList;
    }

    public static class LogoPicBean {
        /**
         * Only the picture id is kept. Turning it into an image address is left to the caller.
         */
        private String picId;

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }
    }

    public static class BrdReqExpandAreaListBean {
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
}
