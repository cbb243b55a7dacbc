package cn.galvalix.wannianli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.network.ChannelUtil;
import cn.galvalix.wannianli.xutls.util.IabHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class PayTaoCanActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @After
    public void domesticChannel() {
        ChannelUtil.channel = null;
    }

    @Test
    public void googlePlayPurchaseIsVerifiedByTheServerOnlyOnceTheStoreHasPaid() {
        ReportPerson.make();
        ChannelUtil.channel = "google";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTaoCanActivity.class).putExtra("phone", "13800000000");
        PayTaoCanActivity activity = Robolectric.buildActivity(PayTaoCanActivity.class, intent).setup().get();

        activity.binding.gugeRl.performClick();
        assertTrue(Settle.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());

        IabHelper.payNextPurchase();
        activity.binding.gugeRl.performClick();
        assertTrue(Settle.until(activity::isFinishing));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
