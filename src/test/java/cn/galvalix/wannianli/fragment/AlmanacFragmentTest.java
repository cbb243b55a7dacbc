/*
 * Exercises the almanac tab of MainActivity end to end: the day page with its picker and
 * person-specific 宜 and 忌, and the fortune page with its week chart and report banners. It also
 * covers the date-selection web page with its date list, and the paid package that unlocks every
 * report. Each test starts with openAlmanac, which makes the report person and switches tabs. The
 * static helpers work the date-picker dialog, read private chart and adapter fields by reflection,
 * and tap report banners by product type. close tears the activity down after each test unless a
 * test has already done so.
 */
package cn.galvalix.wannianli.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.MainActivity;
import cn.galvalix.wannianli.activity.ReportPerson;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.activity.huangli.AllRePortActivity;
import cn.galvalix.wannianli.activity.huangli.BatchYearActivity;
import cn.galvalix.wannianli.activity.huangli.KingRepotNewActivity;
import cn.galvalix.wannianli.activity.huangli.QiMingWebActivity;
import cn.galvalix.wannianli.activity.huangli.RePortChildinfoActivity;
import cn.galvalix.wannianli.activity.huangli.RePortVipActivity;
import cn.galvalix.wannianli.activity.PayTaoCanActivity;
import com.pingplusplus.android.Pingpp;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import cn.galvalix.wannianli.activity.huangli.ZeRiActivity;
import cn.galvalix.wannianli.activity.shop.ShopWebActivity;
import cn.galvalix.wannianli.bean.huanglibean.BaoGaoList;
import cn.galvalix.wannianli.databinding.ActivityZeriBinding;
import cn.galvalix.wannianli.databinding.HuangLiFragmentBinding;
import cn.galvalix.wannianli.databinding.YunShiBinding;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.network.LunarChart;
import com.contrarywind.view.WheelView;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class AlmanacFragmentTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    /**
     * Kept so close can drive the activity to destroyed; host is the activity it built.
     */
    private ActivityController<MainActivity> main;
    private FragmentActivity host;

    @After
    public void close() {
        // aDayAnswerThatComesAfterTheScreenIsClosedIsDropped calls close itself, so a second
        // teardown is skipped.
        if (!host.isDestroyed()) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void dayPageShowsTheChosenDateAndTheHeaderThePerson() throws Exception {
        AlmanacFragment almanac = openAlmanac();
        // The header shows only the person's surname; the fortune page shows the full name 李四.
        assertEquals("李", almanac.binding.includedTitle.subCategoryNameText.getText().toString());
        almanac.binding.includedTitle.userNameFrame.performClick();
        assertEquals(AddPersonActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The pager creates its pages, so the day page's view may not exist yet.
        assertTrue(Settle.until(() -> almanac.pages.get(0).getView() != null));
        View day = almanac.pages.get(0).getView();
        // The first load is done when the day text ends in "日 " and the 宜 flow has items.
        assertTrue(Settle.until(() -> text(day, R.id.day).endsWith("日 ") && ((android.view.ViewGroup) day.findViewById(R.id.flow)).getChildCount() > 0));
        // Months are 1-based here; pick turns them into Calendar's 0-based months.
        pick(day, 2024, 3, 5);
        assertTrue(Settle.until(() -> "戊辰日 ".equals(text(day, R.id.day)) && "祭祀".equals(firstYi(day))));
        // lunchRight steps forward one day: 3月5日 戊辰 becomes 3月6日 己巳.
        day.findViewById(R.id.lunchRight).performClick();
        assertTrue(Settle.until(() -> "己巳日 ".equals(text(day, R.id.day)) && "开光".equals(firstYi(day))));
        assertEquals("2024年3月6日", text(day, R.id.solarData));
        HuangLiFragmentBinding dayPage = android.databinding.DataBindingUtil.getBinding(day);
        assertEquals("求职 修身 置业 /会友 ", ziweiYiJi(dayPage));
        // A new current person plus a ResumeEvent must make the day page reload the personal lists
        // without reopening it.
        MingPanFragmentTest.currentPerson("王五", "1988-8-8-辰时", "F");
        EventBus.getDefault().post(new ResumeEvent());
        assertTrue(Settle.until(() -> "就医 拜访长辈 求职 /应酬 ".equals(ziweiYiJi(dayPage))));
        pick(day, 2024, 10, 8); // 寒露 comes at 02:59: the page's pillars, taken at 子时, are still 癸酉's
        assertTrue(Settle.until(() -> "乙巳日 ".equals(text(day, R.id.day)) && "剑锋金".equals(text(day, R.id.monthWuXing))));
        assertEquals("癸酉月 ", text(day, R.id.month));
        // The today button returns the page to the current date and then hides itself.
        almanac.binding.includedTitle.todayImage.performClick();
        assertEquals(new SimpleDateFormat("yyyy年M月d日").format(new Date()), text(day, R.id.solarData));
        assertEquals(View.GONE, almanac.binding.includedTitle.todayImage.getVisibility());
    }

    @Test
    public void aDayAnswerThatComesAfterTheScreenIsClosedIsDropped() {
        AlmanacFragment almanac = openAlmanac();
        assertTrue(Settle.until(() -> almanac.pages.get(0).getView() != null && text(almanac.pages.get(0).getView(), R.id.day).endsWith("日 ")));
        almanac.pages.get(0).getView().findViewById(R.id.lunchRight).performClick();
        close();
        Settle.idle(2000);
    }

    @Test
    public void fortuneAndDateSelectionPagesServeThePersonAndRouteReportsOfAnUnpaidUser() throws Exception {
        AlmanacFragment almanac = openAlmanac();
        almanac.binding.includedTitle.yunshiText.performClick();
        // yunshiText moves the title's pager to the fortune page at index 1.
        assertEquals(1, almanac.binding.includedTitle.viewPager.getCurrentItem());
        YunShiBinding fortune = android.databinding.DataBindingUtil.getBinding(almanac.pages.get(1).getView());
        assertTrue(Settle.until(() -> fortune.zongNumTv.length() > 0 && fortune.reportRecycler.getAdapter().getItemCount() > 0));
        // The first banner's image loads after the list itself, so it has its own wait.
        assertTrue(Settle.until(() -> ((ImageView) fortune.reportRecycler.getChildAt(0).findViewById(R.id.reportImg)).getDrawable() != null));
        assertEquals("李四", fortune.nameTv.getText().toString());
        assertEquals(5, fortune.dailyRecycler.getAdapter().getItemCount());
        assertTrue(((List<?>) ReflectionHelpers.getField(fortune.chartWeek.lineChart, "xLabels")).contains("今天"));
        // The chart's value for today must be bar of the shown total score; gongzuoLl and lianaiLl
        // switch it to the career and love scores read from their seek bars.
        assertEquals(bar(Integer.parseInt(fortune.zongNumTv.getText().toString())), today(fortune));
        fortune.gongzuoLl.performClick();
        assertEquals(bar(fortune.shiyeSb.getProgress()), today(fortune));
        fortune.lianaiLl.performClick();
        assertEquals(bar(fortune.aiqingSb.getProgress()), today(fortune));

        // The next taps are for a user who has not paid: each product type must open its own
        // screen with its own extras.
        Intent report = tapReport(host, fortune.reportRecycler, "yinyuanjingnang");
        assertEquals(AllRePortActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("reportType"));
        Intent month = tapReport(host, fortune.reportRecycler, "liuyuebaogao");
        assertEquals("流月报告", month.getStringExtra("reportName"));
        assertEquals(String.valueOf(new LunarChart().getMonth()), month.getStringExtra("liuyuetu"));
        assertEquals(KingRepotNewActivity.class.getName(), tapReport(host, fortune.reportRecycler, "huangjiabaogao").getComponent().getClassName());
        Intent year = tapReport(host, fortune.reportRecycler, "piliunian");
        assertEquals(BatchYearActivity.class.getName(), year.getComponent().getClassName());
        // The default true makes the check fail unless isViewed is really sent as false.
        assertFalse(year.getBooleanExtra("isViewed", true));
        assertEquals(QiMingWebActivity.class.getName(), tapReport(host, fortune.reportRecycler, "qimingjieming").getComponent().getClassName());

        almanac.binding.includedTitle.zeriText.performClick();
        WebView web = almanac.pages.get(2).getView().findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page URL carries App.shareFlag as userId and App.loginFlag as contactId.
        assertTrue(page.startsWith(App.baseUrl + "html/web-zeRi/index.html?userId=" + App.shareFlag + "&contactId=" + App.loginFlag + "&"));
        // pick is a script function on the page; an answer that starts as a JSON array of strings
        // shows the page has loaded its days.
        assertTrue(Settle.until(() -> Settle.eval(web, "pick('嫁娶')").startsWith("[\"")));
        String days = Settle.eval(web, "days");
        Settle.eval(web, "openList()");
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getStringExtra("url").startsWith(App.baseUrl + "html/web-zeRi/dateList.html?userId=" + App.shareFlag + "&"));
        Object bridge = shadowOf(web).getJavascriptInterface("QFGJsInterface");
        Method intoDateList = bridge.getClass().getMethod("intoDateList", String.class);
        intoDateList.setAccessible(true);
        // Once a page from another host has started, the bridge's intoDateList must start nothing.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/zeri.html", null);
        intoDateList.invoke(bridge, "http://elsewhere.example/list.html");
        assertNull(shadowOf(host).getNextStartedActivity());

        ShopWebActivity shop = Robolectric.buildActivity(ShopWebActivity.class, list).setup().get();
        WebView dates = shop.findViewById(R.id.webView);
        // The list page must show the same days the selection page found.
        assertTrue(Settle.until(() -> days.equals(Settle.eval(dates, "days"))));
        Settle.eval(dates, "pickDate('start')");
        choose(inDays(60)); // after the end, 30 days on: refused, and the start stays today
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        Settle.eval(dates, "pickDate('end')");
        Calendar end = inDays(45);
        choose(end);
        // An end 45 days out is accepted, and the latest toast still reads the refusal shown for
        // the start date.
        assertTrue(Settle.until(() -> Settle.eval(dates, "range.end").contains(end.get(Calendar.MONTH) + 1 + "月" + end.get(Calendar.DAY_OF_MONTH) + "日")));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // The first listed day, without its quotes, must reappear as the details screen's solar
        // date.
        String day = Settle.eval(dates, "days[0]").replace("\"", "");
        Settle.eval(dates, "details(days[0])");
        Intent details = shadowOf(shop).getNextStartedActivity();
        assertEquals(ZeRiActivity.class.getName(), details.getComponent().getClassName());
        ActivityZeriBinding chosen = android.databinding.DataBindingUtil.findBinding(
                Robolectric.buildActivity(ZeRiActivity.class, details).setup().get().findViewById(R.id.solarData));
        // The details screen must show the chosen day and list 嫁娶 among its 宜.
        assertTrue(Settle.until(() -> day.equals(chosen.solarData.getText().toString()) && hasYi(chosen.huangliYijiLayout.flowLayout, "嫁娶")));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp") // drawn text on a tall screen: the list starts above the screen's bottom
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withThePackageBoughtOnTheFortunePageEveryReportShowsAndADaYunTileOpensItsPalace() {
        AlmanacFragment almanac = openAlmanac();
        almanac.binding.includedTitle.yunshiText.performClick();
        YunShiBinding fortune = android.databinding.DataBindingUtil.getBinding(almanac.pages.get(1).getView());
        // Eleven banners are expected; the idle lets the list lay out every one.
        assertTrue(Settle.until(() -> fortune.zongNumTv.length() > 0 && fortune.reportRecycler.getAdapter().getItemCount() == 11));
        Settle.idle(500);
        assertEquals(11, fortune.reportRecycler.getChildCount()); // every banner is laid out, not only those that fit on the screen
        // monthRl opens PayTaoCanActivity. The test builds that screen from the started intent,
        // arms Pingpp to pay the next charge, pays by the weixin row, and waits for monthRl to
        // hide once the package is bought.
        fortune.monthRl.performClick();
        PayTaoCanActivity pay = Robolectric.buildActivity(PayTaoCanActivity.class, ReportPerson.started(host, PayTaoCanActivity.class)).setup().get();
        Pingpp.payNextCharge();
        pay.findViewById(R.id.weixinRl).performClick();
        assertTrue(ReportPerson.runPingpp(pay));
        assertTrue(Settle.until(() -> fortune.monthRl.getVisibility() == View.GONE));

        // The 大运 banner opens RePortVipActivity with the step in daYunNum.
        Intent dayun = tapReport(host, fortune.reportRecycler, "dayunbaogao");
        RePortVipActivity report = Robolectric.buildActivity(RePortVipActivity.class, dayun).setup().get();
        ListView rows = report.findViewById(R.id.list);
        assertTrue(Settle.until(() -> rows.getAdapter() != null));
        // The list has header views, so the rows are read from the wrapped adapter.
        ListAdapter shown = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        String star = text(shown.getView(4, null, rows), R.id.content).split("主星\n")[1].split("：")[0]; // the 命宫 section's first star
        ((GridView) shown.getView(1, null, rows).findViewById(R.id.report_liunian_xiangjie)).performItemClick(null, 0, 0);

        // Tapping the first tile in row 1's grid starts the palace screen; its first row must name
        // the star read from the report.
        RePortChildinfoActivity palace = Robolectric.buildActivity(RePortChildinfoActivity.class, ReportPerson.started(report, RePortChildinfoActivity.class)).setup().get();
        ListView detail = palace.findViewById(R.id.list);
        assertTrue(Settle.until(() -> detail.getAdapter() != null));
        // The title must name the 大运 step passed as daYunNum.
        assertEquals("第" + dayun.getStringExtra("daYunNum") + "步大运 命宫", ((TextView) palace.findViewById(R.id.title)).getText().toString());
        assertTrue(text(((HeaderViewListAdapter) detail.getAdapter()).getWrappedAdapter().getView(0, null, detail), R.id.content).contains(star));
    }

    /**
     * Makes a fresh report person each time; the fragment is only attached after the tab click, so
     * the lookup waits for it.
     */
    private AlmanacFragment openAlmanac() {
        ReportPerson.make();
        host = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        host.findViewById(R.id.almanac).performClick();
        assertTrue(Settle.until(() -> host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AlmanacFragment)));
        return (AlmanacFragment) host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AlmanacFragment).findFirst().get();
    }

    /**
     * Reads the adapter's private reports list to find the banner's position.
     * findViewHolderForAdapterPosition returns null for a position not laid out, so the banner
     * must be laid out. Throws when no report has the product type.
     */
    private static Intent tapReport(FragmentActivity host, RecyclerView list, String productType) {
        List<BaoGaoList> reports = ReflectionHelpers.getField(list.getAdapter(), "reports");
        for (int i = 0; i < reports.size(); i++) {
            if (productType.equals(reports.get(i).getReportParamDO().getProductType())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return shadowOf(host).getNextStartedActivity();
            }
        }
        throw new AssertionError("no report " + productType);
    }

    /** The week chart plots a day's score of 0-100 as 1-5, doubled. */
    private static int bar(int score) {
        // For example, 57 gives (57 + 19) / 20 = 3, doubled to 6; 0 gives 0, raised to 1, so 2;
        // 100 gives 5, so 10.
        return 2 * Math.min(5, Math.max(1, (score + 19) / 20));
    }

    /**
     * Finds the "今天" label's index in the chart's x labels and returns the y value at that index.
     */
    private static int today(YunShiBinding fortune) {
        List<String> days = ReflectionHelpers.getField(fortune.chartWeek.lineChart, "xLabels");
        List<Integer> values = ReflectionHelpers.getField(fortune.chartWeek.lineChart, "yValues");
        return values.get(days.indexOf("今天"));
    }

    /** Picks a solar date in the day page's date picker. */
    private static void pick(View day, int year, int month, int dayOfMonth) {
        day.findViewById(R.id.solarData).performClick();
        Calendar date = Calendar.getInstance();
        date.set(year, month - 1, dayOfMonth);
        choose(date);
    }

    /** Picks a solar date in the open date picker. */
    private static void choose(Calendar date) {
        // The wheels are indexed from 1900 for the year, from 0 for the month and from 1 for the
        // day, so 2024-03-05 sets items 124, 2 and 4.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(date.get(Calendar.YEAR) - 1900);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(date.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        picker.findViewById(R.id.tv_finish).performClick();
    }

    private static Calendar inDays(int days) {
        Calendar date = Calendar.getInstance();
        // A day-of-year add rolls over into later months and years.
        date.add(Calendar.DAY_OF_YEAR, days);
        return date;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * True when any item in the flow has a name text equal to yi.
     */
    private static boolean hasYi(android.view.ViewGroup flow, String yi) {
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (yi.equals(text(flow.getChildAt(i), R.id.name))) {
                return true;
            }
        }
        return false;
    }

    /** The person's own 宜 and 忌 on the day page, as "宜 … /忌 …". */
    private static String ziweiYiJi(HuangLiFragmentBinding dayPage) {
        // Joins the item texts of both tab lists with a slash.
        return MingPanFragmentTest.texts(dayPage.yiLayout.tabRecycler) + "/" + MingPanFragmentTest.texts(dayPage.jiLayout.tabRecycler);
    }

    private static String firstYi(View page) {
        android.view.ViewGroup flow = page.findViewById(R.id.flow);
        // An empty flow reads as an empty string, so the waits can poll before the list arrives.
        return flow.getChildCount() == 0 ? "" : text(flow.getChildAt(0), R.id.name);
    }
}
