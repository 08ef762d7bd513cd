package com.quanetro.ffce.common;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.util.PrefsUtils;

/**
 * Message settings
 */

public class MessageSettings {


    /**
     * Reset messages flag to off
     */
    public static void resetMessageFlags() {
        // IM state is stored as a count, the other two as flags. After this call hasAnyMessages
        // returns false.
        PrefsUtils.saveBoolean("MsgSystem", false, MyApplication.getInstance());
        PrefsUtils.saveLong("MsgIm", 0L, MyApplication.getInstance());
        PrefsUtils.saveBoolean("MsgActivity", false, MyApplication.getInstance());
    }

    /**
     * Is there unread system message
     *
     * @return  true for latest message
     */
    public static boolean isSystemMsgOn() {
        return PrefsUtils.getBoolean2("MsgSystem", MyApplication.getInstance());
    }

    /**
     * Update setting
     *
     * @param on    true for latest message
     */
    public static void setSystemMsgOn(boolean on) {
        PrefsUtils.saveBoolean("MsgSystem", on, MyApplication.getInstance());
    }

    /**
     * Get the count of unread IM messages
     *
     * @return  number of unread IM messages
     */
    public static long getImValue() {
        return PrefsUtils.getLong2("MsgIm", 0L, MyApplication.getInstance());
    }

    /**
     * Update setting
     *
     * @param value    number of unread IM messages
     */
    public static void setImValue(long value) {
        PrefsUtils.saveLong("MsgIm", value, MyApplication.getInstance());
    }

    /**
     * Is there unread activity message
     *
     * @return  true for latest message
     */
    public static boolean isActivityMsgOn() {
        return PrefsUtils.getBoolean2("MsgActivity", MyApplication.getInstance());
    }

    /**
     * Update setting
     *
     * @param on    true for latest message
     */
    public static void setActivityMsgOn(boolean on) {
        PrefsUtils.saveBoolean("MsgActivity", on, MyApplication.getInstance());
    }

    /**
     * Is there unread IM message
     *
     * @return  true for latest message
     */
    public static boolean hasImMessages() {
        // Only a positive count counts as unread.
        return getImValue() > 0;
    }


    /************************************** Overall Messages **************************************/

    /**
     * Do we have new messages
     *
     * @return  true if we have new messages
     */
    public static boolean hasAnyMessages() {
        return isSystemMsgOn() || isActivityMsgOn() || hasImMessages();
    }


    /************************************* Getters / Setters **************************************/

    public static String getMessageTitle(int code) {
        String[] titles = MyApplication.getInstance().getResources().getStringArray(R.array.message_titles);
        // Each step of 1000 in code picks the next title. For example, 1500 and 1999 give 0, 2000
        // gives 1, and 3500 gives 2. An index past the end of the array falls back to the first
        // title.
        int index = (code - 1000) / 1000;
        if (index < titles.length) {
            return titles[index];
        }
        return titles[0];
    }

}
