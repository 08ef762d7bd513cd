package com.quanetro.ffce.amap;

import java.io.Serializable;

/**
 * The last location fix saved by LocationHelper: how it was found (AMap location type) and the
 * country, province, city, district and street address of it.
 */
public class LocationBody implements Serializable {

    private final int locationType;
    private final String country;
    private final String province;
    private final String city;
    private final String district;
    private final String address;

    public LocationBody(int locationType, String country, String province, String city,
                        String district, String address) {
        this.locationType = locationType;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
