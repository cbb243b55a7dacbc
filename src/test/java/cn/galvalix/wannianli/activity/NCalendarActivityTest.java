package cn.galvalix.wannianli.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.galvalix.wannianli.R;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class NCalendarActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void calendarHandsTodayAndThenTheTappedDayToTheListener() {
        NCalendarActivity activity = Robolectric.buildActivity(NCalendarActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView result = (TextView) activity.findViewById(R.id.tv_result);
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "年" + today.getMonthOfYear() + "月   当前页面选中 " + today, result.getText().toString());

        LocalDate other = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
        findDay((ViewGroup) activity.findViewById(R.id.miui10Calendar), other).performClick();
        assertEquals(other.getYear() + "年" + other.getMonthOfYear() + "月   当前页面选中 " + other, result.getText().toString());
    }

    private static View findDay(ViewGroup group, LocalDate date) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (date.equals(child.getTag())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findDay((ViewGroup) child, date);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
