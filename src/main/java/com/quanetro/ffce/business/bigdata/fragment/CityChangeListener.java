/*
 * Callbacks a city picker uses to tell a report page about a city switch or reload.
 */
package com.quanetro.ffce.business.bigdata.fragment;

public interface CityChangeListener {
    void onCityChanged(String cityName, String cityId);

    void onCityReload(String cityName, String cityId);
}
