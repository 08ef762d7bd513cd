/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * obfuscated f.g = Transformer (values to pixels). Charts here draw nothing, so values are left as
 * they are: a(float[]) = pointValuesToPixel, a(RectF) = rectValueToPixel.
 */
package com.github.mikephil.charting.f;

import android.graphics.RectF;

public class g {

    public void a(float[] points) {
    }

    public void a(RectF rect) {
    }
}
