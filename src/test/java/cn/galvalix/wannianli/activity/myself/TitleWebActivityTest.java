/*
 * Drives two server pages inside the titled web screen through their JavaScript. On the coin page,
 * buying the first package opens the payment screen with a charge for that amount, and the run is
 * cancelled so nothing is paid. On the feedback page, the bridge's camera call is made from a
 * thread other than the main one; it must still show the choice dialog, and a picture picked from
 * the album must reach the page without a reload.
 */
package cn.galvalix.wannianli.activity.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStatics;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.ReportPerson;
import com.pingplusplus.android.PaymentActivity;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TitleWebActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    /** Opens the server's page (a path under App.baseUrl) under the given title. */
    private static TitleWebActivity open(String page, String title) {
        // Both extras are read by the screen; the URL is always rooted at App.baseUrl, so pages
        // are given as relative paths.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleWebActivity.class).putExtra("url", App.baseUrl + page).putExtra("title", title);
        return Robolectric.buildActivity(TitleWebActivity.class, intent).setup().get();
    }

    @Test
    public void coinPagesPackageGoesToThePaymentScreenAndStaysUnpaid() throws Exception {
        TitleWebActivity activity = open("web-qifu-wnl/subPage/coinBuy.html?userId=" + App.shareFlag + "&contactId=" + App.loginFlag + "&client=A&statusBarHeight=30", "天币充值");
        WebView web = activity.findViewById(R.id.webView);
        // The page fills its coin list asynchronously; the first package's amount, JSON-encoded as
        // "1200", shows the data has arrived.
        assertTrue(Settle.until(() -> "\"1200\"".equals(Settle.eval(web, "coins[0].rechargeAmount"))));

        Settle.eval(web, "buy(0)");
        assertTrue(Settle.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent payment = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The charge extra's key is read from the payment library's static field by reflection,
        // and its value is parsed as JSON to check amount 1200 and subject "tianbi".
        JSONObject charge = new JSONObject(payment.getStringExtra(ReflectionHelpers.<String>getStaticField(PaymentActivity.class, "EXTRA_CHARGE")));
        assertEquals(1200, charge.getInt("amount"));
        assertEquals("tianbi", charge.getString("subject"));
        // Running the payment step reports success in handling the payment, yet the result toast
        // shows it was cancelled, leaving the purchase unpaid.
        assertTrue(ReportPerson.runPingpp(activity));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackPageOpensTheCameraChoiceFromItsOwnThreadAndKeepsThePickedPictures() throws Exception {
        TitleWebActivity activity = open("html/feedback/feedback.html?userId=" + App.shareFlag + "&contactId=" + App.loginFlag + "&client=A", "意见反馈");
        WebView web = activity.findViewById(R.id.webView);
        // An empty images value, JSON-encoded as two quotes, shows the page has loaded with no
        // pictures chosen.
        assertTrue(Settle.until(() -> "\"\"".equals(Settle.eval(web, "images"))));
        // A page calls the bridge on the WebView's own thread, not on the main one.
        Object bridge = shadowOf(web).getJavascriptInterface("QFGJsInterface");
        Method goCamera = bridge.getClass().getMethod("goCamera", String.class);
        goCamera.setAccessible(true);
        // The lambda cannot assign a local, so a one-slot array carries any failure out; getCause
        // unwraps the reflective call's wrapper so the bridge's own exception is kept.
        Throwable[] failure = new Throwable[1];
        Thread pageThread = new Thread(() -> {
            try {
                goCamera.invoke(bridge, "");
            } catch (Exception e) {
                failure[0] = e.getCause();
            }
        });
        pageThread.start();
        // Joining before idling the main looper ensures the work the bridge posted is queued
        // before it is run.
        pageThread.join();
        assertNull(failure[0]);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());

        // Granting storage permission first lets the album button start the picker directly
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        choice.findViewById(R.id.albumButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 100 is the one the screen expects, so the result below is delivered under
        // the same intent.
        assertEquals(100, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg"))));
        assertTrue(Settle.until(() -> "\"[/sdcard/DCIM/a.jpg]\"".equals(Settle.eval(web, "images"))));
        assertEquals(0, shadowOf(web).getReloadInvocations()); // a reload would drop the pictures shown
    }
}
