/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * LineDataSet; obfuscated names beyond its bases: a(Mode) = setMode, a(float) = setCircleRadius,
 * e(float) = setCircleHoleRadius, e(boolean) = setDrawCircles, a(boolean) = setDrawCircleHole,
 * g(int) = setCircleColor, e() = disableDashedLine.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends LineRadarDataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void a(Mode mode) {
        setMode(mode);
    }

    public void a(float radius) {
        set("circleRadius", radius);
    }

    public void e(float radius) {
        set("circleHoleRadius", radius);
    }

    public void e(boolean enabled) {
        set("drawCircles", enabled);
    }

    public void a(boolean enabled) {
        set("drawCircleHole", enabled);
    }

    public void g(int color) {
        set("circleColor", color);
    }

    public void e() {
        set("dashedLine", null);
    }
}
