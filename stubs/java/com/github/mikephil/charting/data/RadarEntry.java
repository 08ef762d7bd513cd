/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * RadarEntry, one value of a radar (spider) chart.
 */
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }
}
