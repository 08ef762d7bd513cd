package com.mirero.stat;

import android.content.Context;

import com.wbtech.ums.sender.UmsConfig;

import java.util.UUID;

/**
 * 统计会话: onResume starts a new session when the last one has been idle longer than
 * UmsConfig.sessionTimeoutMillis.
 */
public class WStat {
    private static String sessionId;
    private static long lastActiveMillis;

    public static synchronized void onResume(Context context) {
        long now = System.currentTimeMillis();
        if (sessionId == null || now - lastActiveMillis > UmsConfig.sessionTimeoutMillis) {
            sessionId = UUID.randomUUID().toString();
        }
        lastActiveMillis = now;
    }
}
