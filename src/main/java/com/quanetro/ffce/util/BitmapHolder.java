package com.quanetro.ffce.util;

import android.graphics.Bitmap;

/**
 * A bitmap kept together with whether its holder may recycle it (false for shared placeholders
 * such as the error image).
 */
public class BitmapHolder {

    private final Bitmap bitmap;
    private final boolean recyclable;

    public BitmapHolder(Bitmap bitmap, boolean recyclable) {
        this.bitmap = bitmap;
        this.recyclable = recyclable;
    }
}
