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
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE, LEFT_OF_CHART, LEFT_OF_CHART_CENTER,
        LEFT_OF_CHART_INSIDE, BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER, ABOVE_CHART_LEFT,
        ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER, PIECHART_CENTER
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendForm form = LegendForm.SQUARE;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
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
