/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * BarDataSet (its members are on the obfuscated b_2).
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends b_2 {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
