/*
 * Follows the batch-year screen from its unpaid sample, through a cancelled and then a successful
 * payment, to the paid month list loaded from the server. Unpaid, the screen shows a buy bar and a
 * sample month list. The pay dialog first runs a charge that is cancelled and stays open, then
 * runs one made to succeed and closes. A fresh batch screen then lists twelve month rows, each
 * with ten palace status cells, and the test clicks cells until one of them opens its detail
 * dialog.
 */
package cn.galvalix.wannianli.activity.huangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.PayDialogActivity;
import cn.galvalix.wannianli.activity.PayTaoCanActivity;
import cn.galvalix.wannianli.activity.ReportPerson;
import cn.galvalix.wannianli.adapter.MonthSummaryAdapter;
import com.pingplusplus.android.Pingpp;
import java.util.Calendar;
import java.util.List;
import cn.galvalix.wannianli.fragment.MingPanFragmentTest;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class BatchYearActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void sampleAndBuyBarUntilTheYearIsPaidThenTheMonthsComeFromTheServer() {
        ReportPerson.make();
        // The current year is used so that the screen's own notion of this year agrees with the
        // intent.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchYearActivity.class).putExtra("year", year).putExtra("isViewed", false);
        BatchYearActivity batch = Robolectric.buildActivity(BatchYearActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, batch.findViewById(R.id.rl_no_vip).getVisibility());
        // The unpaid sample list starts at 正月 rather than at a server month such as 1月.
        assertEquals("正月", months(batch, R.id.rv_batch).getMonths().get(0).getMonthInfo());

        batch.findViewById(R.id.ll_batch_year_no_vip).performClick();
        Intent buy = ReportPerson.started(batch, PayDialogActivity.class);
        assertEquals("piliunian", buy.getStringExtra("type"));
        PayDialogActivity pay = Robolectric.buildActivity(PayDialogActivity.class, buy).setup().get();
        pay.findViewById(R.id.weixinRl).performClick();
        // No successful charge was queued, so this payment run ends cancelled: a toast reports it
        // and the dialog stays open.
        assertTrue(ReportPerson.runPingpp(pay));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        pay.findViewById(R.id.taoCanRl).performClick();
        // The package option passes 流年批命 as the report name.
        assertEquals("流年批命", ReportPerson.started(pay, PayTaoCanActivity.class).getStringExtra("reportName"));

        Pingpp.payNextCharge();
        pay.findViewById(R.id.weixinRl).performClick();
        // After payNextCharge the same button completes the payment and the dialog finishes.
        assertTrue(ReportPerson.runPingpp(pay));
        assertTrue(pay.isFinishing());
        // After payment the batch screen starts a new copy of itself, which is then built from
        // that intent to read the paid list.
        Intent viewed = ReportPerson.started(batch, BatchYearActivity.class);
        BatchYearActivity bought = Robolectric.buildActivity(BatchYearActivity.class, viewed).setup().get();
        MonthSummaryAdapter months = months(bought, R.id.rv_batch_vip);
        // Waits until all 12 months have arrived and the first row starts with 1月, which tells
        // server rows apart from the 正月 sample.
        assertTrue(Settle.until(() -> months.getMonths().size() == 12 && months.getMonths().get(0).getMonthInfo().startsWith("1月")));
        // Ten statuses per month, one for each column named in columns below.
        assertEquals(10, months.getMonths().get(0).getMonthStatus().size());
        for (int i = 0; i < 12; i++) {
            String row = months.getMonths().get(i).getMonthInfo();
            // The character two places after the first space must follow the branch order starting
            // at 寅: for i = 0 the row reads "1月 " and then 寅 comes next but one, and for i = 11 it
            // is 丑.
            assertTrue(row, row.startsWith(i + 1 + "月 ") && row.charAt(row.indexOf(' ') + 2) == "寅卯辰巳午未申酉戌亥子丑".charAt(i));
        }
        String[] columns = {"事业", "财帛", "夫妻", "迁移", "疾厄", "父母", "子女", "福德", "交友", "田宅"};
        RecyclerView rows = bought.findViewById(R.id.rv_batch_vip);
        MingPanFragmentTest.texts(rows);
        // Both loops stop as soon as any dialog exists, so at most one detail dialog is opened.
        for (int m = 0; m < 12 && ShadowDialog.getLatestDialog() == null; m++) {
            List<String> status = months.getMonths().get(m).getMonthStatus();
            for (int i = 0; i < 10 && ShadowDialog.getLatestDialog() == null; i++) {
                // Only cells with status 1 or 2 are clicked; cells with other statuses are
                // skipped.
                if (status.get(i).equals("1") || status.get(i).equals("2")) {
                    ((ViewGroup) rows.getChildAt(m).findViewById(R.id.ll_item_vip)).getChildAt(i + 1).performClick();
                    int column = i;
                    // The wait result is not asserted, so a clickable cell that opens nothing lets
                    // the loop move on to the next cell.
                    Settle.until(() -> ShadowDialog.getLatestDialog() != null);
                    if (ShadowDialog.getLatestDialog() != null) {
                        // The dialog text must name the month and column. For example, m = 2 and i
                        // = 2 must contain "3月 夫妻".
                        assertTrue(MingPanFragmentTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(m + 1 + "月 " + columns[column]));
                    }
                }
            }
        }
        // At least one cell across the whole year must have opened a detail dialog.
        assertTrue(ShadowDialog.getLatestDialog() != null);
    }

    private static MonthSummaryAdapter months(BatchYearActivity activity, int id) {
        // Looks up the RecyclerView by id and casts its adapter, which throws if the list holds a
        // different adapter type.
        return (MonthSummaryAdapter) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }
}
