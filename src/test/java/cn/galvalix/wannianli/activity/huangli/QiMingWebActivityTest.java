/*
 * Checks that the naming web screen loads the URL it is given, and that the page bridge's pay call
 * opens the pay screen for the naming product. The bridge is fetched from the WebView by its
 * JavaScript name and called by reflection, as page script would call it.
 */
package cn.galvalix.wannianli.activity.huangli;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.PayActivity;
import cn.galvalix.wannianli.activity.ReportPerson;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class QiMingWebActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void namingPageOpensAndItsPayCallOpensTheNamingPayment() throws Exception {
        String url = App.baseUrl + "html/web-naming-wnl/subpages/qiMing.html?userId=1&client=A";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QiMingWebActivity.class).putExtra("url", url);
        QiMingWebActivity activity = Robolectric.buildActivity(QiMingWebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        // The URL must be loaded exactly as passed, with nothing appended to it.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The bridge is looked up under the name the page's script uses.
        Object bridge = shadowOf(web).getJavascriptInterface("QFGJsInterface");
        Method goPayName = bridge.getClass().getMethod("goPayName", String.class);
        // getMethod only finds public methods; setAccessible also lets invoke reach one whose
        // class is not public.
        goPayName.setAccessible(true);
        // An empty argument is enough, because the assertions check only the pay screen's extras.
        goPayName.invoke(bridge, "");
        Intent pay = ReportPerson.started(activity, PayActivity.class);
        // The naming payment uses report type 1245 and its name comes from the pay_jieming string
        // resource.
        assertEquals("1245", pay.getStringExtra("reportType"));
        assertEquals(activity.getString(R.string.pay_jieming), pay.getStringExtra("reportName"));
    }
}
