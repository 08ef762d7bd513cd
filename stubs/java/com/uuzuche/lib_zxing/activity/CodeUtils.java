// Stand-in for the zxing wrapper library (com.uuzuche.lib_zxing.activity.CodeUtils): result keys of the
// scanner, and a QR image that is a plain placeholder (no encoding).
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class CodeUtils {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    /** A width x height placeholder: white with a black frame, the logo (if any) in the middle. */
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        int border = Math.max(1, Math.min(width, height) / 20);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(border, border, width - border, height - border);
        canvas.drawColor(Color.WHITE);
        if (logo != null) {
            int size = Math.min(width, height) / 5;
            Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
            canvas.drawBitmap(scaled, (width - size) / 2f, (height - size) / 2f, null);
        }
        return bitmap;
    }
}
