/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry): 
 * MapStatusUpdate, a change of the map's status (null fields leave that part as it is).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final LatLng target;
    private final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        return new MapStatus(target != null ? target : status.target, zoom != null ? zoom : status.zoom);
    }
}
