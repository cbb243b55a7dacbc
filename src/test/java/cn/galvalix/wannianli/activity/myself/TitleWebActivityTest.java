package cn.galvalix.wannianli.activity.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStatics;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.ReportPerson;
import com.pingplusplus.android.PaymentActivity;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TitleWebActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void coinPagesPackageGoesToThePaymentScreenAndStaysUnpaid() throws Exception {
        String url = App.baseUrl + "web-qifu-wnl/subPage/coinBuy.html?userId=" + App.shareFlag + "&contactId=" + App.loginFlag + "&client=A&statusBarHeight=30";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleWebActivity.class).putExtra("url", url).putExtra("title", "天币充值");
        TitleWebActivity activity = Robolectric.buildActivity(TitleWebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertTrue(Settle.until(() -> "\"1200\"".equals(Settle.eval(web, "coins[0].rechargeAmount"))));

        Settle.eval(web, "buy(0)");
        assertTrue(Settle.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent payment = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        JSONObject charge = new JSONObject(payment.getStringExtra(ReflectionHelpers.<String>getStaticField(PaymentActivity.class, "EXTRA_CHARGE")));
        assertEquals(1200, charge.getInt("amount"));
        assertEquals("tianbi", charge.getString("subject"));
        assertTrue(ReportPerson.runPingpp(activity));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }
}
