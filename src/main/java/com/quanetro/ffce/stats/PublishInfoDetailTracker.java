/*
 * Reports analytics events for the publish info detail screen. Each event is built with
 * createEvent, given two fields with put, then handed to send. Six show events pair a developer or
 * brand id with a publish id, and three click events pair a publish type with the publish id.
 * Every method creates its own event, so calls share no state and can be made in any order.
 */
package com.quanetro.ffce.stats;

import com.galvalio.o2o.stat.log.EventEntry;

public class PublishInfoDetailTracker extends StatReporter {
    /**
     * The four developer show methods differ only in event name; each puts DEVELOPERS_ID, then
     * PUBLISH_ID, straight from its arguments.
     */
    public static void trackRentDevelopersSw(String developersId, String publishId) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_PUBLISHINFODETAIL_RENTDEVELOPERS_SW");
        eventEntry.put("DEVELOPERS_ID", developersId);
        eventEntry.put("PUBLISH_ID", publishId);
        StatReporter.send(eventEntry);
    }

    public static void trackRetailDevelopersSw(String developersId, String publishId) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_PUBLISHINFODETAIL_RETAILDEVELOPERS_SW");
        eventEntry.put("DEVELOPERS_ID", developersId);
        eventEntry.put("PUBLISH_ID", publishId);
        StatReporter.send(eventEntry);
    }

    public static void trackExhibitionDevelopersSw(String developersId, String publishId) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_PUBLISHINFODETAIL_EXHIBITIONDEVELOPERS_SW");
        eventEntry.put("DEVELOPERS_ID", developersId);
        eventEntry.put("PUBLISH_ID", publishId);
        StatReporter.send(eventEntry);
    }

    public static void trackAdvertDevelopersSw(String developersId, String publishId) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_PUBLISHINFODETAIL_ADVERTDEVELOPERS_SW");
        eventEntry.put("DEVELOPERS_ID", developersId);
        eventEntry.put("PUBLISH_ID", publishId);
        StatReporter.send(eventEntry);
    }

    /**
     * The two brand show methods put BRAND_ID in place of DEVELOPERS_ID and keep the same
     * PUBLISH_ID key.
     */
    public static void trackDevBrandSw(String brandId, String publishId) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_PUBLISHINFODETAIL_DEVBRAND_SW");
        eventEntry.put("BRAND_ID", brandId);
        eventEntry.put("PUBLISH_ID", publishId);
        StatReporter.send(eventEntry);
    }


    public static void trackFranchiseBrandSw(String brandId, String publishId) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_PUBLISHINFODETAIL_FRANCHISEBRAND_SW");
        eventEntry.put("BRAND_ID", brandId);
        eventEntry.put("PUBLISH_ID", publishId);
        StatReporter.send(eventEntry);
    }

    /**
     * The click methods take publishType first and send it under PUBLISH_TYPE. Both parameters are
     * plain Strings, so swapping the arguments compiles silently and reports each value under the
     * other key.
     */
    public static void trackCallClick(String publishType, String publishId) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_PUBLISHINFODETAIL_CALL_CLK");
        eventEntry.put("PUBLISH_TYPE", publishType);
        eventEntry.put("PUBLISH_ID", publishId);
        StatReporter.send(eventEntry);
    }

    /**
     * Uses the same two keys as trackCallClick; only the event name differs.
     */
    public static void trackSendIntentionClick(String publishType, String publishId) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_PUBLISHINFODETAIL_SENDINTENTION_CLK");
        eventEntry.put("PUBLISH_TYPE", publishType);
        eventEntry.put("PUBLISH_ID", publishId);
        StatReporter.send(eventEntry);
    }

    public static void trackCommunicateClick(String publishType, String publishId) {
        EventEntry eventEntry = StatReporter.createEvent("FFZS_APP_FFANGIP_PUBLISHINFODETAIL_COMMUNICATE_CLK");
        eventEntry.put("PUBLISH_TYPE", publishType);
        eventEntry.put("PUBLISH_ID", publishId);
        StatReporter.send(eventEntry);
    }
}
