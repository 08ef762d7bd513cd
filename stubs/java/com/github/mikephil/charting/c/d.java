/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * obfuscated c.d = Highlight.
 */
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.highlight.Highlight;

public class d extends Highlight {

    public d(float x, float y, int dataSetIndex) {
        super(x, y, dataSetIndex);
    }
}
