package com.quanetro.ffce.util;

import android.graphics.Bitmap;

/**
 * Loads the thumbnails of picked photos; the sampling is BitmapUtils.decodeSampledBitmap.
 */
public class BitmapLoader {

    public static Bitmap decodeSampledBitmap(String path) {
        return BitmapUtils.decodeSampledBitmap(path);
    }
}
