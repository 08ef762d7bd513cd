/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry): 
 * GeoCodeResult, the coordinates of the address looked up.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private LatLng location;

    GeoCodeResult(ERRORNO error, LatLng location) {
        super(error);
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
