/*
 * Reports parameterless analytics events for the my-home screen: one method per tapped entry, plus
 * a screen-show event. Each method passes a fixed event name to the inherited report helper and
 * adds no extra fields.
 */
package com.quanetro.ffce.stats;

public class MyHomeTracker extends StatReporter {
    public static void trackMyActionsClick() {
        report("FFZS_APP_FFANGIP_MYHOME_MYACTIONS_CLK");
    }

    public static void trackMyDevelopersClick() {
        report("FFZS_APP_FFANGIP_MYHOME_MYDEVELOPERS_CLK");
    }

    public static void trackMyBrandClick() {
        report("FFZS_APP_FFANGIP_MYHOME_MYBRAND_CLK");
    }

    public static void trackMyIntentionClick() {
        report("FFZS_APP_FFANGIP_MYHOME_MYINTENTION_CLK");
    }

    public static void trackFavoritesClick() {
        report("FFZS_APP_FFANGIP_MYHOME_FAVORITES_CLK");
    }

    public static void trackMySetClick() {
        report("FFZS_APP_FFANGIP_MYHOME_MYSET_CLK");
    }

    public static void trackShowSw() {
        report("FFZS_APP_FFANGIP_MYHOME_SHOW_SW");
    }

    public static void trackHelpClick() {
        report("FFZS_APP_FFANGIP_MYHOME_HELP_CLK");
    }

    public static void trackAddressListClick() {
        report("FFZS_APP_FFANGIP_MYHOME_ADDRESSLIST_CLK");
    }

    /**
     * The string passed to report is spelled MYSUBSCRIPITION, and that spelling is what gets
     * reported, regardless of the method name.
     */
    public static void trackSubscriptionClick() {
        report("FFZS_APP_FFANGIP_MYHOME_MYSUBSCRIPITION_CLK");
    }

}
