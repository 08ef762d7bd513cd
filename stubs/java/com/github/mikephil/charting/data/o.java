/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * obfuscated data.o = RadarData.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class o extends ChartData<com.github.mikephil.charting.d.b.j> {

    public o(List<? extends com.github.mikephil.charting.d.b.j> sets) {
        super(sets);
    }
}
