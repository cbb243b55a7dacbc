package cn.galvalix.wannianli.activity.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Seed;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.event.ResumeEvent;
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

    public static class ChartPage {
        String script;

        @Subscribe
        public void onResumeEvent(ResumeEvent event) {
            script = event.getValue();
        }
    }

    @Test
    public void aChangedSettingIsSavedReadBackAndSentToTheCharts() throws Exception {
        App.shareFlag = Seed.newUser();
        Seed.post("comm/setting/mingPanSetting.mvc", "userId", App.shareFlag, "runYueHandleFlag", "月中");
        ChartPage chart = new ChartPage();
        EventBus.getDefault().register(chart);

        MingPanSetingActivity settings = Robolectric.buildActivity(MingPanSetingActivity.class).setup().get();
        assertTrue(Settle.until(() -> "1".equals(AppStorage.getRunYue())));
        settings.findViewById(R.id.rb_gengan2).performClick();
        settings.onBackPressed();
        assertEquals(MingPanSetingActivity.buildConfigCommand(), chart.script);
        assertTrue(chart.script, chart.script.contains("'genggansihua':2") && chart.script.contains("'runyue':1"));
        assertTrue(Settle.until(() -> {
            try {
                JSONObject saved = Seed.post("setting/getDoushuRunYueHandleConfig", "userId", App.shareFlag).getJSONObject("data");
                return "2".equals(saved.optString("genGanConfig")) && "月中".equals(saved.optString("runYueFlag"));
            } catch (Exception e) {
                return false;
            }
        }));

        MingPanSetingActivity again = Robolectric.buildActivity(MingPanSetingActivity.class).setup().get();
        Settle.idle(500);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_gengan2)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_runyue1)).isChecked());
        assertEquals("1", AppStorage.getRunYue());
        EventBus.getDefault().unregister(chart);
    }
}
