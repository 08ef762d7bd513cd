/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * ViewPortHandler, the chart's size and content rectangle. The obfuscated f.j extends it with the
 * names the app calls.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    protected final RectF contentRect = new RectF();
    protected float chartWidth;
    protected float chartHeight;

    /** Called by the chart when its size changes; the content fills the chart. */
    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
        contentRect.set(0, 0, width, height);
    }

    public RectF getContentRect() {
        return contentRect;
    }
}
