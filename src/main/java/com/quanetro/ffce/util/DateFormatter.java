package com.quanetro.ffce.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the millisecond times of the server beans for display and parses the dates typed in
 * pickers ("2017-3-5" with "yyyy-MM-dd") back to milliseconds.
 */
public class DateFormatter {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String MONTH_DAY_TIME = "MM月dd日 HH:mm";
    private static final String TIME = "HH:mm";

    /**
     * time formatted with pattern, e.g. ("yyyy-MM-dd", 0) gives "1970-01-01" in UTC.
     */
    public static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 自定义日期格式: the same as format(pattern, time).
     */
    public static String 自定义日期格式(String pattern, long time) {
        return format(pattern, time);
    }

    /** yyyy-MM-dd */
    public static String format(long time) {
        return format(DATE, time);
    }

    /** yyyy-MM-dd */
    public static String formatDate(long time) {
        return format(DATE, time);
    }

    public static String formatDate(String pattern, long time) {
        return format(pattern, time);
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatTime(long time) {
        return format(DATE_TIME, time);
    }

    /** MM月dd日 HH:mm */
    public static String formatDateTime(long time) {
        return format(MONTH_DAY_TIME, time);
    }

    /**
     * For list rows: HH:mm for today, yyyy-MM-dd for earlier days.
     */
    public static String formatListTime(long time) {
        return isToday(time) ? format(TIME, time) : format(DATE, time);
    }

    /**
     * For the steps of a timeline: yyyy-MM-dd HH:mm.
     */
    public static String formatTimelineTime(long time) {
        return format(DATE_TIME, time);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getTodayDate() {
        return format(DATE, System.currentTimeMillis());
    }

    /**
     * The milliseconds of date read with pattern, 0 when it doesn't match.
     */
    public static long parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    public static long parseDate(String date, String pattern) {
        return parse(date, pattern);
    }

    public static long toMillis(String date, String pattern) {
        return parse(date, pattern);
    }

    public static long toTimestamp(String date, String pattern) {
        return parse(date, pattern);
    }

    private static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
