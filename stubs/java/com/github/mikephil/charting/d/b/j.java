/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * obfuscated d.b.j = IRadarDataSet.
 */
package com.github.mikephil.charting.d.b;

import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public interface j extends IDataSet<RadarEntry> {
}
