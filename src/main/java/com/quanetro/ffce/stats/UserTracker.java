/*
 * Reports the user-open event by passing a single fixed event name to the inherited report helper.
 */
package com.quanetro.ffce.stats;

public class UserTracker extends StatReporter {
    public static void trackUserOpen() {
        report("FFZS_APP_FFANGIP_USER_OPEN");
    }
}
