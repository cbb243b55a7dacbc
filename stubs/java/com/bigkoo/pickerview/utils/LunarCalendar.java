// Stand-in for bigkoo Android-PickerView's LunarCalendar: converts between solar and lunar dates
// (months 1..12, a leap month flagged), on android.icu's ChineseCalendar.
package com.bigkoo.pickerview.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class LunarCalendar {
    private static final int EPOCH_OFFSET = 2637;

    /** Returns {lunarYear, lunarMonth, lunarDay, 1 if the month is a leap month else 0}. */
    public static int[] solarToLunar(int year, int month, int monthDay) {
        GregorianCalendar solar = new GregorianCalendar(year, month - 1, monthDay, 12, 0);
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(solar.getTimeInMillis());
        return new int[]{lunar.get(ChineseCalendar.EXTENDED_YEAR) - EPOCH_OFFSET,
                lunar.get(Calendar.MONTH) + 1, lunar.get(Calendar.DAY_OF_MONTH),
                lunar.get(ChineseCalendar.IS_LEAP_MONTH)};
    }

    /** Returns {year, month, day} of the solar date. */
    public static int[] lunarToSolar(int year, int month, int monthDay, boolean isLeapMonth) {
        ChineseCalendar lunar = lunarMonth(year, month, isLeapMonth);
        lunar.set(Calendar.DAY_OF_MONTH, Math.min(monthDay, lunar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        GregorianCalendar solar = new GregorianCalendar();
        solar.setTimeInMillis(lunar.getTimeInMillis());
        return new int[]{solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH)};
    }

    /** The leap month of a lunar year, or 0 when it has none. */
    public static int leapMonth(int year) {
        for (int month = 1; month <= 12; month++) {
            ChineseCalendar lunar = lunarMonth(year, month, true);
            if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 && lunar.get(Calendar.MONTH) == month - 1) {
                return month;
            }
        }
        return 0;
    }

    public static int daysInMonth(int year, int month, boolean isLeapMonth) {
        return lunarMonth(year, month, isLeapMonth).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static ChineseCalendar lunarMonth(int year, int month, boolean isLeapMonth) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.clear();
        lunar.set(ChineseCalendar.EXTENDED_YEAR, year + EPOCH_OFFSET);
        lunar.set(Calendar.MONTH, month - 1);
        lunar.set(ChineseCalendar.IS_LEAP_MONTH, isLeapMonth ? 1 : 0);
        lunar.set(Calendar.DAY_OF_MONTH, 1);
        lunar.set(Calendar.HOUR_OF_DAY, 12);
        lunar.getTimeInMillis();
        return lunar;
    }
}
