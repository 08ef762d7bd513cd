/*
 * Sends analytics events for the developers home screen through the inherited StatReporter
 * helpers. Events without parameters call report with just an event name. Events with parameters
 * are built with createEvent, filled with put under fixed upper-case keys, and only then passed to
 * send, so every put must come before send. Each method builds its own event, so calls share no
 * state here.
 */
package com.quanetro.ffce.stats;

import com.galvalio.o2o.stat.log.EventEntry;

public class DevelopersHomeTracker extends StatReporter {
    public static void trackSearchClick() {
        report("FFZS_APP_FFANGIP_DEVELOPERSHOME_SEARCH_CLK");
    }

    /**
     * The NUM value is passed through as the caller's string, with no check or conversion here.
     */
    public static void trackBannerClick(String num) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_DEVELOPERSHOME_BANNER_CLK");
        eventEntry.put("NUM", num);
        StatReporter.send(eventEntry);
    }

    public static void trackSortClick(String num) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_DEVELOPERSHOME_SORT_CLK");
        eventEntry.put("NUM", num);
        StatReporter.send(eventEntry);
    }

    /**
     * Sends both ids under DEVELOPERS_ID and PUBLISH_ID, the same pair that
     * trackRecomRentDevelopersIntentionClick sends alongside LINK_UID.
     */
    public static void trackRentRecomDevelopersClick(String developersId, String publishId) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_DEVELOPERSHOME_RENTRECOMDEVELOPERS_CLK");
        eventEntry.put("DEVELOPERS_ID", developersId);
        eventEntry.put("PUBLISH_ID", publishId);
        StatReporter.send(eventEntry);
    }

    public static void trackRentRecomDevelopersAllClick() {
        report("FFZS_APP_FFANGIP_DEVELOPERSHOME_RENTRECOMDEVELOPERSALL_CLK");
    }

    public static void trackDeveloperNewsClick(String newsId) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_DEVELOPERSHOME_DEVELOPERSEWS_CLK");
        eventEntry.put("NEWS_ID", newsId);
        StatReporter.send(eventEntry);
    }

    public static void trackMessageClick() {
        report("FFZS_APP_FFANGIP_DEVELOPERSHOME_MESSAGE_CLK");
    }

    public static void trackShowSw() {
        report("FFZS_APP_FFANGIP_DEVELOPERSHOME_SHOW_SW");
    }

    public static void trackRecomRentDevelopersClick(String num, String developersId) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_DEVELOPERSHOME_RECOMRENTDEVELOPERS_CLK");
        eventEntry.put("NUM", num);
        eventEntry.put("DEVELOPERS_ID", developersId);
        StatReporter.send(eventEntry);
    }

    /**
     * Three keys go out with each event; any argument is handed to put exactly as received,
     * including null.
     */
    public static void trackRecomRentDevelopersIntentionClick(String developersId, String publishId, String linkUid) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_DEVELOPERSHOME_RECOMRENTDEVELOPERSINTENTION_CLK");
        eventEntry.put("DEVELOPERS_ID", developersId);
        eventEntry.put("PUBLISH_ID", publishId);
        eventEntry.put("LINK_UID", linkUid);
        StatReporter.send(eventEntry);
    }
}
