/*
 * Sets up the analytics SDK once for the app: it picks server and remote-config URLs from the
 * app's service state, creates the shared SDK instance, reports an install event tagged with the
 * download channel from manifest meta-data, then turns on automatic start, end and screen-view
 * tracking. All steps share one try block, so the first exception skips every later step and is
 * only printed.
 */
package com.quanetro.ffce.analytics;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quanetro.ffce.MyApplication;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 神策SDK初始化
 */

public class SensorsInitializer {
    /**
     * 初始化 SensorsData
     */
    public static void init() {


        try {
            String SA_SERVER_URL;
            String SA_CONFIGURL;
           // State 2 selects the demo_prd project URLs; any other value selects demo_test.
           if (MyApplication.getInstance().getServiceState() == 2) {
                SA_SERVER_URL = "https://analytics.example/sa?project=demo_prd";
                SA_CONFIGURL = "https://analytics.example/config/?project=demo_prd";
            } else {
                SA_SERVER_URL = "https://analytics.example/sa?project=demo_test";
                SA_CONFIGURL = "https://analytics.example/config/?project=demo_test";
            }

            SensorsDataAPI.sharedInstance(MyApplication.getInstance(),
                    new SAConfigOptions(SA_SERVER_URL)
                    .setRemoteConfigUrl(SA_CONFIGURL)); // 初始化 SDK

            // Uses the context-free sharedInstance, which relies on the instance created by the
            // call above, so this line must stay after it.
            SensorsDataAPI.sharedInstance().setFlushBulkSize(0);

            ApplicationInfo info = MyApplication.getInstance().getPackageManager().getApplicationInfo(MyApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data, info.metaData is null and this throws, skipping
            // the install event and auto-tracking.
            String channel = info.metaData.getString("BaiduMobAd_CHANNEL");


            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", channel);

            SensorsDataAPI.sharedInstance(MyApplication.getInstance()).trackInstallation("AppInstall", properties);


            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance(MyApplication.getInstance()).enableAutoTrack(eventTypeList);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

}
