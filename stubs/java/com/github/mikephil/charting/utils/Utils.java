/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * Utils; d() = getSDKInt(). The obfuscated f.i extends it with the text and number helpers.
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {

    public static int d() {
        return Build.VERSION.SDK_INT;
    }
}
