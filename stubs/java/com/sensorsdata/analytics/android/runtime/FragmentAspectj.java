// Stand-in for the SensorsData AspectJ runtime (com.sensorsdata.analytics.android.runtime.FragmentAspectj):
// advice called by the woven Fragment code. The around advice runs onCreateView (proceed) and returns
// its view; page events are handed on to the served SDK's SensorsDataAutoTrackHelper.
package com.sensorsdata.analytics.android.runtime;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public class FragmentAspectj {
    private static final FragmentAspectj instance = new FragmentAspectj();

    public static FragmentAspectj aspectOf() {
        return instance;
    }

    public Object fragmentOnCreateViewMethod(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = joinPoint.proceed();
        viewCreated(joinPoint, result);
        return result;
    }

    /** The same advice for DialogFragment-style onCreateView. */
    public Object fragmentOnCreateViewMethod2(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = joinPoint.proceed();
        viewCreated(joinPoint, result);
        return result;
    }

    public void onResumeMethod(JoinPoint joinPoint) {
        try {
            SensorsDataAutoTrackHelper.trackFragmentResume(joinPoint.getThis());
        } catch (RuntimeException e) {
            // Tracking never breaks the page.
        }
    }

    public void setUserVisibleHintMethod(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0 && args[0] instanceof Boolean) {
            try {
                SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(joinPoint.getThis(), (Boolean) args[0]);
            } catch (RuntimeException e) {
                // Tracking never breaks the page.
            }
        }
    }

    private static void viewCreated(JoinPoint joinPoint, Object view) {
        Object[] args = joinPoint.getArgs();
        if (view instanceof View && args != null && args.length >= 3) {
            try {
                SensorsDataAutoTrackHelper.onFragmentViewCreated(joinPoint.getThis(), (View) view,
                        args[2] instanceof Bundle ? (Bundle) args[2] : null);
            } catch (RuntimeException e) {
                // Tracking never breaks the page.
            }
        }
    }
}
