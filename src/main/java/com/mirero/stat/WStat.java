package com.mirero.stat;

import android.content.Context;

/**
 * 统计会话: SendLogThread calls onResume after each upload; nothing reads a session from it, so it
 * keeps none.
 */
public class WStat {

    public static void onResume(Context context) {
    }
}
