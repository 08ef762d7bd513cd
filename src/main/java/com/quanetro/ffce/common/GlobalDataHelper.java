/*
 * Writes base lookup lists into ObjectCache on a single background thread and records completion
 * in a SharedPreferences flag. saveGlobalData makes the caller wait for the writes, then sets
 * "initdata" to true. isInitialized reads that flag, and readCache loads any stored entry by key.
 */
package com.quanetro.ffce.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.util.ObjectCache;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class GlobalDataHelper {
    private static GlobalDataHelper instance;
    /**
     * Set only in the same locked block that creates the instance, so it exists once getInstance
     * has returned.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private ExecutorService executor;

    private GlobalDataHelper() {
        // A single thread runs the cache writes one at a time, in order.
        executor = Executors.newSingleThreadExecutor();
    }

    public static GlobalDataHelper getInstance() {
        if (instance == null) {
            // Double-checked locking, so concurrent first calls create one instance and one prefs
            // object.
            synchronized (GlobalDataHelper.class) {
                if (instance == null) {
                    instance = new GlobalDataHelper();
                    prefs = MyApplication.getAppContext().getSharedPreferences("initdata", Context.MODE_PRIVATE);
                }
            }
        }

        return instance;
    }

    public boolean isInitialized() {
        return prefs.getBoolean("initdata", false);
    }

    /**
     * The writes run on the executor, but the calling thread blocks until all eight finish.
     */
    public void saveGlobalData(final GlobalDataBean bean) {

        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                ObjectCache cache = ObjectCache.getInstance(MyApplication.getAppContext());
                // Each list goes under its own key, and readCache with that key returns it.
                cache.saveObject(bean.getEntity().getProvinces(), "base_data_cities");
                cache.saveObject(bean.getEntity().getShopTypes(), "base_data_shop_type");
                cache.saveObject(bean.getEntity().getBusinessTypes(), "base_data_business_type");
                cache.saveObject(bean.getEntity().getConditions(), "base_data_conditions");
                cache.saveObject(bean.getEntity().getSupports(), "base_data_support");
                cache.saveObject(bean.getEntity().getBusinessProperties(), "base_data_business_property");
                cache.saveObject(bean.getEntity().getBrandPositions(), "base_data_brand_position");
                cache.saveObject(bean.getEntity().getReqTypes(), "base_data_req_type");
            }
        });

        while (true) {
            Log.d("GlobalDataHelper", "Writting file!!!");
            try {
                // Future.get waits for the Runnable and returns null when it completes normally.
                if (future.get() == null) {
                    Log.d("GlobalDataHelper", "Write file is done!");
                    editor = prefs.edit();
                    editor.putBoolean("initdata", true);
                    editor.commit();
                    editor.apply();
                    break;
                } else {
                    Thread.sleep(100);
                }
            } catch (InterruptedException ex) {
                // Interruption is only logged, and the loop calls get again.
                Log.d("GlobalDataHelper", ex.toString());
            } catch (ExecutionException ex) {
                // A failed write logs the cause and leaves the flag unset, so isInitialized stays
                // false.
                Log.e("GlobalDataHelper", "Write file failed", ex.getCause());
                break;
            }
        }
    }

    public Object readCache(String key) {

        return ObjectCache.getInstance(MyApplication.getAppContext()).loadObject(key);

    }
}
