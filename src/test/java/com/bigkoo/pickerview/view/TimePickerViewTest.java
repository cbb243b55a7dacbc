/*
 * Builds a date picker on the custom lunar layout, with the finish button and lunar checkbox wired
 * as the calendar tab does. It switches to lunar, taps the month wheel and finishes, then checks
 * that the listener receives the solar date of the lunar day picked. The layout listeners reach
 * the picker through a field, and that field is set before any of them runs.
 */
package com.bigkoo.pickerview.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import cn.galvalix.wannianli.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimePickerViewTest {
    /**
     * The layout's listeners are created during build and call back into the picker, so it is kept
     * in a field that is set once build returns, before any click.
     */
    private TimePickerView picker;
    private String picked;

    @Test
    public void lunarPickHandsTheSolarDateToTheListenerAsTheCalendarTabWiresIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar start = Calendar.getInstance();
        start.set(1900, 12, 1);
        Calendar end = Calendar.getInstance();
        // Months count from 0: end is 2099-12-31 and shown is 2023-03-22.
        end.set(2099, 11, 31);
        Calendar shown = Calendar.getInstance();
        shown.set(2023, 2, 22);
        picker = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String shichen) {
                picked = new SimpleDateFormat("yyyy-MM-dd").format(date);
            }
        }).setDate(shown).setRangDate(start, end)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picker.returnData();
                                picker.dismiss();
                            }
                        });
                        ((CheckBox) v.findViewById(R.id.cb_lunar)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The box's isChecked is ignored; the picker's own state is
                                // flipped, so each change of the box toggles lunar mode once.
                                picker.setLunarCalendar(!picker.isLunarCalendar());
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).build();
        picker.show();
        // Idling lets the dialog show and lay out its wheels before their heights are read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_lunar)).setChecked(true);
        // 2023-03-22 is 闰二月初一; a tap one row below the middle of the month wheel picks 三月.
        WheelView month = (WheelView) dialog.findViewById(R.id.month);
        // A wheel h px tall is tapped at 0.7 h. The day stays 初一, so lunar 2023 三月初一 comes back as
        // solar 2023-04-20.
        tap(month, month.getHeight() / 2f + month.getHeight() / 5f);
        dialog.findViewById(R.id.tv_finish).performClick();
        assertEquals("2023-04-20", picked);
    }

    /**
     * Down and up come 50 ms apart at the same point, so the wheel sees a tap, not a drag.
     */
    private static void tap(View view, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
