// Stand-in for necer NCalendar's Miui10Calendar: the month page on top of the views it holds. It
// tells its OnCalendarChangedListener the shown year and month and the chosen day, first for
// today and then on every change.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

public class Miui10Calendar extends LinearLayout {
    private final BaseCalendar monthCalendar;
    private OnCalendarChangedListener listener;

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthCalendar = new BaseCalendar(context);
        addView(monthCalendar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthCalendar.setOnDateSelectedListener(new BaseCalendar.OnDateSelectedListener() {
            @Override
            public void onDateSelected(BaseCalendar calendar, LocalDate date) {
                if (listener != null) {
                    listener.onCalendarChange(calendar, date.getYear(), date.getMonthOfYear(), date);
                }
            }
        });
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                monthCalendar.select(monthCalendar.getSelectedDate());
            }
        });
    }

    /** formatDate is yyyy-MM-dd. */
    public void jumpDate(String formatDate) {
        monthCalendar.select(LocalDate.parse(formatDate));
    }

    public void toToday() {
        monthCalendar.select(LocalDate.now());
    }
}
