/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * obfuscated f.i = Utils: a(float) = convertDpToPixel, a(value, digits, separateThousands) =
 * formatNumber, a(Paint, String) = calcTextWidth, b(Paint, String) = calcTextHeight.
 */
package com.github.mikephil.charting.f;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

public class i extends Utils {

    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The number with the given fraction digits, grouped by thousands when asked. */
    public static String a(float number, int digitCount, boolean separateThousands) {
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digitCount > 0) {
            pattern.append('.');
            for (int n = 0; n < digitCount; n++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(number);
    }

    public static int a(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int b(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }
}
