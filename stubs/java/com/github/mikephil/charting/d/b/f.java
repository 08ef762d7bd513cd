/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * obfuscated d.b.f = ILineDataSet.
 */
package com.github.mikephil.charting.d.b;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public interface f extends IDataSet<Entry> {
}
