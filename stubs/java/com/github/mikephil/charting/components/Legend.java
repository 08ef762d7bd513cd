/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * Legend; obfuscated names beyond ComponentBase: a(enum) = setForm / setPosition / set*Alignment /
 * setOrientation, a(boolean) = setDrawInside, a(float) = setFormSize, a(List) = setCustom, b(boolean)
 * = setWordWrapEnabled, b(float) = setXEntrySpace, c(float) = setYEntrySpace, d(float) =
 * setFormToTextSpace.
 */
package com.github.mikephil.charting.components;

import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, DEFAULT, SQUARE, CIRCLE
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT, BELOW_CHART_CENTER, ABOVE_CHART_LEFT, ABOVE_CHART_CENTER
    }

    public enum LegendHorizontalAlignment {
        CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    private LegendForm form = LegendForm.SQUARE;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void a(LegendForm form) {
        setForm(form);
    }

    public void a(LegendPosition position) {
        setPosition(position);
    }

    public void a(LegendHorizontalAlignment alignment) {
        set("horizontalAlignment", alignment);
    }

    public void a(LegendVerticalAlignment alignment) {
        set("verticalAlignment", alignment);
    }

    public void a(LegendOrientation orientation) {
        set("orientation", orientation);
    }

    public void a(boolean inside) {
        set("drawInside", inside);
    }

    public void a(float size) {
        set("formSize", size);
    }

    public void a(List<?> entries) {
        set("custom", entries);
    }

    public void b(boolean enabled) {
        set("wordWrapEnabled", enabled);
    }

    public void b(float space) {
        set("xEntrySpace", space);
    }

    public void c(float space) {
        set("yEntrySpace", space);
    }

    public void d(float space) {
        set("formToTextSpace", space);
    }
}
