// Stand-in for bigkoo Android-PickerView's TimePickerView: a date picker dialog at the bottom of
// the screen on the app's own layout, whose wheels (ids year, month, day and hour, the 时辰) show
// solar or lunar dates. returnData() hands the chosen date, and the 时辰 as "0".."12", to the
// OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView {
    private static final String[] SHICHEN = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时",
            "未时", "申时", "酉时", "戌时", "亥时", "子时"};

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView hour;
    private final int startYear;
    private final int endYear;
    private final List<int[]> lunarMonths = new ArrayList<>();
    private boolean lunar;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        View content = LayoutInflater.from(context).inflate(builder.layoutRes, null);
        String[] names = {"year", "month", "day", "hour", "min", "second"};
        WheelView[] wheels = new WheelView[names.length];
        for (int i = 0; i < names.length; i++) {
            wheels[i] = (WheelView) content.findViewById(
                    context.getResources().getIdentifier(names[i], "id", context.getPackageName()));
            if (wheels[i] != null) {
                // The minute and second wheels stay hidden even when type asks for them, unlike
                // the library, which shows each wheel that type turns on. Only year, month, day
                // and the 时辰 wheel are filled.
                wheels[i].setVisibility(builder.type[i] && i < 4 ? View.VISIBLE : View.GONE);
                wheels[i].setDividerColor(builder.dividerColor);
            }
        }
        year = wheels[0];
        month = wheels[1];
        day = wheels[2];
        hour = wheels[3];
        // Only the years of startDate and endDate bound the wheels here. Their months and days are
        // ignored, whereas the library also limits the first and last months and days of the
        // range.
        startYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        endYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(y + "年");
        }
        year.setItems(years);
        if (hour != null) {
            List<String> shichen = new ArrayList<>();
            for (String name : SHICHEN) {
                shichen.add(name);
            }
            hour.setItems(shichen);
        }
        year.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillMonths();
            }
        });
        month.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillDays();
            }
        });
        if (builder.customListener != null) {
            builder.customListener.customLayout(content);
        }
        // The library adds the picker to the activity's decor view unless it is set to show as a
        // dialog. This stub always shows it in a Dialog, full width and pinned to the bottom.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isLunarCalendar() {
        return lunar;
    }

    public void setLunarCalendar(boolean lunar) {
        Calendar current = selected();
        this.lunar = lunar;
        setDate(current);
    }

    public void setDate(Calendar date) {
        int y = date.get(Calendar.YEAR);
        int m = date.get(Calendar.MONTH) + 1;
        int d = date.get(Calendar.DAY_OF_MONTH);
        if (lunar) {
            int[] l = LunarCalendar.solarToLunar(y, m, d);
            year.setCurrentItem(l[0] - startYear);
            fillMonths();
            for (int i = 0; i < lunarMonths.size(); i++) {
                if (lunarMonths.get(i)[0] == l[1] && lunarMonths.get(i)[1] == l[3]) {
                    month.setCurrentItem(i);
                }
            }
            fillDays();
            day.setCurrentItem(l[2] - 1);
        } else {
            year.setCurrentItem(y - startYear);
            fillMonths();
            month.setCurrentItem(m - 1);
            fillDays();
            day.setCurrentItem(d - 1);
        }
        if (hour != null) {
            hour.setCurrentItem((date.get(Calendar.HOUR_OF_DAY) + 1) / 2);
        }
    }

    public void returnData() {
        int shichen = hour != null && hour.getVisibility() == View.VISIBLE ? hour.getCurrentItem() : 0;
        Date date = selected().getTime();
        builder.timeSelectListener.onTimeSelect(date, null, String.valueOf(shichen));
    }

    private Calendar selected() {
        int y = startYear + year.getCurrentItem();
        int m = month.getCurrentItem() + 1;
        int d = day.getCurrentItem() + 1;
        if (lunar) {
            int[] lunarMonth = lunarMonths.get(month.getCurrentItem());
            int[] solar = LunarCalendar.lunarToSolar(y, lunarMonth[0], d, lunarMonth[1] == 1);
            y = solar[0];
            m = solar[1];
            d = solar[2];
        }
        int shichen = hour != null && hour.getVisibility() == View.VISIBLE ? hour.getCurrentItem() : 0;
        return new GregorianCalendar(y, m - 1, d, Math.max(0, shichen * 2 - 1), 0);
    }

    private void fillMonths() {
        List<String> items = new ArrayList<>();
        lunarMonths.clear();
        int y = startYear + year.getCurrentItem();
        int leap = lunar ? LunarCalendar.leapMonth(y) : 0;
        for (int m = 1; m <= 12; m++) {
            items.add(lunar ? ChinaDate.nStr1[m] + "月" : m + "月");
            lunarMonths.add(new int[]{m, 0});
            if (m == leap) {
                items.add("闰" + ChinaDate.nStr1[m] + "月");
                lunarMonths.add(new int[]{m, 1});
            }
        }
        month.setItems(items);
        fillDays();
    }

    private void fillDays() {
        int y = startYear + year.getCurrentItem();
        List<String> items = new ArrayList<>();
        if (lunar) {
            int[] lunarMonth = lunarMonths.get(month.getCurrentItem());
            int count = LunarCalendar.daysInMonth(y, lunarMonth[0], lunarMonth[1] == 1);
            for (int d = 1; d <= count; d++) {
                items.add(ChinaDate.getChinaDate(d));
            }
        } else {
            int count = new GregorianCalendar(y, month.getCurrentItem(), 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= count; d++) {
                items.add(d + "日");
            }
        }
        day.setItems(items);
    }
}
