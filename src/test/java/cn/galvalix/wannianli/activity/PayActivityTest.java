package cn.galvalix.wannianli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.huangli.RePortChildinfoActivity;
import cn.galvalix.wannianli.activity.huangli.RePortVipActivity;
import cn.galvalix.wannianli.fragment.MingPanFragmentTest;
import cn.galvalix.wannianli.network.LunarChart;
import com.pingplusplus.android.Pingpp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    private static Intent pay(String reportType, String reportName, String daYunNum) {
        return new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("reportType", reportType)
                .putExtra("reportName", reportName).putExtra("liuNian", "").putExtra("daYunNum", daYunNum).putExtra("liuyuetu", "");
    }

    private static View firstRow(RecyclerView periods) {
        periods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        periods.layout(0, 0, 1080, periods.getMeasuredHeight());
        return periods.getChildAt(0);
    }

    /** How many period rows show as chosen (the server marks the current period's row). */
    private static int chosenRows(RecyclerView periods) {
        firstRow(periods);
        int chosen = 0;
        for (int i = 0; i < periods.getChildCount(); i++) {
            chosen += shadowOf(periods.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.solid5_red_paydayun ? 1 : 0;
        }
        return chosen;
    }

    @Test
    public void singleReportPaymentThatDoesNotGoThroughUnlocksNothing() {
        ReportPerson.make();
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, pay("14", "财富报告", "")).setup().get();
        assertEquals(View.VISIBLE, activity.binding.phoneLl.getVisibility());
        activity.binding.phoneEt.setText("13800000000");

        activity.binding.weixinRl.performClick();

        assertTrue(ReportPerson.runPingpp(activity));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(ReportPerson.started(activity, RePortVipActivity.class));
    }

    @Test
    public void periodMustBeChosenAndTheTestsPaymentUnlocksItThroughTheServer() {
        ReportPerson.make();
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, pay("12", "大运解析", "")).setup().get();
        RecyclerView periods = activity.binding.dayunRecyclerView;
        assertTrue(Settle.until(() -> periods.getAdapter().getItemCount() > 0));
        assertEquals(1, chosenRows(periods));

        activity.binding.weixinRl.performClick();
        Settle.idle(1500);
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());

        Intent palace = new Intent(RuntimeEnvironment.getApplication(), RePortChildinfoActivity.class).putExtra("reportType", "12")
                .putExtra("daYunNum", "1").putExtra("gongwei", "命宫").putExtra("liuNian", "").putExtra("timeType", "1");
        RePortChildinfoActivity locked = Robolectric.buildActivity(RePortChildinfoActivity.class, palace).setup().get();
        Settle.idle(1500);
        assertNull(((ListView) locked.findViewById(R.id.list)).getAdapter());

        firstRow(periods).performClick();
        Pingpp.payNextCharge();
        activity.binding.weixinRl.performClick();
        assertTrue(ReportPerson.runPingpp(activity));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent report = ReportPerson.started(activity, RePortVipActivity.class);
        assertEquals("1", report.getStringExtra("daYunNum"));

        RePortVipActivity vip = Robolectric.buildActivity(RePortVipActivity.class, report).setup().get();
        ListView rows = vip.findViewById(R.id.list);
        assertTrue(Settle.until(() -> rows.getAdapter() != null));
        assertEquals(9, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());

        RePortChildinfoActivity detail = Robolectric.buildActivity(RePortChildinfoActivity.class, palace).setup().get();
        ListView detailRows = detail.findViewById(R.id.list);
        assertTrue(Settle.until(() -> detailRows.getAdapter() != null));
        assertEquals(1, ((HeaderViewListAdapter) detailRows.getAdapter()).getWrappedAdapter().getCount());

        PayActivity again = Robolectric.buildActivity(PayActivity.class, pay("12", "大运解析", "")).setup().get();
        RecyclerView list = again.binding.dayunRecyclerView;
        assertTrue(Settle.until(() -> list.getAdapter().getItemCount() > 0));
        firstRow(list).performClick();
        again.binding.weixinRl.performClick();
        assertEquals("你已购买此报告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMonthIsALunarMonthInThePayListAndTheBoughtReport() {
        ReportPerson.make();
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, pay("7", "流月运势", "").putExtra("liuNian", "2026")).setup().get();
        RecyclerView periods = activity.binding.dayunRecyclerView;
        assertTrue(Settle.until(() -> periods.getAdapter().getItemCount() == 12));
        firstRow(periods);
        assertEquals(R.drawable.solid5_red_paydayun, shadowOf(periods.getChildAt(new LunarChart().getMonth() - 1).getBackground()).getCreatedFromResId());

        periods.getChildAt(2).performClick();
        Pingpp.payNextCharge();
        activity.binding.weixinRl.performClick();
        assertTrue(ReportPerson.runPingpp(activity));
        RePortVipActivity vip = Robolectric.buildActivity(RePortVipActivity.class, ReportPerson.started(activity, RePortVipActivity.class)).setup().get();
        ListView rows = vip.findViewById(R.id.list);
        assertTrue(Settle.until(() -> rows.getAdapter() != null));
        ListAdapter shown = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        String siHua = MingPanFragmentTest.texts(shown.getView(shown.getCount() - 1, null, rows)); // 2026's 三月 is 壬辰
        assertTrue(siHua, siHua.matches("(?s).*天梁化禄.*紫微化权.*左辅化科.*武曲化忌.*"));
    }
}
