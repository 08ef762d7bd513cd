/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * LineRadarDataSet, what line and radar data sets share: h(int) = setFillColor, i(int) =
 * setFillAlpha, a(Drawable) = setFillDrawable, f(boolean) = setDrawFilled, f(float) = setLineWidth,
 * d(boolean) = setDrawHighlightIndicators, i(boolean) = setDrawHorizontalHighlightIndicator.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> {

    private boolean drawFilled;
    private float lineWidth = 2.5f;

    public LineRadarDataSet(List<T> values, String label) {
        super(values, label);
    }

    public void h(int color) {
        set("fillColor", color);
    }

    public void i(int alpha) {
        set("fillAlpha", alpha);
    }

    public void setFillDrawable(Drawable drawable) {
        set("fillDrawable", drawable);
    }

    public void a(Drawable drawable) {
        setFillDrawable(drawable);
    }

    public void f(boolean filled) {
        drawFilled = filled;
    }

    public void f(float width) {
        lineWidth = width;
    }

    public void d(boolean enabled) {
        set("drawHighlightIndicators", enabled);
    }

    public void i(boolean enabled) {
        set("drawHorizontalHighlightIndicator", enabled);
    }
}
