/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry): 
 * helper of GeoCoder and PoiSearch (not a Baidu class). No search service can be reached here, so the
 * searches look in a small table of places: the seeded plazas (their cities, addresses and
 * coordinates) and a few places of each kind round them. Every search is answered on the main looper,
 * as the real SDK does.
 */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public abstract class SearchHandler {

    /** A place of the table: its kind is a nearby search's keyword (商场, 小区, 写字楼, ...). */
    protected static final class Place {
        private final String kind;
        private final String city;
        private final String street;
        public final LatLng location;

        Place(String kind, String city, String street, double latitude, double longitude) {
            this.kind = kind;
            this.city = city;
            this.street = street;
            this.location = new LatLng(latitude, longitude);
        }
    }

    private static final List<Place> PLACES = Arrays.asList(
            new Place("商场", "上海市", "示例路1号", 31.2304, 121.4737),
            new Place("地铁站", "上海市", "示例路2号", 31.2330, 121.4741),
            new Place("小区", "上海市", "示例路15号", 31.2358, 121.4745),
            new Place("写字楼", "上海市", "示例路30号", 31.2311, 121.4820),
            new Place("学校", "上海市", "示例西路8号", 31.2302, 121.4580),
            new Place("小区", "上海市", "示例北路100号", 31.2520, 121.4750),
            new Place("医院", "上海市", "示例南路60号", 31.2055, 121.4730),
            new Place("写字楼", "上海市", "示例东路300号", 31.2290, 121.5150),
            new Place("商场", "北京市", "示例大街8号", 39.9087, 116.3975),
            new Place("地铁站", "北京市", "示例大街1号", 39.9121, 116.3980),
            new Place("小区", "北京市", "示例胡同6号", 39.9140, 116.4050),
            new Place("写字楼", "北京市", "示例大街88号", 39.9087, 116.4230));

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    /** The place at this address of the city ("上海" or "上海市"); the address may begin with the city. */
    protected static Place find(String city, String address) {
        if (city == null || address == null) {
            return null;
        }
        String street = address.replaceAll("\\s", "");
        for (Place place : PLACES) {
            String name = place.city.substring(0, place.city.length() - 1);
            if (city.equals(place.city) || city.equals(name)) {
                String own = street.startsWith(place.city) ? street.substring(place.city.length())
                        : street.startsWith(name) ? street.substring(name.length()) : street;
                if (own.equals(place.street)) {
                    return place;
                }
            }
        }
        return null;
    }

    /** The places of this kind within radius metres of the centre, the nearest first. */
    protected static List<Place> nearby(final LatLng centre, String kind, int radius) {
        List<Place> found = new ArrayList<>();
        if (centre == null) {
            return found;
        }
        for (Place place : PLACES) {
            if (place.kind.equals(kind) && distance(centre, place.location) <= radius) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingDouble(place -> distance(centre, place.location)));
        return found;
    }

    /** Metres between two points on the earth's surface (haversine). */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(h));
    }

    /** Posts the answer to the main looper; false once destroyed. */
    protected boolean answer(Runnable deliver) {
        if (destroyed) {
            return false;
        }
        mainHandler.post(() -> {
            if (!destroyed) {
                deliver.run();
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
