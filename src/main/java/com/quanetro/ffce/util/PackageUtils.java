/*
 * Reads version and manifest data about the running app from the package manager. The static
 * package manager is taken from the application instance when the class is first loaded, so that
 * instance must exist before this class is used. Failures fall back to substitute values instead
 * of throwing.
 */
package com.quanetro.ffce.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quanetro.ffce.MyApplication;

/**
 * 获取应用信息
 */
public class PackageUtils {

    private static PackageManager packageManager = MyApplication.getInstance().getPackageManager();

    /**
     * 获取apk的版本号
     *
     * @return 出错时返回当前时间戳
     */
    public static String getVersionCode() {
        String result = "";
        try {
            PackageInfo info = packageManager.getPackageInfo(MyApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            result = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the app's own package cannot be found, the current time in milliseconds is
            // returned as the code, as getVersionName also does.
            result = System.currentTimeMillis() + "";
        }

        return result;
    }

    /**
     * 获得版本名称
     *
     * @return 比如：1.2.3
     */
    public static String getVersionName() {
        String result = "";
        try {
            PackageInfo info = packageManager.getPackageInfo(MyApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            result = String.valueOf(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            result = System.currentTimeMillis() + "";
        }

        return result;
    }

    public static int getTargetSdkVersion() {
        int result;
        try {
            ApplicationInfo info = MyApplication.getInstance().getApplicationInfo();
            result = info.targetSdkVersion;
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback parses getVersionCode's string as an int.
            result = Integer.valueOf(getVersionCode());
        }
        return result;
    }


    /**
     * 读取 meta-data 中的字符串值
     */
    public static String getMetaDataString(Context context, String name) {
        // Returns null for a null context, an empty name, a missing package manager, an app
        // without meta-data, a name not present, or a package lookup failure.
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }

        String result = null;

        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return null;
            }

            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                result = appInfo.metaData.getString(name);
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }
}
