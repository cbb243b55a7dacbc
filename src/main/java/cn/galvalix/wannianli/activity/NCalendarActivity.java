/*
 * Shows a calendar view and, whenever the calendar reports a change, writes the year, month and
 * selected date into tvResult.
 */
package cn.galvalix.wannianli.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.NCalendarBinding;

import com.necer.listener.OnCalendarChangedListener;
import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public class NCalendarActivity extends AppCompatActivity {

    NCalendarBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_ncalendar);
        binding.miui10Calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {

                // The date prints in Joda-Time's ISO form, year-month-day, while year and month
                // are plain ints with no padding.
                binding.tvResult.setText(year + "年" + month + "月   当前页面选中 " + localDate);

            }
        });
    }
}
