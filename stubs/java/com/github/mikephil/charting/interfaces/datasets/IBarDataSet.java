/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * IBarDataSet (the app also calls it by its obfuscated name d.b.a_2, which holds the members).
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends com.github.mikephil.charting.d.b.a_2 {
}
