/*
 * Walks a guest through phone login from the personal page: pick an area code, request a code, let
 * the countdown lapse, request again, and log in. The area code comes from a picker started for
 * result, whose reply is delivered by hand. A wrong code is rejected by the server, and the right
 * one is read from the stub server's text-message log under the "area-phone" key. A successful
 * login flips App.yesFlag to "N", fills the shop token, stores the login flag, opens the
 * add-person screen and switches the hosted personal page's header.
 */
package cn.galvalix.wannianli.activity.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.fragment.MySelfFragment;
import cn.galvalix.wannianli.network.SpUtils;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import com.youzan.androidsdk.YouzanSDK;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void picksAnAreaCodeRequestsACodeCountsDownAndLogsInUnderThatZone() throws Exception {
        // These values put the app in the guest state; App.yesFlag turning to "N" below is the
        // sign that login finished.
        App.shareFlag = "1";
        App.loginFlag = "1";
        App.yesFlag = "Y";
        // Login is opened from my page, whose header then shows the logged-in person.
        MySelfFragment page = new MySelfFragment();
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        activity.findViewById(R.id.areaCode).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        AreaCodeActivity areas = Robolectric.buildActivity(AreaCodeActivity.class, pick.intent).setup().get();
        ListView list = (ListView) areas.findViewById(R.id.school_list);
        // Index 22 of the sidebar's 24 bands jumps the list to the "Y" section; the short idle
        // lets that scroll settle before the rows are read.
        touchLetter(areas.findViewById(R.id.sidrbar), 22);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int first = list.getFirstVisiblePosition();
        assertEquals("Y", ((TextView) list.getChildAt(0).findViewById(R.id.school_title)).getText().toString());
        assertEquals("英国", ((TextView) list.getChildAt(2).findViewById(R.id.school_name)).getText().toString());
        // ListView positions are absolute while child indexes count from the first visible row,
        // hence first + 2 for the third visible child.
        list.performItemClick(list.getChildAt(2), first + 2, first + 2);
        assertEquals(2, shadowOf(areas).getResultCode());
        // Robolectric does not pass the picker's result back by itself, so the result code 2 and
        // intent the picker set are delivered to the login screen manually.
        shadowOf(activity).receiveResult(pick.intent, 2, shadowOf(areas).getResultIntent());
        assertEquals("0044", text(activity, R.id.areaCode));

        final TextView send = (TextView) activity.findViewById(R.id.verificationCodeTv);
        // With the phone field still empty, the request is refused with a toast and no countdown
        // starts.
        send.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A number derived from nanoTime, in the range 7000000000 to 7999999998, keeps each run's
        // code request and log line separate from those of earlier runs.
        String phone = String.valueOf(7000000000L + System.nanoTime() % 999999999L);
        ((EditText) activity.findViewById(R.id.phoneEt)).setText(phone);
        send.performClick();
        Settle.until(() -> "倒计时60s".equals(send.getText().toString()));
        assertEquals("倒计时60s", send.getText().toString());
        // The phone sleeps through the countdown; afterwards a new code can be asked for.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 61000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新发送", send.getText().toString());
        send.performClick();
        Settle.until(() -> "倒计时60s".equals(send.getText().toString()));
        assertEquals("倒计时60s", send.getText().toString());

        EditText code = (EditText) activity.findViewById(R.id.verificationCodeEt);
        // The code reaches the phone by text message only; the server checks what is typed.
        assertNull(ReflectionHelpers.getField(activity, "expectedCode"));
        // A code the server cannot have sent must fail with the server's message, which proves the
        // check happens on the server.
        code.setText("000000x");
        activity.findViewById(R.id.loginRl).performClick();
        Settle.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The stub server writes each code it sends to its log, so the real code is read back from
        // there under "0044-" plus the number.
        code.setText(lastTextMessage("0044-" + phone));
        YouzanSDK.sync(activity, null);
        activity.findViewById(R.id.loginRl).performClick();
        // Both the guest flag and the shop token are set asynchronously after login, so the test
        // waits for both together.
        Settle.until(() -> "N".equals(App.yesFlag) && YouzanSDK.getToken() != null);
        assertEquals("N", App.yesFlag);
        assertEquals("open_cookie_wnl", YouzanSDK.getToken().getCookieKey()); // the shop session's cookie, as the server names it
        assertEquals(AddPersonActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, SpUtils.get(activity, "login", 0));
        assertEquals(View.GONE, page.getView().findViewById(R.id.phoneLogin).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.xingRl).getVisibility());
        // Destroying the host activity also tears down the personal page it holds.
        home.destroy();
    }

    /**
     * Treats the sidebar as 24 equal bands and touches the centre of the chosen one; for index 22
     * and a 480-pixel bar, y = 480 × 22.5 / 24 = 450.
     */
    private static void touchLetter(View sideBar, int index) {
        float y = sideBar.getHeight() * (index + 0.5f) / 24;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
    }

    /**
     * Lines in the log read "<recipient> <code>", and the loop keeps the last match, so the newest
     * code wins; it returns null if the recipient never appears.
     */
    private static String lastTextMessage(String to) throws java.io.IOException {
        String code = null;
        for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/server/sms.txt"))) {
            if (line.startsWith(to + " ")) {
                code = line.substring(to.length() + 1);
            }
        }
        return code;
    }

    private static String text(PhoneLoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
