/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry): 
 * helper of GeoCoder and PoiSearch (not a Baidu class). No search service can be reached here, so every
 * search is answered, on the main looper as the real SDK does, with a RESULT_NOT_FOUND result.
 */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

public abstract class SearchHandler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    /** Posts the answer to the main looper; false once destroyed. */
    protected boolean answer(Runnable deliver) {
        if (destroyed) {
            return false;
        }
        mainHandler.post(() -> {
            if (!destroyed) {
                deliver.run();
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
