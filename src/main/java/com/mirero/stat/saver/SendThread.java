package com.mirero.stat.saver;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one background thread on which logs are saved, read and sent, one task at a time.
 */
public class SendThread extends HandlerThread {
    private static SendThread sThread;
    private Handler mHandler;

    private SendThread() {
        super("stat-send");
    }

    public static synchronized SendThread getThread() {
        if (sThread == null) {
            sThread = new SendThread();
            sThread.start();
            sThread.mHandler = new Handler(sThread.getLooper());
        }
        return sThread;
    }

    public void post(Runnable task) {
        mHandler.post(task);
    }
}
