/*
 * Reports three parameterless click events for the settings screen, each passing a fixed event
 * name to the inherited report helper.
 */
package com.quanetro.ffce.stats;

public class MySettingsTracker extends StatReporter {
    public static void trackPasswordClick() {
        report("FFZS_APP_FFANGIP_MYSET_PASSWORD_CLK");
    }

    public static void trackClearClick() {
        report("FFZS_APP_FFANGIP_MYSET_CLEAR_CLK");
    }

    public static void trackAboutUsClick() {
        report("FFZS_APP_FFANGIP_MYSET_ABOUTUS_CLK");
    }
}
