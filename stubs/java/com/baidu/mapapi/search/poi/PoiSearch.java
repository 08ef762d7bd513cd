/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry): 
 * PoiSearch. A nearby search answers the places of SearchHandler's table whose kind is the keyword,
 * within the radius of the location, the nearest first, a page of them; RESULT_NOT_FOUND when there
 * are none.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchHandler;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch extends SearchHandler {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        List<Place> places = nearby(option.location, option.keyword, option.radius);
        final List<PoiInfo> page = new ArrayList<>();
        for (int i = option.pageNum * option.pageCapacity; i < places.size() && page.size() < option.pageCapacity; i++) {
            page.add(new PoiInfo(places.get(i).location));
        }
        return answer(() -> {
            if (listener != null) {
                listener.onGetPoiResult(page.isEmpty() ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND) : new PoiResult(page));
            }
        });
    }
}
