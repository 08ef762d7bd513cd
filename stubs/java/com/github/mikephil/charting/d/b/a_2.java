/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * obfuscated d.b.a_2 = IBarDataSet: a() = getStackSize, b() = isStacked, c() = getBarShadowColor,
 * d() = getBarBorderWidth, e() = getBarBorderColor.
 */
package com.github.mikephil.charting.d.b;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public interface a_2 extends IDataSet<BarEntry> {

    int a();

    boolean b();

    int c();

    float d();

    int e();
}
