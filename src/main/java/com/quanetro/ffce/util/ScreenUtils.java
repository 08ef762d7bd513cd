package com.quanetro.ffce.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp to px conversion.
 */
public class ScreenUtils {

    /**
     * dp to px, rounded to the nearest pixel: 10 dp at density 2.0 gives 20 px.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Height of the system status bar in px (the framework's status_bar_height), 0 when unknown.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The top inset that the top bars under the translucent status bar pad by
     * (MyApplication.getNetworkState() is used as that padding): the status bar height.
     */
    public static int getNetworkState(Context context) {
        return getStatusBarHeight(context);
    }
}
