// Stand-in for bigkoo Android-PickerView's ChinaDate: Chinese names of lunar months and days.
package com.bigkoo.pickerview.utils;

public class ChinaDate {
    public static final String[] nStr1 = {"", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    private static final String[] DIGITS = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] TENS = {"初", "十", "廿", "三"};

    /** The name of lunar day 1..30: 初一 … 初十, 十一 … 二十, 廿一 … 三十. */
    public static String getChinaDate(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return TENS[day / 10] + DIGITS[day % 10];
    }
}
