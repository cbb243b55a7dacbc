// Stand-in for necer NCalendar's WeekBar: the weekday names above the month, Monday first.
package com.necer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {
    private static final String[] NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    public WeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (String name : NAMES) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, pad, 0, pad);
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
