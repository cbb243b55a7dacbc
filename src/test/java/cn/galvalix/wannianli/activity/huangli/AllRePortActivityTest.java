package cn.galvalix.wannianli.activity.huangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.PayActivity;
import cn.galvalix.wannianli.activity.ReportPerson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class AllRePortActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    private static AllRePortActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllRePortActivity.class).putExtra("reportType", "14")
                .putExtra("reportName", "财富报告").putExtra("liuNian", "").putExtra("daYunNum", "").putExtra("liuyuetu", "");
        return Robolectric.buildActivity(AllRePortActivity.class, intent).setup().get();
    }

    @Test
    public void previewFillsFromTheServerAndItsUnlockButtonOpensThePayScreen() {
        ReportPerson.make();
        AllRePortActivity activity = open();
        assertTrue(Settle.until(() -> activity.binding.kaiqi.getVisibility() == View.VISIBLE));

        assertEquals("财富报告", activity.binding.reportTiltle.getText().toString());
        assertEquals("0人已购买", activity.binding.personNum.getText().toString());
        assertEquals("财帛", activity.binding.text15.getText().toString());
        assertTrue(activity.binding.text36.length() > 0 && activity.binding.text37.length() > 0);
        assertNotEquals(activity.binding.text27.getText().toString(), activity.binding.text37.getText().toString());
        ListView rows = activity.findViewById(R.id.list);
        assertEquals(1, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());

        activity.binding.kaiqi.performClick();
        Intent pay = ReportPerson.started(activity, PayActivity.class);
        assertEquals("14", pay.getStringExtra("reportType"));
        assertEquals(activity.binding.titleIntro.getText().toString(), pay.getStringExtra("reportName"));
    }

    @Test
    public void unknownPersonGetsNoPreview() {
        ReportPerson.make();
        App.loginFlag = "999999";
        AllRePortActivity activity = open();
        Settle.idle(1500);
        assertEquals(View.GONE, activity.binding.kaiqi.getVisibility());
    }
}
