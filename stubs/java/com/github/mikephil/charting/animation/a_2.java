/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * obfuscated animation.a_2 = ChartAnimator. There is no animation: the phases stay 1 (all shown).
 * a() = getPhaseY, b() = getPhaseX.
 */
package com.github.mikephil.charting.animation;

public class a_2 {

    public float a() {
        return 1f;
    }

    public float b() {
        return 1f;
    }
}
