/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry): 
 * PoiInfo, one place a search found.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public LatLng location;

    PoiInfo(LatLng location) {
        this.location = location;
    }
}
