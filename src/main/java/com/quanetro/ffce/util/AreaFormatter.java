package com.quanetro.ffce.util;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * Formats the numbers shown on requirement cards (areas in 平米, investment in 万元, shop counts)
 * and converts the card sizes from dp to px.
 */
public class AreaFormatter {

    /**
     * Up to two decimals, trailing zeros dropped: 120.0 gives "120", 12.50 gives "12.5", 0.125
     * gives "0.13". A null value gives "0".
     */
    public static String format(Number value) {
        if (value == null) return "0";
        return new DecimalFormat("0.##").format(value.doubleValue());
    }

    public static String formatNumber(Number value) {
        return format(value);
    }

    public static String formatArea(Number value) {
        return format(value);
    }

    public static String formatAmount(Number value) {
        return format(value);
    }

    public static String formatMoney(Number value) {
        return format(value);
    }

    public static String formatCapital(Number value) {
        return format(value);
    }

    public static int dip2px(Context context, float dp) {
        return ScreenUtils.dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return ScreenUtils.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.dip2px(context, dp);
    }
}
