// Stand-in for bigkoo Android-PickerView's LunarCalendar: converts between solar and lunar dates
// (months 1..12, a leap month flagged), on the app's own lunar table (LunarChart).
package com.bigkoo.pickerview.utils;

import cn.galvalix.wannianli.network.LunarChart;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class LunarCalendar {
    /** Returns {lunarYear, lunarMonth, lunarDay, 1 if the month is a leap month else 0}. */
    public static int[] solarToLunar(int year, int month, int monthDay) {
        LunarChart lunar = new LunarChart(new GregorianCalendar(year, month - 1, monthDay).getTime());
        return new int[]{lunar.getYear(), lunar.getMonth(), lunar.getDay(), lunar.getLunarText().startsWith("闰") ? 1 : 0};
    }

    /** Returns {year, month, day} of the solar date. */
    public static int[] lunarToSolar(int year, int month, int monthDay, boolean isLeapMonth) {
        Calendar solar = Calendar.getInstance();
        solar.setTime(new LunarChart(year, month, Math.min(monthDay, daysInMonth(year, month, isLeapMonth)), isLeapMonth).getDate());
        return new int[]{solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH)};
    }

    /** The leap month of a lunar year, or 0 when it has none. */
    public static int leapMonth(int year) {
        return LunarChart.getLeapMonth(year);
    }

    public static int daysInMonth(int year, int month, boolean isLeapMonth) {
        return isLeapMonth ? LunarChart.getDayCount(year, month + 1) : LunarChart.getMonthDays(year, month);
    }
}
