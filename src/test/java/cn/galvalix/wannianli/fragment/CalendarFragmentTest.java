/*
 * Tests the calendar tab, the first fragment of MainActivity. It covers picking a solar or lunar
 * date through the title's dialog and reading the day's lunar date, pillars, term, 宜 and 忌. It
 * also covers tapping another day cell and the jump button that shows the almanac tab. launch
 * builds a fresh activity for each test with contact "1" and its own android_id, and close
 * destroys it. The helpers drag the picker wheels with touch events and search the view tree for a
 * day cell or for all texts.
 */
package cn.galvalix.wannianli.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.MainActivity;
import cn.galvalix.wannianli.activity.huangli.QiMingWebActivity;
import com.contrarywind.view.WheelView;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();
    private ActivityController<MainActivity> main;
    private MainActivity activity;
    private View page;

    @Before
    public void launch() {
        App.loginFlag = "1";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "calendar-" + System.nanoTime());
        activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The calendar page is taken to be the first fragment the activity adds.
        page = activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    @Test
    public void aChosenDayShowsItsLunarDateSiZhuTermAndYiJi() {
        // Indices are 0-based from 1900 for the year and from January for the month. Year 124,
        // month 11 and day 20 mean 2024-12-21, which the lunar text 冬月廿一 confirms against 冬月二十 for
        // the 20th below.
        pick(false, 2024 - 1900, 11, 20);
        assertTrue(Settle.until(() -> texts(page).contains("元始天尊圣诞") && text(R.id.siZhuText).startsWith("甲辰年 丙子月 己未日")));
        assertEquals("2024年12月", text(R.id.title));
        assertEquals("冬月廿一", text(R.id.lunarDateText));
        assertEquals("冬至", text(R.id.currentJieQiText));
        assertTrue(texts(page).contains("安床") && texts(page).contains("安门"));

        // Day cells are tagged with their LocalDate; tapping the 20th must reload the lists for
        // that day.
        dayCell(page, new LocalDate(2024, 12, 20)).performClick();
        assertTrue(Settle.until(() -> texts(page).contains("破屋") && text(R.id.lunarDateText).equals("冬月二十")));
        assertEquals("大雪", text(R.id.currentJieQiText));

        ((RecyclerView) page.findViewById(R.id.homeRecycler)).getChildAt(0).performClick();
        // The first item of the home list opens the analysis page for the selected day's 宜.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QiMingWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith(App.baseUrl + "html/feedback/analysisN.html?"));
        assertTrue(next.getStringExtra("url").endsWith("&selectDate=2024-12-20&intoType=yi"));
    }

    @Test
    public void thePickerJumpsToALunarDate() {
        // Lunar 2023 has a leap second month: 正, 二, 闰二 …; 闰二月初一 is 2023-03-22.
        pick(true, 2023 - 1900, 2, 0);
        assertTrue(Settle.until(() -> text(R.id.title).equals("2023年3月") && text(R.id.lunarDateText).equals("闰二月初一")));
    }

    @Test
    public void theJumpButtonShowsTheAlmanacTab() {
        page.findViewById(R.id.rightImg).performClick();
        Settle.idle(200);
        boolean almanacShown = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The almanac must be shown and the calendar hidden, not removed.
            almanacShown |= fragment instanceof AlmanacFragment && !fragment.isHidden();
            assertTrue(!(fragment instanceof CalendarFragment) || fragment.isHidden());
        }
        assertTrue(almanacShown);
    }

    private void pick(boolean lunar, int year, int month, int day) {
        page.findViewById(R.id.title).performClick();
        // The idle lets the dialog show before it is read.
        Settle.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking cb_lunar switches the wheels to lunar years, months and days before they are
        // turned.
        if (lunar) {
            ((CheckBox) dialog.findViewById(R.id.cb_lunar)).setChecked(true);
        }
        turn((WheelView) dialog.findViewById(R.id.year), year);
        turn((WheelView) dialog.findViewById(R.id.month), month);
        turn((WheelView) dialog.findViewById(R.id.day), day);
        dialog.findViewById(R.id.tv_finish).performClick();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Drags the wheel from its middle as if each item took a fifth of its height, so the drag
     * spans index minus the current item. For example, a 500-pixel wheel at item 0 turned to 11
     * drags from 250 to 250 - 11 * 100 = -850, an upward drag of 1100 pixels.
     */
    private static void turn(WheelView wheel, int index) {
        float middle = wheel.getHeight() / 2f;
        float to = middle - (index - wheel.getCurrentItem()) * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, middle, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /**
     * Depth-first search for the view whose tag equals the day; null when none has it.
     */
    private static View dayCell(View view, LocalDate day) {
        if (day.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects every TextView's text below view, depth first, so a check can look for a word
     * anywhere on the page.
     */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
