/*
 * Reports analytics events for the award page: a show event, banner and action-list clicks
 * carrying one field each, and an auction click.
 */
package com.quanetro.ffce.stats;

import com.galvalio.o2o.stat.log.EventEntry;

public class MyAwardTracker extends StatReporter {
    public static void trackAwardShow() {
        report("FFZS_APP_FFANGIP_MYAWARD_SHOW_SW");
    }

    public static void trackBannerClick(String num) {
        EventEntry event = StatReporter.createEvent("FFZS_APP_FFANGIP_MYAWARD_BANNER_CLK");
        event.put("NUM", num);
        StatReporter.send(event);
    }

    public static void trackActionListClick(String actionId) {
        EventEntry event = StatReporter.createEvent("FFZS_APP_FFANGIP_MYAWARD_ACTIONLIST_CLK");
        event.put("ACTION_ID", actionId);
        StatReporter.send(event);
    }

    /**
     * The event name uses the MYHOME prefix shared with MyHomeTracker, not the MYAWARD prefix used
     * by the other methods in this class.
     */
    public static void trackAuctionClick() {
        report("FFZS_APP_FFANGIP_MYHOME_MYAUCTION_CLK");
    }

}
