/*
 * Sends one named event with its JSON properties through the app-wide analytics SDK instance;
 * subclasses call track2, and any exception is printed rather than rethrown.
 */
package com.quanetro.ffce.analytics;

import com.quanetro.ffce.MyApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 神策埋点
 */
public class TrackerBase {

    public static void track2(String event,JSONObject jsonObject) {

        try {
            SensorsDataAPI.sharedInstance(MyApplication.getInstance()).track(event, jsonObject);
        }catch (Exception e)
        {

            e.printStackTrace();
        }
    }
}
