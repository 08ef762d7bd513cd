/*
 * Builds analytics events for news browsing, clicking and detail-page clicks: each method copies
 * its string arguments into a new JSONObject under fixed keys and passes it with an event name to
 * the inherited track2. Exceptions from building the object are swallowed, so a failed put drops
 * the event silently.
 */
package com.quanetro.ffce.analytics;

import org.json.JSONObject;

/**
 * 资讯
 */
public class NewsTracker extends TrackerBase {

    /**
     * 浏览资讯
     *
     * @param tabbarName 列表头部标题栏
     * @param labelID    资讯标签ID
     * @param labelName  资讯标签名称
     */
    public static void trackShowNews(String tabbarName, String labelID, String labelName) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The key is spelled TabName with a capital T here and in trackClickNews, so both
            // events carry the same property name.
            jsonObject.put("TabName", tabbarName);
            jsonObject.put("labelID", labelID);
            jsonObject.put("labelName", labelName);
            // track2 catches its own exceptions, so this outer catch only guards the put calls.
            track2("showNews", jsonObject);
        }catch (Exception e)
        {
        }
    }

    /**
     * 点击资讯
     *
     * @param newsID    资讯ID
     * @param newsTitle 资讯标题
     * @param pageName  列表页面名称
     */
    public static void trackClickNews(String newsID, String newsTitle, String pageName, String tabbarName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newsID", newsID);
            jsonObject.put("newsTitle", newsTitle);
            jsonObject.put("pageName", pageName);
            jsonObject.put("TabName", tabbarName);
            track2("clickNews", jsonObject);
        }catch (Exception e) {
        }
    }

    /**
     * 点击资讯详情
     *
     * @param newsID     点击元素所在资讯ID
     * @param newsTitle  点击元素所在资讯标题
     * @param buttonName 点击按钮名称
     */
    public static void trackClickNewsDetail(String newsID, String newsTitle, String pageName, String buttonName, String tabbarName, String labelID) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newsID", newsID);
            jsonObject.put("newsTitle", newsTitle);
            jsonObject.put("buttonName", buttonName);
            jsonObject.put("labelName", labelID);

            track2("clickNewsDetail", jsonObject);
        }
        catch (Exception e) {
        }
    }
}
