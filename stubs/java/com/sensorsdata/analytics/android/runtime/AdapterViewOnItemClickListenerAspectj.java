// Stand-in for the SensorsData AspectJ runtime (com.sensorsdata.analytics.android.runtime.
// AdapterViewOnItemClickListenerAspectj): advice called by the woven onItemClick code; hands the item
// click on to the served SDK's SensorsDataAutoTrackHelper.
package com.sensorsdata.analytics.android.runtime;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;

public class AdapterViewOnItemClickListenerAspectj {
    private static final AdapterViewOnItemClickListenerAspectj instance = new AdapterViewOnItemClickListenerAspectj();

    public static AdapterViewOnItemClickListenerAspectj aspectOf() {
        return instance;
    }

    public void onItemClickAOP(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length >= 3 && args[0] instanceof AdapterView && args[2] instanceof Integer) {
            try {
                SensorsDataAutoTrackHelper.trackListView((AdapterView<?>) args[0], (View) args[1], (Integer) args[2]);
            } catch (RuntimeException e) {
                // Tracking never breaks the click.
            }
        }
    }
}
