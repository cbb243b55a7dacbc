/*
 * Follows one chart setting through its whole path: server, settings screen, local store, EventBus
 * script, saved chart and report preview. A setting changed on the server first is shown and
 * stored locally when the screen opens. A new choice made on the screen is sent to the charts as a
 * script on leaving, and is then saved back to the server. Reopening the screen, reading the saved
 * contact and opening a report preview all confirm the recomputed palace and star.
 */
package cn.galvalix.wannianli.activity.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Seed;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.huangli.AllRePortActivity;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.fragment.MingPanFragmentTest;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class MingPanSetingActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    /**
     * Stands in for a chart page on the default EventBus and keeps the script carried by the most
     * recent ResumeEvent it receives.
     */
    public static class ChartPage {
        String script;

        @Subscribe
        public void onResumeEvent(ResumeEvent event) {
            script = event.getValue();
        }
    }

    @Test
    public void aChangedSettingIsSavedReadBackAndSentToTheCharts() throws Exception {
        Contacts su = MingPanFragmentTest.currentPerson("苏小雨", "2020-5-30-午时", "F"); // lunar 2020 闰四月初八
        assertEquals("戊子巨门", su.getMingGong() + su.getZhuXing()); // 下月, the default: the whole leap month counts as 五月
        // The setting is changed directly on the server, so the screen has to load it rather than
        // fall back on a local default.
        Seed.post("comm/setting/mingPanSetting.mvc", "userId", App.shareFlag, "runYueHandleFlag", "月中");
        ChartPage chart = new ChartPage();
        EventBus.getDefault().register(chart);

        MingPanSetingActivity settings = Robolectric.buildActivity(MingPanSetingActivity.class).setup().get();
        // Loading is asynchronous; "月中" from the server is stored locally as run-yue "1", which is
        // the value polled for here.
        assertTrue(Settle.until(() -> "1".equals(AppStorage.getRunYue())));
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_runyue1)).isChecked()); // the server's choice shows, as it is saved
        settings.findViewById(R.id.rb_gengan2).performClick();
        settings.onBackPressed();
        // Leaving the screen posts the same script that buildConfigCommand produces, so the
        // command and the event cannot drift apart.
        assertEquals(MingPanSetingActivity.buildConfigCommand(), chart.script);
        assertTrue(chart.script, chart.script.contains("'genggansihua':2") && chart.script.contains("'runyue':1"));
        // Saving to the server happens after the screen is left and may lag, so the read-back is
        // polled, and a failed request just counts as not yet saved.
        assertTrue(Settle.until(() -> {
            try {
                JSONObject saved = Seed.post("setting/getDoushuRunYueHandleConfig", "userId", App.shareFlag).getJSONObject("data");
                return "2".equals(saved.optString("genGanConfig")) && "月中".equals(saved.optString("runYueFlag"));
            } catch (Exception e) {
                return false;
            }
        }));

        // A second instance must show both choices from stored or server data; the half-second
        // idle gives its load time to finish.
        MingPanSetingActivity again = Robolectric.buildActivity(MingPanSetingActivity.class).setup().get();
        Settle.idle(500);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_gengan2)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_runyue1)).isChecked());
        assertEquals("1", AppStorage.getRunYue());
        JSONObject saved = Seed.post("calendar/getContacts.mvc", "userId", App.shareFlag).getJSONArray("data").getJSONObject(0);
        assertEquals("丁亥天府", saved.getString("mingGong") + saved.getString("zhuXing")); // 月中: split at the 15th
        // The preview of report type "1" recomputes from the saved contact, so its text17 field
        // must move to the new palace as well.
        AllRePortActivity preview = Robolectric.buildActivity(AllRePortActivity.class, new Intent().putExtra("reportType", "1")).setup().get();
        assertTrue(Settle.until(() -> "丁亥".equals(((TextView) preview.findViewById(R.id.text17)).getText().toString())));
        // The default EventBus is shared across the process, so the subscriber is removed before
        // the test ends.
        EventBus.getDefault().unregister(chart);
    }
}
