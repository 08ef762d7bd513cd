/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * ComponentBase, the base of the axes and the legend. It only keeps what it is told; the shipped app
 * calls it by obfuscated names: a() = isEnabled, e(boolean) = setEnabled, d(int) = setTextColor,
 * h(float) = setTextSize, f(float) = setXOffset, g(float) = setYOffset. Settings that nothing reads
 * back in the app are kept by name.
 */
package com.github.mikephil.charting.components;

import java.util.HashMap;
import java.util.Map;

public abstract class ComponentBase {

    private final Map<String, Object> settings = new HashMap<>();
    private boolean enabled = true;

    protected void set(String name, Object value) {
        settings.put(name, value);
    }

    public boolean a() {
        return enabled;
    }

    public void e(boolean enabled) {
        this.enabled = enabled;
    }

    public void d(int color) {
        set("textColor", color);
    }

    public void h(float size) {
        set("textSize", size);
    }

    public void f(float xOffset) {
        set("xOffset", xOffset);
    }

    public void g(float yOffset) {
        set("yOffset", yOffset);
    }
}
