/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * ILineDataSet (the app also calls it by its obfuscated name d.b.f).
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends com.github.mikephil.charting.d.b.f {
}
