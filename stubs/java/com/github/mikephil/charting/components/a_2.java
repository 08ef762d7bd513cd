/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * obfuscated components.a_2 = AxisBase, with the public fields the app reads: b = entries (label
 * positions), d = entry count, s = axis range.
 */
package com.github.mikephil.charting.components;

public abstract class a_2 extends AxisBase {

    public float[] b = new float[0];
    public int d;
    public float s;
}
