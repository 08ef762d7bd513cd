// Stand-in for the SensorsData AspectJ runtime (com.sensorsdata.analytics.android.runtime.
// CheckBoxOnCheckedChangedAspectj): advice called by the woven onCheckedChanged code; hands the button
// on to the served SDK's SensorsDataAutoTrackHelper as a click.
package com.sensorsdata.analytics.android.runtime;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;

public class CheckBoxOnCheckedChangedAspectj {
    private static final CheckBoxOnCheckedChangedAspectj instance = new CheckBoxOnCheckedChangedAspectj();

    public static CheckBoxOnCheckedChangedAspectj aspectOf() {
        return instance;
    }

    public void onCheckedChangedAOP(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0 && args[0] instanceof View) {
            try {
                SensorsDataAutoTrackHelper.trackViewOnClick((View) args[0]);
            } catch (RuntimeException e) {
                // Tracking never breaks the change.
            }
        }
    }
}
