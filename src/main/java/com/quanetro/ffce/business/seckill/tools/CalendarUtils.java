package com.quanetro.ffce.business.seckill.tools;

import com.quanetro.ffce.business.seckill.model.model_prjreg.Day;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Date helpers of the lease start calendar. The pickable window starts today and lasts a given
 * number of days; each month page gets the part of the window that falls in it.
 */
public class CalendarUtils {

    /**
     * Midnight (local time) of the day that holds millis.
     */
    public static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * How many month boundaries a window of days starting on from crosses; 0 when it ends in the
     * same month.
     */
    public static int monthsSpanned(Calendar from, int days) {
        Calendar end = (Calendar) from.clone();
        end.add(Calendar.DATE, Math.max(days - 1, 0));
        return (end.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }

    /**
     * Days left in the current month, today included.
     */
    public static int remainingDaysInMonth() {
        Calendar today = Calendar.getInstance();
        return today.getActualMaximum(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH) + 1;
    }

    /**
     * Total days of the count months that follow the current month.
     */
    public static int daysInMonthsAhead(int count) {
        int days = 0;
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < count; i++) {
            month.add(Calendar.MONTH, 1);
            days += month.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return days;
    }

    /**
     * The cells of the month that holds month: one blank cell per weekday before the 1st (weeks
     * start on Sunday), then one cell per day. The window of orderDays pickable days starts today
     * in the current month and on the 1st in later months. The cell equal to selectedDate (year,
     * month and day in that order, any separators) is marked ordered.
     */
    public static ArrayList<Day> buildCalendarDays(Calendar month, int orderDays, String selectedDate) {
        ArrayList<Day> days = new ArrayList<>();
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        long firstMillis = startOfDay(first.getTimeInMillis());
        int blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            days.add(new Day("", false, Day.DayType.NOT_ENABLE));
        }
        long today = startOfDay(System.currentTimeMillis());
        long windowStart = Math.max(today, firstMillis);
        int[] selected = parseDate(selectedDate);
        int year = first.get(Calendar.YEAR);
        int monthOfYear = first.get(Calendar.MONTH) + 1;
        int count = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar cursor = (Calendar) first.clone();
        for (int d = 1; d <= count; d++) {
            cursor.set(Calendar.DAY_OF_MONTH, d);
            long dayMillis = startOfDay(cursor.getTimeInMillis());
            boolean ordered = selected != null && selected[0] == year && selected[1] == monthOfYear && selected[2] == d;
            long index = dayIndex(windowStart, dayMillis);
            boolean inWindow = dayMillis >= windowStart && index < orderDays;
            long fromToday = dayIndex(today, dayMillis);
            Day.DayType type;
            String name = String.valueOf(d);
            if (dayMillis == today) {
                type = inWindow ? Day.DayType.TODAY : Day.DayType.TODAY_DISABLE;
            } else if (!inWindow) {
                type = Day.DayType.NOT_ENABLE;
            } else if (fromToday == 1) {
                type = Day.DayType.TOMORROW;
                name = "明天";
            } else if (fromToday == 2) {
                type = Day.DayType.T_D_A_T;
                name = "后天";
            } else {
                type = Day.DayType.ENABLE;
            }
            days.add(new Day(name, ordered, type));
        }
        return days;
    }

    private static long dayIndex(long fromDay, long toDay) {
        // Rounded, so a daylight saving shift of an hour does not change the count.
        return Math.round((toDay - fromDay) / 86400000.0);
    }

    private static int[] parseDate(String date) {
        if (date == null) {
            return null;
        }
        String[] parts = date.trim().split("\\D+");
        if (parts.length < 3) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
