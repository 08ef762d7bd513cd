/*
 * Stores one nearby-area bean under the fixed key "bigdata_file_around" through ObjectCache. It
 * offers a save on a background thread, a save on the caller's thread, and a load. Failures are
 * logged and swallowed, so callers only ever see a missing value.
 */
package com.quanetro.ffce.business.bigdata.cache;

import android.app.Activity;
import android.util.Log;

import com.quanetro.ffce.business.bigdata.bean.BDDetailAroundBean;
import com.quanetro.ffce.util.ObjectCache;

/**
 * <ul>
 * <li> 大数据周边数据缓存工具</li>
 * </ul>
 */
public class BigDataCacheUtil {
    /**
     * Starts a new thread for each call. Two quick saves can finish in either order, so the last
     * bean written wins, which is not always the last bean passed.
     */
    public static void saveAroundAsync(final Activity activity, final BDDetailAroundBean bean) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                saveAround(activity, bean);
            }
        });
        thread.start();
    }

    public static void saveAround(Activity activity, BDDetailAroundBean bean) {
        try {
            // A bean without an entity is not written, which leaves any earlier cached bean in
            // place.
            if (bean != null && bean.getEntity() != null) {
                ObjectCache.getInstance(activity).saveObject(bean, "bigdata_file_around");
            }
        } catch (Exception e) {
            Log.e("BigDataCacheUitl", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Returns null when nothing is cached, when the read fails, or when the stored object is not a
     * BDDetailAroundBean.
     */
    public static BDDetailAroundBean loadAround(Activity activity) {
        try {
            BDDetailAroundBean bean = (BDDetailAroundBean) ObjectCache.getInstance(activity).loadObject("bigdata_file_around");
            if (bean != null) {
                return bean;
            }
        } catch (Exception e) {
            Log.e("BigDataCacheUitl", String.valueOf(e.getMessage()));
        }
        return null;
    }
}
