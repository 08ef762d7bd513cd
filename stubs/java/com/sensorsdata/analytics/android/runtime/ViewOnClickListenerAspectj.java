// Stand-in for the SensorsData AspectJ runtime (com.sensorsdata.analytics.android.runtime.
// ViewOnClickListenerAspectj): advice called by the woven onClick code; hands the clicked View on to the
// served SDK's SensorsDataAutoTrackHelper.
package com.sensorsdata.analytics.android.runtime;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;

public class ViewOnClickListenerAspectj {
    private static final ViewOnClickListenerAspectj instance = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return instance;
    }

    public void onViewClickAOP(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0 && args[0] instanceof View) {
            try {
                SensorsDataAutoTrackHelper.trackViewOnClick((View) args[0]);
            } catch (RuntimeException e) {
                // Tracking never breaks the click.
            }
        }
    }
}
