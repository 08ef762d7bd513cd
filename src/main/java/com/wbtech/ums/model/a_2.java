package com.wbtech.ums.model;

/**
 * The report's global values: the default A/B type (N), the geo position (q), and the location's
 * city name (O) and id (P). Nothing sets a location, so those are empty.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private final HomeType homeType = new HomeType("");
    private final String geoPosition = "";
    private final String cityName = "";
    private final String cityId = "";

    public static a_2 a() {
        return INSTANCE;
    }

    public HomeType N() {
        return homeType;
    }

    public String q() {
        return geoPosition;
    }

    public String O() {
        return cityName;
    }

    public String P() {
        return cityId;
    }
}
