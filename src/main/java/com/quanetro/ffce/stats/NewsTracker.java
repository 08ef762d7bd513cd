/*
 * Reports two parameterless message-click events; the second uses a GIPAUCTION-prefixed name
 * rather than FFANGIP.
 */
package com.quanetro.ffce.stats;

public class NewsTracker extends StatReporter {
    public static void trackMessageClick() {
        report("FFZS_APP_FFANGIP_NEWSHOME_MESSAGE_CLK");
    }

    public static void trackNewsDetailMessageClick() {
        report("FFZS_APP_GIPAUCTION_NEWSDETAIL_MESSAGE_CLK");
    }
}
