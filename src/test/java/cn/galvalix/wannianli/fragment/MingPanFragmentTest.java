/*
 * Runs the chart fragment and its six tab pages under Robolectric against the app's server.
 * currentPerson() creates a contact for a new user id through WnlApi and stores it in App's static
 * fields. The test then opens every tab and checks what each page shows, taps a 三合 row to check
 * the chart activity it starts, and finally swaps the current person and posts a ResumeEvent to
 * check that every page reloads. texts() and palaces() turn views and chart data into strings, so
 * each check is a plain contains or equals.
 */
package cn.galvalix.wannianli.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.activity.mingpan.SanHePanActivity;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.paipan.GongWeiInfo;
import cn.galvalix.wannianli.paipan.MingPanData;
import java.net.URLEncoder;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class MingPanFragmentTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    /** Makes a male person born (solar) on birthDay for a new user on the server and makes it current. */
    public static Contacts currentPerson(String userName, String birthDay) throws Exception {
        return currentPerson(userName, birthDay, "M");
    }

    /** The same for a person of the given sex ("M" or "F"). */
    public static Contacts currentPerson(String userName, String birthDay, String sex) throws Exception {
        // System.nanoTime gives each call its own user id, so the two people created in one test
        // belong to different users.
        String userId = "chart" + System.nanoTime();
        // userName, sex and birthDay go into the JSON unescaped, so they must not contain quotes
        // or backslashes. isSolar is fixed to Y, so birthDay is read as a solar date written
        // year-month-day-hour, as in 1990-5-17-午时.
        String json = "{\"contacts\":[{\"userName\":\"" + userName + "\",\"sex\":\"" + sex + "\",\"birthDay\":\"" + birthDay + "\",\"isSolar\":\"Y\"}]}";
        // The whole JSON goes URL-encoded as one parameter. blockingFirst waits on the calling
        // thread for the first answer, and the new contact is taken as the first in that answer's
        // contact list.
        App.contacts = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class)
                .transferContact(AppStorage.getAppVersionName(), AppStorage.getPaipanText(), "A", AppStorage.appFolderName,
                        AppStorage.getTimeZoneOffset(), userId, URLEncoder.encode(json, "utf-8"))
                .blockingFirst().getData().getContacts().get(0);
        // The contact id goes to loginFlag and the user id to shareFlag, the same pairing
        // ShopListFragmentTest sets by hand.
        App.loginFlag = App.contacts.getId();
        App.shareFlag = userId;
        return App.contacts;
    }

    /** The texts the user sees under view, list rows laid out as on a screen. */
    public static String texts(View view) {
        // A RecyclerView makes its rows only when laid out, so it gets a layout 1080 px wide and
        // up to 20000 px tall first. Without it, getChildCount would be 0 and the list's texts
        // would be missing.
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
        }
        StringBuilder sb = new StringBuilder();
        // Texts are gathered depth-first in child order, each followed by one space, so a table
        // row reads as words such as 天干 丙 壬 辛 庚.
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The 飞星 chart's palaces from 子 to 亥: stem, branch and first star of each. */
    private static String palaces(Fragment feiXing) {
        StringBuilder sb = new StringBuilder();
        // panData is private and read by reflection, so renaming it breaks this helper only at run
        // time. The expected strings start at 子, so getPalaces().values() must iterate 子 to 亥. A
        // palace with no main star adds only its stem and branch.
        for (GongWeiInfo palace : ((MingPanData) ReflectionHelpers.getField(feiXing, "panData")).getPalaces().values()) {
            sb.append(palace.tianGan).append(palace.diZhi).append(palace.getMainStars().isEmpty() ? "" : palace.getMainStars().get(0).name).append(' ');
        }
        return sb.toString();
    }

    /**
     * Counts the adapter's items, not laid-out children, so it does not depend on layout.
     */
    private static int rows(Fragment page, int id) {
        return ((RecyclerView) page.getView().findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void everyPageShowsTheCurrentPersonsChartTheSanHeRowOpensItAndAnotherPersonReloadsThem() throws Exception {
        currentPerson("张三", "1990-5-17-午时");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MingPanFragment mingPan = new MingPanFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mingPan).commitNow();
        // pages[i] is taken as the i-th child fragment, so each click must add exactly one new
        // page, in this tab order.
        int[] tabs = {R.id.sanhe, R.id.sihua, R.id.feixing, R.id.bazi, R.id.dayun, R.id.liunian};
        Fragment[] pages = new Fragment[6];
        for (int i = 0; i < 6; i++) {
            activity.findViewById(tabs[i]).performClick();
            Settle.idle(300);
            pages[i] = mingPan.getChildFragmentManager().getFragments().get(i);
        }
        assertTrue(Settle.until(() -> texts(pages[0].getView()).contains("张三的流年命盘")));
        assertTrue(Settle.until(() -> rows(pages[1], R.id.feixingRecycler) == 12 && texts(pages[1].getView()).contains("丁亥限")));
        // For 1990-5-17 午时 the pillars are year 庚午, month 辛巳, day 壬午 and hour 丙午. The 八字 page
        // lists them hour first, giving 丙 壬 辛 庚 over 午 午 巳 午.
        assertTrue(Settle.until(() -> rows(pages[2], R.id.feixingRecycler) == 12 && texts(pages[2].getView()).contains("庚午 辛巳 壬午 丙午")));
        assertTrue(Settle.until(() -> texts(pages[3].getView()).contains("天干 丙 壬 辛 庚 地支 午 午 巳 午")));
        // 大运 ages rise by 10 from 7. 小运 starts in the birth year, 1990 with 丁未.
        assertTrue(Settle.until(() -> texts(pages[4].getView()).contains("岁 7 17 27 37 47 57 67 77 ") && texts(pages[4].getView()).contains("排小运 1990 丁未 1991 戊申 ")));
        assertTrue(Settle.until(() -> "戊子廉贞 己丑天梁 戊寅七杀 己卯天同 庚辰武曲 辛巳太阳 壬午破军 癸未天机 甲申紫微 乙酉太阴 丙戌贪狼 丁亥巨门 ".equals(palaces(pages[2]))));
        assertTrue(Settle.until(() -> texts(pages[5].getView()).startsWith("1990 庚午 1991 辛未")));

        // getChildAt(2) is the third laid-out row, which matches adapter position 2 only while the
        // list is unscrolled. getNextStartedActivity takes the intent off the queue.
        RecyclerView sanHe = (RecyclerView) pages[0].getView().findViewById(R.id.rv_san_he);
        sanHe.getChildAt(2).performClick();
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SanHePanActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(2, chart.getIntExtra("paiPanType", -1));
        // The extra repeats the solar birth as male and lunar 1990 四月廿三 午时, the same date
        // BaziPanFragmentTest sets directly.
        assertTrue(chart.getStringExtra("PaiPanJSJianBirthday").contains("男,1990,四月,廿三,午时"));

        // Another person, whose 起运 falls in the birth year, chosen while the 飞星 page is shown.
        activity.findViewById(R.id.feixing).performClick();
        // The pages are not rebuilt. The same six fragment references are checked again after the
        // ResumeEvent is posted on the default EventBus.
        currentPerson("李四", "1988-8-8-辰时", "F");
        EventBus.getDefault().post(new ResumeEvent());
        assertTrue(Settle.until(() -> texts(pages[0].getView()).contains("李四的先天命盘 卯宫 太阴")));
        assertTrue(Settle.until(() -> texts(pages[3].getView()).contains("地支 辰 未 申 辰")));
        // 起运 0 years 2 months 20 days after birth puts the first 大运 at age 1 in 1988 and the next
        // in 1998. For this female the 大运 stems run backward: 己 戊 丁 and on.
        assertTrue(Settle.until(() -> texts(pages[4].getView()).contains("出生后0年2月20天起运 岁 1 11 21 31 41 51 61 71 年 1988 1998 ")
                && texts(pages[4].getView()).contains("天干 己 戊 丁 丙 乙 甲 癸 壬 ") && texts(pages[4].getView()).contains("排小运 1988 己卯 1989 戊寅 ")));
        assertTrue(Settle.until(() -> texts(pages[5].getView()).startsWith("1988 戊辰")));
        assertTrue(Settle.until(() -> texts(pages[1].getView()).contains("2-11\n乙卯限") && texts(pages[2].getView()).contains("戊辰 庚申 乙未 庚辰 2-11\n乙卯限")));
        // With the year changed to 戊辰 the palace stems shift, so 子 becomes 甲子 instead of 戊子.
        assertTrue(Settle.until(() -> "甲子破军 乙丑天机 甲寅紫微 乙卯太阴 丙辰贪狼 丁巳巨门 戊午廉贞 己未天梁 庚申七杀 辛酉天同 壬戌武曲 癸亥太阳 ".equals(palaces(pages[2]))));
    }
}
