// Stand-in for the zxing wrapper library's initialiser (obfuscated com.uuzuche.lib_zxing.activity.b_2,
// ≈ ZXingLibrary.initDisplayOpinion): keeps the screen density.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class b_2 {
    static float density;

    public static void a(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }
}
