package com.mirero.galvalio.map.data;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the map download request (MapUrlRequest): {"data":{"down_url":"..."}}, the address of
 * the plaza's map package.
 */
public class MapUrlModel {

    private Data data;

    public String getUrl() {
        return data == null ? null : data.downUrl;
    }

    static class Data {
        @SerializedName("down_url")
        String downUrl;
    }
}
