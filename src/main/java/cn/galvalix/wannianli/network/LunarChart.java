/*
 * Converts between Gregorian dates and Chinese lunar dates, and names gan-zhi cycle values. A date
 * is held as solarDay, a count of days since the Unix epoch, and every constructor ends in
 * setSolarDay. setSolarDay walks lunar years and months from FIRST_DAY, using lengths that
 * months() decodes from YEAR_INFO, to fill year, month, day and leap. setLunar goes the other way
 * by summing the same lengths, and getNameList combines solarDay, hour and a solar-longitude
 * estimate into four gan-zhi pairs.
 */
package cn.galvalix.wannianli.network;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class LunarChart {
    /**
     * Day arithmetic runs in UTC so that no zone offset or daylight-saving shift turns epoch
     * milliseconds into a non-multiple of DAY_MILLIS.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final long DAY_MILLIS = 86400000L;
    private static final int FIRST_YEAR = 1900;
    /**
     * One entry per lunar year counted from FIRST_YEAR, read only through months(). A year outside
     * the table makes months() throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] YEAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };
    /**
     * Epoch-day number that setSolarDay treats as day one of the first month of FIRST_YEAR; all
     * lunar offsets count from it.
     */
    private static final long FIRST_DAY = -25537;
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] NUMBERS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private int year;
    private int month;
    private int day;
    /**
     * True when month is the intercalary copy of that month number.
     */
    private boolean leap;
    /**
     * Local hour 0–23, used by getDate and the hour pair in getNameList. Only the Date and private
     * constructors set it, so the others leave it 0.
     */
    private int hour;
    /**
     * Days since the Unix epoch in UTC; getDate, toLeap and getNameList all work from this value.
     */
    private long solarDay;

    public LunarChart() {
        this(new Date());
    }

    public LunarChart(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        setSolar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    public LunarChart(String year, String month, String day) {
        setSolar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
    }

    public LunarChart(int year, int month, int day, boolean leap) {
        setLunar(year, month, day, leap);
    }

    /**
     * monthIndex is a 1-based position in the year's months() list, which includes the leap month.
     * In a year whose leap month follows the fourth, index 5 is the leap fourth month and index 6
     * is the fifth.
     */
    public LunarChart(int year, int monthIndex, int day) {
        int[] m = months(year).get(monthIndex - 1);
        setLunar(year, m[0], day, m[1] == 1);
    }

    public LunarChart(int year, int monthIndex, int day, int fen) {
        this(year, monthIndex, day);
    }

    private LunarChart(long solarDay, int hour) {
        this.hour = hour;
        setSolarDay(solarDay);
    }

    /**
     * Clearing first zeroes the time fields, so the millis are an exact multiple of DAY_MILLIS.
     * The division therefore stays exact before the epoch, where it would otherwise truncate
     * toward zero.
     */
    private void setSolar(int y, int m, int d) {
        GregorianCalendar cal = new GregorianCalendar(UTC);
        cal.clear();
        cal.set(y, m - 1, d);
        setSolarDay(cal.getTimeInMillis() / DAY_MILLIS);
    }

    /**
     * Subtracts whole lunar years, then month lengths in list order, until the remainder fits
     * inside a month; that remainder plus one is the day. For example, offset 31 in a year whose
     * first entry has 30 days lands on day 2 of the second list entry.
     */
    private void setSolarDay(long days) {
        solarDay = days;
        long offset = days - FIRST_DAY;
        year = FIRST_YEAR;
        while (offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        for (int[] m : months(year)) {
            if (offset < m[2]) {
                month = m[0];
                leap = m[1] == 1;
                day = (int) offset + 1;
                return;
            }
            offset -= m[2];
        }
    }

    private void setLunar(int y, int m, int d, boolean isLeap) {
        long days = FIRST_DAY;
        for (int i = FIRST_YEAR; i < y; i++) {
            days += yearDays(i);
        }
        for (int[] mi : months(y)) {
            // A leap month matches only when it is requested and the year's leap month is m.
            // Otherwise the regular month is used, so asking for a leap month the year lacks gives
            // the regular one.
            if (mi[0] == m && mi[1] == (isLeap && getLeapMonth(y) == m ? 1 : 0)) {
                break;
            }
            days += mi[2];
        }
        // A day past the month's length is not rejected; setSolarDay carries it into the following
        // month.
        setSolarDay(days + d - 1);
    }

    private static int yearDays(int y) {
        int sum = 0;
        for (int[] m : months(y)) {
            sum += m[2];
        }
        return sum;
    }

    /**
     * Builds {month number, leap flag, day count} entries in calendar order, with the leap month
     * inserted right after the regular month of the same number.
     */
    private static List<int[]> months(int y) {
        List<int[]> list = new ArrayList<>();
        int info = YEAR_INFO[y - FIRST_YEAR];
        for (int m = 1; m <= 12; m++) {
            // Month m's length flag is bit 0x10000 >> m, so month 1 reads 0x8000 and month 12
            // reads 0x10. A set bit means 30 days, a clear bit 29.
            list.add(new int[]{m, 0, (info & (0x10000 >> m)) != 0 ? 30 : 29});
            // The low four bits name the leap month. A value of 0 matches no m, so that year gets
            // twelve entries.
            if ((info & 0xf) == m) {
                // Bit 0x10000 alone decides the leap month's length.
                list.add(new int[]{m, 1, (info & 0x10000) != 0 ? 30 : 29});
            }
        }
        return list;
    }

    public static int getLeapMonth(int year) {
        for (int[] m : months(year)) {
            if (m[1] == 1) {
                return m[0];
            }
        }
        return 0;
    }

    /**
     * Gives the regular month's length only, and 0 when month lies outside 1–12.
     */
    public static int getMonthDays(int year, int month) {
        for (int[] m : months(year)) {
            if (m[0] == month && m[1] == 0) {
                return m[2];
            }
        }
        return 0;
    }

    public static int getMonthCount(int year) {
        return months(year).size();
    }

    /**
     * Uses the same 1-based, leap-inclusive index as the three-int constructor.
     */
    public static int getDayCount(int year, int monthIndex) {
        return months(year).get(monthIndex - 1)[2];
    }

    public static String getMonthName(int month) {
        return MONTH_NAMES[month - 1];
    }

    /**
     * The tens digit picks the prefix and the units digit the numeral, so 1 gives 初一 and 21 gives
     * 廿一. Exact tens are handled first because units 0 maps to 十, which would make 10 read 十十.
     */
    public static String getDayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + NUMBERS[day % 10];
    }

    public static String getShiChenName(int index) {
        return ZHI[index] + "时";
    }

    public static String[] getShiChenNames() {
        String[] names = new String[12];
        for (int i = 0; i < 12; i++) {
            names[i] = getShiChenName(i);
        }
        return names;
    }

    public static int getShiChenIndex(String name) {
        for (int i = 0; i < 12; i++) {
            if (name.startsWith(ZHI[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * hour indexes ZHI directly, so it must be a branch index 0–11, not a clock hour.
     */
    public static String getMinuteText(int hour, int fen) {
        return getShiChenName(hour) + fen + "分";
    }

    /**
     * For 2024 the index is 2020; floorMod 10 gives 0 and floorMod 12 gives 4, so the result is
     * 甲辰.
     */
    public static String getYearGanZhi(int year) {
        return ganZhi(year - 4);
    }

    /**
     * floorMod keeps negative indices, such as those of early years, inside both arrays.
     */
    private static String ganZhi(long index) {
        return GAN[(int) Math.floorMod(index, 10L)] + ZHI[(int) Math.floorMod(index, 12L)];
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getDayValue() {
        return String.valueOf(day);
    }

    /**
     * Reads the calendar date of solarDay in UTC, then rebuilds it in the local zone at hour, with
     * minutes and seconds zero.
     */
    public Date getDate() {
        Calendar cal = Calendar.getInstance();
        GregorianCalendar utc = new GregorianCalendar(UTC);
        utc.setTimeInMillis(solarDay * DAY_MILLIS);
        cal.clear();
        cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), hour, 0);
        return cal.getTime();
    }

    public String getLunarText() {
        return (leap ? "闰" : "") + getMonthName(month);
    }

    public String[] getMonthNames() {
        return LunarUtils.getMonthNames(year, true);
    }

    public String[] getDayNames() {
        // A leap month sits right after its regular month, so its 1-based list index is month + 1.
        String[] days = new String[leap ? getDayCount(year, month + 1) : getMonthDays(year, month)];
        for (int i = 0; i < days.length; i++) {
            days[i] = getDayName(i + 1);
        }
        return days;
    }

    public LunarChart getNonLeapChart() {
        // The day is clamped because a leap month can have 30 days while the regular month of that
        // number has 29.
        return new LunarChart(year, month, Math.min(day, getMonthDays(year, month)), false);
    }

    public LunarChart toLeap() {
        // Builds a chart for the next solar day at hour 0.
        return new LunarChart(solarDay + 1, 0);
    }

    public String formatDate() {
        return String.format("%04d,%02d,%02d", year, month, day);
    }

    public List<String> getNameList() {
        List<String> list = new ArrayList<>();
        list.add(getYearGanZhi(year));
        GregorianCalendar utc = new GregorianCalendar(UTC);
        utc.setTimeInMillis(solarDay * DAY_MILLIS);
        int solarYear = utc.get(Calendar.YEAR);
        // 2440587.5 is the Julian date at the Unix epoch; 16 hours are added before the solar
        // longitude is read.
        double jd = solarDay + 2440587.5 + 16.0 / 24;
        // Splits the ecliptic into 30-degree months starting at 315 degrees. A longitude of 320
        // gives (320-315+360)%360/30 = 0, whose branch (0+2)%12 is 寅, and a longitude of 10 gives
        // 55/30 = 1.
        int monthIndex = (int) (((sunLongitude(jd) - 315 + 360) % 360) / 30);
        // In January or February, indices 10 and 11 still belong to the previous year's cycle. For
        // example, longitude 290 gives index 11, so termYear is solarYear - 1.
        int termYear = utc.get(Calendar.MONTH) < 2 && monthIndex >= 10 ? solarYear - 1 : solarYear;
        // Month stem from the year: termYear 2024 gives floorMod(2020,5) = 0, so index 0 starts at
        // GAN[2] and yields 丙寅.
        int monthGan = Math.floorMod(termYear - 4, 5) * 2 + 2 + monthIndex;
        list.add(GAN[monthGan % 10] + ZHI[(monthIndex + 2) % 12]);
        // The day index is solarDay + 17, so epoch day 0 gives GAN[7] and ZHI[5], 辛巳.
        list.add(ganZhi(solarDay + 17));
        // Uses the same two-hour mapping as DateUtil: hours 23 and 0 give 0, and hours 1 and 2
        // give 1.
        int zhi = (hour + 1) / 2 % 12;
        // From 23:00 the hour takes the next day's stem, so the day index moves on by one.
        long dayGan = Math.floorMod(solarDay + 17 + (hour >= 23 ? 1 : 0), 10L);
        // Day stem mod 5 times 2 gives the stem of the 子 hour, and the branch index is added to
        // it; dayGan 0 with zhi 0 gives GAN[0].
        list.add(GAN[(int) ((dayGan % 5 * 2 + zhi) % 10)] + ZHI[zhi]);
        return list;
    }

    /**
     * Estimates apparent solar longitude in degrees from Julian centuries since J2000. It adds the
     * equation of center to the mean longitude, then subtracts small aberration and nutation
     * terms.
     */
    private static double sunLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        // The double modulo brings negative angles back into 0–360.
        return ((lambda % 360) + 360) % 360;
    }
}
