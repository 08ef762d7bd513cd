/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by any registry): 
 * obfuscated f.j = ViewPortHandler: e() = contentTop, f() = contentLeft, g() = contentRight,
 * h() = contentBottom, q() = getContentRect, e(x) = isInBoundsX, i(y) = isInBoundsTop, j(y) =
 * isInBoundsBottom.
 */
package com.github.mikephil.charting.f;

import android.graphics.RectF;

import com.github.mikephil.charting.utils.ViewPortHandler;

public class j extends ViewPortHandler {

    public float e() {
        return contentRect.top;
    }

    public float f() {
        return contentRect.left;
    }

    public float g() {
        return contentRect.right;
    }

    public float h() {
        return contentRect.bottom;
    }

    public RectF q() {
        return contentRect;
    }

    public boolean e(float x) {
        return x >= contentRect.left && x <= contentRect.right;
    }

    public boolean i(float y) {
        return contentRect.top <= y;
    }

    public boolean j(float y) {
        return contentRect.bottom >= y;
    }
}
