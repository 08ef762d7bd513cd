/*
 * Pairs a city id and name with a plaza name and an int image reference, all set through the
 * constructor and changeable by setters.
 */
package com.quanetro.ffce.business.bigdata.bean;

/**
 * 报告可选的城市与其代表广场
 */
public class BDPlazaBean {
    /**
     * Unlike BDMapBean and the entity beans, this class does not implement Serializable, so it
     * cannot pass through Java serialization as it stands.
     */
    private String cityId;
    private String cityName;
    private String plazaName;
    private int imgRes;
    public BDPlazaBean(String cityId, String cityName, String plazaName, int imgRes) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.plazaName = plazaName;
        this.imgRes = imgRes;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPlazaName() {
        return plazaName;
    }

    public void setPlazaName(String plazaName) {
        this.plazaName = plazaName;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
