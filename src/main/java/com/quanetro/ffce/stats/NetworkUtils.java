/*
 * Classifies the active network through ConnectivityManager. A missing service, no active network,
 * or a network that is not connected gives "NONE". Any connected type other than Wi-Fi, Ethernet
 * included, is reported as "MOBILE".
 */
package com.quanetro.ffce.stats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanetro.ffce.MyApplication;

/**
 * The current connection type: "WIFI", "MOBILE" or "NONE" without a connection.
 */
public class NetworkUtils {

    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
