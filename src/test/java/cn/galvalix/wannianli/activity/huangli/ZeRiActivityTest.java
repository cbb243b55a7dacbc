/*
 * Checks the date-picking almanac screen: a given date's day, lunar date and 宜 list, stepping to
 * the next day, and the queue that runs page scripts. Both tests start at 2024年3月5日. The first
 * test steps one day forward and checks that every field is replaced. The second checks that each
 * queued script gets its own answer, in order, even when the page answers through the BaziJsData
 * bridge.
 */
package cn.galvalix.wannianli.activity.huangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.Settle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class ZeRiActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void chosenDateShowsItsAlmanacAndTheNextDayReplacesIt() {
        // Share and login flags of 1 are set before the screen is built, because the first test
        // relies on the screen reading them.
        App.shareFlag = "1";
        App.loginFlag = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZeRiActivity.class).putExtra("data", "2024年3月5日");
        ZeRiActivity activity = Robolectric.buildActivity(ZeRiActivity.class, intent).setup().get();

        // The day text carries a trailing space, and all three parts are awaited because they fill
        // separately.
        assertTrue(Settle.until(() -> "戊辰日 ".equals(activity.binding.day.getText().toString())
                && activity.binding.huangliYijiLayout.flowLayout.getChildCount() > 0 && activity.binding.yearJg.length() > 0));
        assertEquals("正月廿五", activity.binding.lunchData.getText().toString());
        // firstYi reads the first tag of the 宜 layout, which is 祭祀 for this date.
        assertEquals("祭祀", firstYi(activity));
        assertTrue(activity.binding.tableLayout.chongshaTv.getText().toString().contains("冲"));

        activity.binding.lunchRight.performClick();
        // The right arrow moves one day forward: 戊辰 becomes 己巳, 正月廿五 becomes 正月廿六, and the first 宜
        // becomes 开光.
        assertTrue(Settle.until(() -> "己巳日 ".equals(activity.binding.day.getText().toString()) && "开光".equals(firstYi(activity))));
        assertEquals("2024年3月6日", activity.binding.solarData.getText().toString());
        assertEquals("正月廿六", activity.binding.lunchData.getText().toString());
    }

    @Test
    public void eachQueuedScriptGetsItsOwnAnswerWhenThePageAlsoAnswersThroughTheBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZeRiActivity.class).putExtra("data", "2024年3月5日");
        ZeRiActivity activity = Robolectric.buildActivity(ZeRiActivity.class, intent).setup().get();
        assertTrue(Settle.until(() -> "戊辰日 ".equals(activity.binding.day.getText().toString())));
        List<String> answers = new ArrayList<>();
        // This script answers through the bridge's setString before yielding 'a2', so the answer
        // recorded for it is the bridge value a.
        activity.enqueueJs(7, "BaziJsData.setString('a'); 'a2'", (code, result) -> answers.add(result));
        activity.enqueueJs(7, "'b'", (code, result) -> answers.add(result));
        assertTrue(Settle.until(() -> answers.size() == 2));
        // The second script has no bridge call, so its answer is the evaluated value as a JSON
        // string, quotes included. The list order shows answers follow queue order.
        assertEquals(Arrays.asList("a", "\"b\""), answers);
    }

    private static String firstYi(ZeRiActivity activity) {
        // The first child of the 宜 flow layout is one tag, and its name view holds the text.
        TextView name = (TextView) activity.binding.huangliYijiLayout.flowLayout.getChildAt(0).findViewById(cn.galvalix.wannianli.R.id.name);
        return name.getText().toString();
    }
}
