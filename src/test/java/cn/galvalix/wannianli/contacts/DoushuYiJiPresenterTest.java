/*
 * Acts as its own DoushuYiJiCallback: the callbacks write bean and empty, and the test polls those
 * fields after each presenter call. Contact "1" must get the day's almanac with no personal 宜 and
 * 忌, and a seeded contact must get its own lists. A date like "Christmas" must end in
 * onDoushuEmpty, and loadJieRiJson must cache the holiday JSON under "jierijson".
 */
package cn.galvalix.wannianli.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.Seed;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.bean.wnlbean.DoushuYiJiBean;
import cn.galvalix.wannianli.callback.DoushuYiJiCallback;
import cn.galvalix.wannianli.network.SpUtils;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class DoushuYiJiPresenterTest implements DoushuYiJiCallback {
    @Rule
    public final AppStatics appStatics = new AppStatics();
    /**
     * Holds the last answer; it is reset to null before the second load so the wait cannot pass on
     * the old bean.
     */
    private DoushuYiJiBean bean;
    private boolean empty;

    @Test
    public void aDayAnswersItsAlmanacABadDayAnswersEmptyAndTheFestivalsAreKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DoushuYiJiPresenter presenter = new DoushuYiJiPresenter(context, this);
        presenter.loadDoushuYiJi("1", "2024-12-25");
        assertTrue(Settle.until(() -> bean != null));
        assertEquals("甲辰年冬月廿五", bean.getLunarDate());
        assertEquals("圣诞节", bean.getOverseasHoliday().get(0).getHolidayName());
        assertEquals("冬至", bean.getCurrentJieQi());
        assertTrue(bean.getYiText().isEmpty() && bean.getJiText().isEmpty());

        App.shareFlag = Seed.newUser();
        bean = null;
        // The seeded contact belongs to the user just made current through App.shareFlag.
        presenter.loadDoushuYiJi(Seed.newContact(App.shareFlag).getString("id"), "2024-12-25");
        assertTrue(Settle.until(() -> bean != null));
        assertEquals(Arrays.asList("求职", "育儿", "就医"), bean.getYiText());
        assertEquals(Arrays.asList("求财"), bean.getJiText());

        // bean is not cleared here, so only the empty flag tells this answer apart.
        presenter.loadDoushuYiJi("1", "Christmas");
        assertTrue(Settle.until(() -> empty));

        presenter.loadJieRiJson();
        assertTrue(Settle.until(() -> !"".equals(SpUtils.get(context, "jierijson", ""))));
        assertEquals("元旦节", new JSONObject((String) SpUtils.get(context, "jierijson", "")).getJSONArray("data").getJSONObject(0).getString("holiday"));
    }

    @Override
    public void onDoushuYiJiReady(DoushuYiJiBean bean) {
        this.bean = bean;
    }

    @Override
    public void onDoushuEmpty() {
        empty = true;
    }
}
