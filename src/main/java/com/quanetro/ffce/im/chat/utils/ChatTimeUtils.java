/*
 * Formats second-based message timestamps for chat bubbles and the conversation list. Both public
 * methods sort the time into a bucket with dayOf, measured against midnight of today and yesterday
 * in the device's default time zone, and then pick a SimpleDateFormat pattern for that bucket. A
 * new formatter is built on every call, so the class holds no shared state.
 */
package com.quanetro.ffce.im.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间显示。参数都是秒级 unix 时间戳（IM 消息的 timestamp），0 或负数得到空串。
 */
public class ChatTimeUtils {

    private ChatTimeUtils() {
    }

    /**
     * 聊天气泡上方的时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"。
     */
    public static String getTimeStr(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        // Example: at 10:00 now, a stamp at 23:30 the previous day falls in bucket 1 and prints
        // the yesterday prefix followed by 23:30.
        switch (dayOf(timeStamp)) {
            case 0:
                return format("HH:mm", timeStamp);
            case 1:
                return "昨天 " + format("HH:mm", timeStamp);
            case 2:
                return format("MM-dd HH:mm", timeStamp);
            default:
                return format("yyyy-MM-dd HH:mm", timeStamp);
        }
    }

    /**
     * 会话列表的时间：今天 "HH:mm"，昨天 "昨天"，今年 "MM-dd"，更早 "yyyy-MM-dd"。
     */
    public static String formatTime(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        switch (dayOf(timeStamp)) {
            case 0:
                return format("HH:mm", timeStamp);
            case 1:
                return "昨天";
            case 2:
                return format("MM-dd", timeStamp);
            default:
                return format("yyyy-MM-dd", timeStamp);
        }
    }

    /**
     * 0 今天（或将来），1 昨天，2 今年更早，3 往年。
     */
    private static int dayOf(long timeStamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeStamp * 1000L);
        // Any time at or after today's midnight, future times included, is bucket 0. "Not before"
        // also takes in the exact midnight instant.
        if (!time.before(startOfDay(now, 0))) {
            return 0;
        }
        if (!time.before(startOfDay(now, -1))) {
            return 1;
        }
        // Times older than yesterday in the same calendar year are bucket 2. On Jan 1, for
        // example, a Dec 30 stamp is bucket 3 although it is only two days old.
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return 2;
        }
        return 3;
    }

    private static Calendar startOfDay(Calendar now, int dayOffset) {
        // Cloned so that now stays unchanged for the year check. add handles month and year
        // roll-over, e.g. offset -1 on Mar 1 gives the last day of February.
        Calendar day = (Calendar) now.clone();
        day.add(Calendar.DAY_OF_MONTH, dayOffset);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static String format(String pattern, long timeStamp) {
        // Seconds are multiplied by 1000 into milliseconds, and the formatter uses the default
        // time zone, the same one dayOf's Calendar uses.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeStamp * 1000L));
    }
}
