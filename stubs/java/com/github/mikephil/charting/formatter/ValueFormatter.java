/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * ValueFormatter, a value formatter to subclass.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter implements IValueFormatter {
}
