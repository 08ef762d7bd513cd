package com.mirero.galvalio.map.utils;

import android.content.Context;

/**
 * dip to pixel conversion with the context's screen density.
 */
public class DimensionPixelUtil {

    public static int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }
}
