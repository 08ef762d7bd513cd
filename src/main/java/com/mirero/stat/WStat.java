package com.mirero.stat;

import android.content.Context;

/**
 * 统计会话: SendLogThread calls onResume after each upload.
 */
public class WStat {

    public static void onResume(Context context) {
    }
}
