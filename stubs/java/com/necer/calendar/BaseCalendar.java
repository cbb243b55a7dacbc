// Stand-in for necer NCalendar's BaseCalendar: a month page of day cells, Monday first. A tap on
// a day selects it; a horizontal swipe shows the next or previous month with the same day
// selected.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.LocalDate;

/**
 * The library's calendar is a ViewPager whose pages slide from month to month. This stub is a
 * single six-row grid that redraws in place. Only a fling or a tap on a day outside the month
 * changes the month.
 */
public class BaseCalendar extends LinearLayout {
    public interface OnDateSelectedListener {
        void onDateSelected(BaseCalendar calendar, LocalDate date);
    }

    private final TextView[] cells = new TextView[42];
    private final GestureDetector gestures;
    private LocalDate selected = LocalDate.now();
    private OnDateSelectedListener listener;

    public BaseCalendar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, pad, 0, pad);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select((LocalDate) v.getTag());
                    }
                });
                cells[row * 7 + col] = cell;
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                select(selected.plusMonths(velocityX < 0 ? 1 : -1));
                return true;
            }
        });
        show();
    }

    void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    LocalDate getSelectedDate() {
        return selected;
    }

    void select(LocalDate date) {
        selected = date;
        show();
        if (listener != null) {
            listener.onDateSelected(this, date);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestures.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void show() {
        LocalDate first = selected.withDayOfMonth(1);
        LocalDate day = first.minusDays(first.getDayOfWeek() - 1);
        LocalDate today = LocalDate.now();
        for (TextView cell : cells) {
            cell.setTag(day);
            cell.setText(String.valueOf(day.getDayOfMonth()));
            boolean inMonth = day.getMonthOfYear() == selected.getMonthOfYear();
            cell.setTextColor(day.equals(today) ? Color.RED : inMonth ? Color.BLACK : Color.LTGRAY);
            cell.setBackgroundColor(day.equals(selected) ? 0x33FF0000 : Color.TRANSPARENT);
            day = day.plusDays(1);
        }
    }
}
