/*
 * Carries an address to send: the same name, phone and street fields as MyAddressBean's entity,
 * but with province and city flattened to string ids instead of CommonEntry objects.
 */
package com.quanetro.ffce.business.personal.model;

import java.io.Serializable;

public class MyAddressRequestBean implements Serializable {
    /**
     * All six fields are strings that start null; none are checked or trimmed here, and nothing
     * enforces that cityId belongs to provinceId.
     */
    private String id;
    private String name;
    private String phone;
    private String provinceId;
    private String cityId;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
