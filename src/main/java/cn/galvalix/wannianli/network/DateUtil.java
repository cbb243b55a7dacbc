/*
 * Date helpers built on Calendar and SimpleDateFormat in the default time zone. They use
 * yyyy-MM-dd strings for parsing and comparing, and map weekdays and clock hours to Chinese names.
 */
package cn.galvalix.wannianli.network;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd";
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] SHI_CHEN = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    /**
     * Computed once when the class loads, so it keeps that day's date until something reassigns
     * it.
     */
    public static String selectedDate = getTodayDate();

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar.MONTH is zero-based, so adding one gives 1–12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static Date getCurrentTime() {
        return new Date();
    }

    public static String getTodayDate() {
        return formatDate(new Date(), PATTERN);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Unparseable input yields null, and isStartBeforeEnd then throws NullPointerException for
     * such strings.
     */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat(PATTERN).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parsing and reformatting compares only the day part. Unlike parseDate, this lets
     * ParseException propagate.
     */
    public static boolean isToday(String date) throws ParseException {
        return formatDate(new SimpleDateFormat(PATTERN).parse(date), PATTERN).equals(getTodayDate());
    }

    /**
     * True when start is the same day as end or earlier.
     */
    public static boolean isStartBeforeEnd(String start, String end) {
        return !parseDate(start).after(parseDate(end));
    }

    public static String getWeekDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes WEEK_DAYS.
        return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static int getShiChenIndex(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Each branch spans two hours starting at an odd hour: 23 gives 24/2%12 = 0, 0 gives 0, 1
        // gives 1, and 22 gives 11.
        return (cal.get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
    }

    public static String getShiChen(int hour) {
        return SHI_CHEN[(hour + 1) / 2 % 12];
    }
}
