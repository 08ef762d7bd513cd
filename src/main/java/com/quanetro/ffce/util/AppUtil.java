package com.quanetro.ffce.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App facts sent with requests: the version code and the distribution channel (the
 * BaiduMobAd_CHANNEL meta-data of the manifest).
 */
public class AppUtil {

    private static final String CHANNEL_KEY = "BaiduMobAd_CHANNEL";

    /**
     * The installed version code, or 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The channel name, "" when the manifest has none.
     */
    public static String getChannelCode(Context context) {
        String channel = PackageUtils.getMetaDataString(context, CHANNEL_KEY);
        return channel == null ? "" : channel;
    }

    public static String getChannelId(Context context) {
        return getChannelCode(context);
    }
}
