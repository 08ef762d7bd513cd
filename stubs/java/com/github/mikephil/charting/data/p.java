/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * obfuscated data.p = RadarDataSet.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class p extends LineRadarDataSet<RadarEntry> implements com.github.mikephil.charting.d.b.j {

    public p(List<RadarEntry> values, String label) {
        super(values, label);
    }
}
