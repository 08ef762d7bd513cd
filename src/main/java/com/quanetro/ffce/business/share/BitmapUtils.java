/*
 * Encodes a Bitmap as PNG bytes in memory and can free the bitmap afterwards; the quality value
 * 100 has no effect because PNG is lossless.
 */
package com.quanetro.ffce.business.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // Recycling comes after compress has written every byte, so the caller must not use the
        // bitmap again when recycle is true.
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = bos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream frees nothing, and the bytes were copied out
            // beforehand, so a failure here does not affect the result.
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
