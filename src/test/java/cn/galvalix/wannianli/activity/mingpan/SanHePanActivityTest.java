/*
 * Drives the 三合 chart screen in Robolectric: taps on the drawn chart to step years and months or
 * pick a palace, reads the palace list, and checks that analyses open only once paid. The helper
 * tap draws the chart before sending a touch, and shows tells when a 流年 chart for a given year is
 * complete. The helper post places and settles orders directly on the server. The first test pays
 * for every palace of a year chart. The second buys one month palace and walks through a leap
 * month to reach it.
 */
package cn.galvalix.wannianli.activity.mingpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.NumberPicker;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.PayDialogActivity;
import cn.galvalix.wannianli.fragment.MingPanFragmentTest;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.LunarChart;
import cn.galvalix.wannianli.network.LunarUtils;
import cn.galvalix.wannianli.paipan.MingPanData;
import cn.galvalix.wannianli.paipan.SanHeMingPanView;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class SanHePanActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    /** Draws the chart as the screen would, then taps it at (x, y). */
    private static void tap(SanHeMingPanView view, float x, float y) {
        // The bitmap has the view's own size, so the drawn geometry matches the coordinates the
        // touches use.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap rather than a swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean shows(SanHeMingPanView view, int year) {
        // A chart counts as shown only when it is a 流年 chart for that year and its 子 palace
        // exists, so a half-built chart never passes.
        return view.paipan != null && view.paipan.getType() == MingPanData.MingPanType.MingPan_LiuNian && view.paipan.getYunAge() == year
                && view.paipan.findPalace("子") != null;
    }

    /** The test's own request to the server (an order, or the payment stand-in marking it paid). */
    private static String post(String path, String... pairs) {
        // The user's own parameters come first; the pairs follow as key then value, so an odd
        // count throws ArrayIndexOutOfBoundsException.
        List<BasicNameValuePair> params = HttpHandler.userParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        final List<String> replies = new ArrayList<>();
        // The handler runs on the main looper and records each message's obj as a string, which
        // Settle can then wait for.
        HttpHandler.postAsync(App.baseUrl + path, params, new Handler(Looper.getMainLooper(), msg -> replies.add(String.valueOf(msg.obj))), 1);
        // Exactly one reply is expected, and it is returned as the raw response text.
        assertTrue(Settle.until(() -> replies.size() == 1));
        return replies.get(0);
    }

    /** The chart screen of the given type and year for 张三, as the 三合 list opens it. */
    private static SanHePanActivity open(int paiPanType, String liuNian) {
        // The chart is not the user's own, bazi is empty, and the birthday comes as the script
        // line the page would run.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SanHePanActivity.class).putExtra("PaiPanIsMine", false)
                .putExtra("bazi", "").putExtra("PaiPanJSJianBirthday", "saveUserBasicInfo(\"0,abc,男,1990,四月,廿三,午时,true\")")
                .putExtra("paiPanType", paiPanType).putExtra("liuNian", liuNian);
        return Robolectric.buildActivity(SanHePanActivity.class, intent).setup().get();
    }

    @Test
    public void liuNianChartMovesToTheNextYearAndBackHighlightsATappedPalaceAndOpensAnAnalysisOnlyOncePaid() throws Exception {
        MingPanFragmentTest.currentPerson("张三", "1990-5-17-午时");
        SanHePanActivity activity = open(2, "2030");
        SanHeMingPanView view = (SanHeMingPanView) activity.findViewById(R.id.san_pan_view);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_pan);
        assertTrue(Settle.until(() -> shows(view, 2030) && list.getAdapter().getItemCount() == 12));

        // Positions are given in quarter-width and quarter-height units. (2.8, 1.15) lies in the
        // third column of the second row and moves the chart one year forward; (1.1, 1.15) lies in
        // the second column of that row and moves it one year back.
        float cw = view.getWidth() / 4f, ch = view.getHeight() / 4f;
        tap(view, cw * 2.8f, ch * 1.15f);
        assertTrue(Settle.until(() -> shows(view, 2031)));
        tap(view, cw * 1.1f, ch * 1.15f);
        assertTrue(Settle.until(() -> shows(view, 2030)));

        // Picks a branch whose palace is not the one already highlighted: 丑 when the highlighted
        // star's first branch is 子, otherwise 子.
        String branch = "子".equals(view.paipan.getBranchesByStar(view.mingPanName)[0]) ? "丑" : "子";
        String palace = view.paipan.findPalace(branch).getDisplayGongWei();
        // cellRects maps each branch to its drawn cell, so tapping the cell's centre selects that
        // palace.
        RectF cell = view.cellRects.get(branch);
        tap(view, cell.centerX(), cell.centerY());
        assertTrue(Settle.until(() -> palace.equals(view.mingPanName)));

        assertEquals(12, list.getChildCount()); // the screen lays out every palace row, not only those that fit on it
        // The last palace row of an unpaid chart opens the pay dialog of type mingpan instead of
        // an analysis.
        list.getChildAt(11).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayDialogActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("mingpan", pay.getStringExtra("type"));

        // Orders every palace analysis (allgongweianaly) for this person at 22800, and reads the
        // order number from the reply's data.
        String order = new JsonObjectResponse(post("doushu/chargeRequest", "productType", "allgongweianaly", "payChannel", "alipay",
                "rechargeAmount", "22800", "contactId", App.loginFlag)).data.optString("orderNo");
        // This request marks the order paid on the server.
        post("stub/pay", "orderNo", order);
        // Stepping to 2031 reloads the list, so the first row's viewed flag can reflect the
        // payment.
        tap(view, cw * 2.8f, ch * 1.15f);
        assertTrue(Settle.until(() -> shows(view, 2031) && activity.panAdapter.getItems().get(0).isViewed()));
        list.getChildAt(11).performClick();
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals(MingPanAnalyActivity.class.getName(), analysis.getComponent().getClassName());
        // The analysis gets the shown year as subType and the row title as its palace name.
        assertEquals(2031, analysis.getIntExtra("subType", 0));
        assertEquals(activity.panAdapter.getItems().get(11).getTitle(), analysis.getStringExtra("gongWeiName"));
        MingPanAnalyActivity analy = Robolectric.buildActivity(MingPanAnalyActivity.class, analysis).setup().get();
        TextView introduce = (TextView) analy.findViewById(R.id.tv_gong_introduce);
        assertTrue(Settle.until(() -> introduce.length() > 0));
    }

    @Test
    public void aMonthPickedAfterALeapMonthDrawsListsAndOpensThatMonth() throws Exception {
        LunarChart today = new LunarChart(); // the chart's default month, SanHePanActivity.baseMonth, is today's month, a leap month counted
        // MingPanData, given today's year and lunar month, must name the month exactly as
        // LunarChart does, so the default month agrees with the calendar.
        assertEquals(today.getLunarText(), new MingPanData(today.getYear(), LunarUtils.getLunarMonth()).getMonthName());
        MingPanFragmentTest.currentPerson("张三", "1990-5-17-午时");
        // Buys only the 命宫 analysis of 七月 2025, at 1200.
        String order = new JsonObjectResponse(post("doushu/chargeRequest", "productType", "liuyuegongwei", "payChannel", "alipay", "rechargeAmount", "1200",
                "contactId", App.loginFlag, "subProductType", "minggong", "liuNian", "2025", "liuYue", "七月")).data.optString("orderNo");
        post("stub/pay", "orderNo", order);
        SanHePanActivity activity = open(3, "2025");
        SanHeMingPanView view = (SanHeMingPanView) activity.findViewById(R.id.san_pan_view);
        assertTrue(Settle.until(() -> view.paipan != null && view.paipan.getType() == MingPanData.MingPanType.MingPan_LiuYue && view.paipan.findPalace("子") != null));

        float cw = view.getWidth() / 4f, ch = view.getHeight() / 4f;
        // (1.9, 1.15) falls in the second column of the second row, where a tap opens the month
        // picker.
        tap(view, cw * 1.9f, ch * 1.15f);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker months = (NumberPicker) shadowOf(dialog).getView();
        // Index 6 follows 六月, so in 2025 it is the leap sixth month, which comes just before 七月.
        months.setValue(6);
        assertEquals("闰六月", months.getDisplayedValues()[6]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The leap month shows 癸未, and its first row stays unviewed because only 七月 was paid.
        assertTrue(Settle.until(() -> "流月:癸未".equals(view.paipan.getLiuYueText()) && "命宫 天梁旺".equals(activity.panAdapter.getItems().get(0).getTitle())));
        assertFalse(activity.panAdapter.getItems().get(0).isViewed());
        // One step forward from the leap month lands on 七月 (甲申), whose 命宫 row is now viewed.
        tap(view, cw * 2.8f, ch * 1.15f);
        assertTrue(Settle.until(() -> "流月:甲申".equals(view.paipan.getLiuYueText()) && "命宫 七杀庙".equals(activity.panAdapter.getItems().get(0).getTitle())));
        assertTrue(activity.panAdapter.getItems().get(0).isViewed());
        ((RecyclerView) activity.findViewById(R.id.rv_pan)).getChildAt(0).performClick();
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        // The analysis opens for the month that was paid, passed as its lunar name.
        assertEquals("七月", analysis.getStringExtra("monthName"));
        TextView introduce = (TextView) Robolectric.buildActivity(MingPanAnalyActivity.class, analysis).setup().get().findViewById(R.id.tv_gong_introduce);
        assertTrue(Settle.until(() -> introduce.length() > 0));
    }
}
