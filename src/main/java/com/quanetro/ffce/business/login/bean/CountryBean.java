/*
 * Serializable holder for one country: an int logo, a name and a code. They are set once in the
 * constructor and read only through getters, so instances can be put in a Bundle or Intent.
 */
package com.quanetro.ffce.business.login.bean;

import java.io.Serializable;

public class CountryBean implements Serializable {
    private int countryLogo;
    private String countryName;
    private String countryCode;

    public CountryBean(int countryLogo, String countryName, String countryCode) {
        this.countryLogo = countryLogo;
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    public int getCountryLogo() {
        return countryLogo;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
