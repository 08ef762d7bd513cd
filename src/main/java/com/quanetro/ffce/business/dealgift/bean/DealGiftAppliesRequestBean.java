/*
 * Collects a prize code and the consignee's shipping details for one gift-exchange application as
 * seven String fields with plain getters and setters. Nothing is checked. Because even phone and
 * zip code are strings, leading zeros are kept, and an unset field stays null.
 */
package com.quanetro.ffce.business.dealgift.bean;

import java.io.Serializable;

/**
 * 礼品兑换申请(收货信息)，POST transactiongift/applies
 */
public class DealGiftAppliesRequestBean implements Serializable {
    private String prizeCode;
    private String consigneeName;
    private String phone;
    private String zipCode;
    private String address;
    /**
     * province and city are plain strings here, while DealGiftNeedBean carries them as TypeBean
     * objects, so values taken from one must be converted for the other.
     */
    private String province;
    private String city;

    public String getPrizeCode() {
        return prizeCode;
    }

    public void setPrizeCode(String prizeCode) {
        this.prizeCode = prizeCode;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
