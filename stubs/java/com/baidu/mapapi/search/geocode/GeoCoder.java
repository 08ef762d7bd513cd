/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry): 
 * GeoCoder. It finds the city's address in SearchHandler's table of places and answers its
 * coordinates, or RESULT_NOT_FOUND for an address that the table lacks.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchHandler;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder extends SearchHandler {

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(final GeoCodeOption option) {
        final Place place = find(option.city, option.address);
        return answer(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(place == null ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                        : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, place.location));
            }
        });
    }
}
