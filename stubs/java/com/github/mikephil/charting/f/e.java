/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * obfuscated f.e = MPPointF.
 */
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.utils.MPPointF;

public class e extends MPPointF {

    public e(float x, float y) {
        super(x, y);
    }
}
