/*
 * Describes one map marker by latitude, longitude, a plaza name and an int image resource, all set
 * by the constructor and changeable by setters; the class implements Serializable.
 */
package com.quanetro.ffce.business.bigdata.bean;

import java.io.Serializable;

public class MapMarkerItemBean implements Serializable {

    private double latitude;
    private double longitude;
    private int resImage;
    private String plazaName;

    /**
     * The constructor takes plazaName before resImage, the reverse of the field order; their
     * differing types make a swapped call fail to compile.
     */
    public MapMarkerItemBean(double latitude, double longitude, String plazaName, int resImage) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.plazaName = plazaName;
        this.resImage = resImage;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPlazaName() {
        return plazaName;
    }

    public void setPlazaName(String plazaName) {
        this.plazaName = plazaName;
    }

    public int getResImage() {
        return resImage;
    }

    public void setResImage(int resImage) {
        this.resImage = resImage;
    }
}
