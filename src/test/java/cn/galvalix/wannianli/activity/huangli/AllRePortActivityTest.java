/*
 * Checks the report preview screen against the server: how it fills, which report rows stay
 * locked, and how its unlock button leads to payment. The helper open builds the screen from a
 * report type and name, and locks reads back what the row locks say. The first test follows one
 * preview up to the pay screen. The second pays for report type 15 and checks that only that
 * report and its palace detail unlock. The last checks that an unknown login flag gets no preview
 * at all.
 */
package cn.galvalix.wannianli.activity.huangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.PayActivity;
import cn.galvalix.wannianli.activity.ReportPerson;
import com.pingplusplus.android.Pingpp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class AllRePortActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    /**
     * Passes empty liuNian, daYunNum and liuyuetu extras alongside the type and name, then runs
     * the whole create-start-resume lifecycle through setup before returning the activity.
     */
    private static AllRePortActivity open(String reportType, String reportName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllRePortActivity.class).putExtra("reportType", reportType)
                .putExtra("reportName", reportName).putExtra("liuNian", "").putExtra("daYunNum", "").putExtra("liuyuetu", "");
        return Robolectric.buildActivity(AllRePortActivity.class, intent).setup().get();
    }

    /** The texts of the locks that the rows of the screen's report list show, once the list is there. */
    private static String locks(Activity screen) {
        ListView rows = screen.findViewById(R.id.list);
        // The adapter only appears once the server has answered. If it never appears within the
        // settle time, the assertTrue fails the test instead of letting a null adapter throw
        // further down.
        assertTrue(Settle.until(() -> rows.getAdapter() != null));
        // The list carries header views, so its adapter is a HeaderViewListAdapter; unwrapping it
        // means only report rows are counted and inflated.
        ListAdapter shown = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < shown.getCount(); i++) {
            // Each row is inflated fresh with a null convertView, so no recycled view can leak
            // another row's lock state.
            ViewGroup lock = shown.getView(i, null, rows).findViewById(R.id.quanxian);
            // A hidden lock adds nothing, so "" means no row is locked, while a single locked row
            // yields exactly its label, for example 开通会员查看全部.
            texts.append(lock.getVisibility() == View.VISIBLE ? ((TextView) lock.getChildAt(0)).getText() : "");
        }
        return texts.toString();
    }

    @Test
    public void previewFillsFromTheServerAndItsUnlockButtonOpensThePayScreen() {
        ReportPerson.make();
        AllRePortActivity activity = open("14", "财富报告");
        // Waiting for the unlock button to become visible is the signal that the server reply has
        // been applied to the screen.
        assertTrue(Settle.until(() -> activity.binding.kaiqi.getVisibility() == View.VISIBLE));

        assertEquals("财富报告", activity.binding.reportTiltle.getText().toString());
        assertTrue(activity.binding.personNum.getText().toString().matches("\\d+人已购买"));
        assertEquals("财帛", activity.binding.text15.getText().toString());
        assertTrue(activity.binding.text36.length() > 0 && activity.binding.text37.length() > 0);
        // The two preview columns must carry different texts, so one value was not copied into
        // both.
        assertNotEquals(activity.binding.text27.getText().toString(), activity.binding.text37.getText().toString());
        ListView rows = activity.findViewById(R.id.list);
        // An unpaid preview shows a single report row, and that row is the locked one asserted
        // next.
        assertEquals(1, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
        assertEquals("开通会员查看全部", locks(activity));

        activity.binding.kaiqi.performClick();
        Intent pay = ReportPerson.started(activity, PayActivity.class);
        assertEquals("14", pay.getStringExtra("reportType"));
        // The pay screen's report name is taken from the screen's intro title, not from the
        // reportName extra passed to open.
        assertEquals(activity.binding.titleIntro.getText().toString(), pay.getStringExtra("reportName"));
    }

    @Test
    public void theTestsPaymentUnlocksThatReportAndItsPalaceDetailWhileAnUnboughtOneStaysLocked() {
        ReportPerson.make();
        AllRePortActivity preview = open("15", "事业报告");
        assertEquals("开通会员查看全部", locks(preview));
        preview.binding.kaiqi.performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, ReportPerson.started(preview, PayActivity.class)).setup().get();
        ((TextView) pay.findViewById(R.id.phoneEt)).setText("13800000000");
        // Without this call the Pingpp run ends cancelled, as BatchYearActivityTest shows; with it
        // the next charge succeeds.
        Pingpp.payNextCharge();
        pay.findViewById(R.id.weixinRl).performClick();
        assertTrue(ReportPerson.runPingpp(pay));

        // A successful payment starts the full report screen, and none of its rows may still show
        // a lock.
        RePortVipActivity report = Robolectric.buildActivity(RePortVipActivity.class, ReportPerson.started(pay, RePortVipActivity.class)).setup().get();
        assertEquals("", locks(report));
        ListView reportRows = report.findViewById(R.id.list);
        ListAdapter sections = ((HeaderViewListAdapter) reportRows.getAdapter()).getWrappedAdapter();
        assertEquals(7, sections.getCount());
        View section = sections.getView(1, null, reportRows);
        // The two events are 100 ms apart at the same y of 50 and move x from 500 to 100, a
        // 400-pixel swipe to the left on the second section.
        long now = SystemClock.uptimeMillis();
        section.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 50, 0));
        section.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 50, 0));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog(); // swiping left asks 准, 不准 or 再看看
        assertTrue(choice.isShowing());
        // The dialog's view is a NumberPicker whose first choice is 准.
        assertEquals("准", ((NumberPicker) shadowOf(choice).getView()).getDisplayedValues()[0]);
        // Buying type 15 leaves report type 2 locked, so the unlock applies to one report only.
        assertEquals("开通会员查看全部", locks(open("2", "姻缘锦囊")));
        // The palace detail of the paid report type 15, for 官禄 in 2025, must also open with no
        // locks.
        Intent palace = new Intent(RuntimeEnvironment.getApplication(), RePortChildinfoActivity.class).putExtra("reportType", "15")
                .putExtra("gongwei", "官禄").putExtra("liuNian", "2025").putExtra("daYunNum", "").putExtra("timeType", "2");
        assertEquals("", locks(Robolectric.buildActivity(RePortChildinfoActivity.class, palace).setup().get()));
    }

    @Test
    public void unknownPersonGetsNoPreview() {
        ReportPerson.make();
        // A login flag the server does not know stands for a person without a record.
        App.loginFlag = "999999";
        AllRePortActivity activity = open("14", "财富报告");
        // A fixed idle time is needed here because the expected result is that nothing changes, so
        // there is no condition to wait for.
        Settle.idle(1500);
        assertEquals(View.GONE, activity.binding.kaiqi.getVisibility());
    }
}
