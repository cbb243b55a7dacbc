/*
 * Opens the shop web page for naming, calls goPayName on its JavaScript interface as the page
 * would, and checks the pay sheet that appears. The sheet must offer the naming purchase at ¥48,
 * and paying with the weixinLl option must end in the 支付取消 toast.
 */
package cn.galvalix.wannianli.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.ReportPerson;
import cn.galvalix.wannianli.activity.shop.ShopWebActivity;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class PayDialogFragmentTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void namingPurchaseFromTheShopPageIsToldThePaymentDidNotGoThrough() throws Exception {
        ReportPerson.make();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopWebActivity.class)
                .putExtra("url", App.baseUrl + "html/web-naming-wnl/subpages/qiMing.html");
        ShopWebActivity shop = Robolectric.buildActivity(ShopWebActivity.class, intent).setup().get();
        // The interface is fetched from the WebView's shadow by the name it was registered under.
        // Its class is not named in the test, so goPayName is found by reflection, and
        // setAccessible lets invoke work even if that class is not public.
        Object bridge = shadowOf((WebView) shop.findViewById(R.id.webView)).getJavascriptInterface("QFGJsInterface");
        Method goPayName = bridge.getClass().getMethod("goPayName", String.class);
        goPayName.setAccessible(true);
        goPayName.invoke(bridge, "");
        Settle.idle(300);

        // goPayName was given an empty string, and the sheet it opens is found under the tag
        // qiming.
        PayDialogFragment sheet = (PayDialogFragment) shop.getSupportFragmentManager().findFragmentByTag("qiming");
        View view = sheet.getView();
        assertEquals("旺名购买 ¥48", ((TextView) view.findViewById(R.id.title)).getText().toString());
        view.findViewById(R.id.weixinLl).performClick();
        view.findViewById(R.id.payRl).performClick();

        assertTrue(ReportPerson.runPingpp(shop));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }
}
