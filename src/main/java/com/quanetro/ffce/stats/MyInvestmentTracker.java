/*
 * Reports investment-page events: a show event with no fields, plus banner and list clicks that
 * are each built with createEvent, given one field with put, then handed to send.
 */
package com.quanetro.ffce.stats;

import com.galvalio.o2o.stat.log.EventEntry;

public class MyInvestmentTracker extends StatReporter {
    public static void trackInvestmentShow() {
        report("FFZS_APP_FFANGIP_MYINVESTIMENT_SHOW_SW");
    }

    public static void trackBannerClick(String num) {
        EventEntry event = StatReporter.createEvent("FFZS_APP_FFANGIP_MYINVESTIMENT_BANNER_CLK");
        event.put("NUM", num);
        StatReporter.send(event);
    }

    public static void trackInvestmentListClick(String investmentId) {
        EventEntry event = StatReporter.createEvent("FFZS_APP_FFANGIP_MYINVESTIMENT_INVESTIMENTLIST_CLK");
        event.put("INVESTIMENT_ID", investmentId);
        StatReporter.send(event);
    }

    /**
     * Sends an event name with the MYHOME prefix, like MyAwardTracker.trackAuctionClick, rather
     * than the MYINVESTIMENT prefix used elsewhere in this class.
     */
    public static void trackAwardsClick() {
        report("FFZS_APP_FFANGIP_MYHOME_MYAWARDS_CLK");
    }

}
