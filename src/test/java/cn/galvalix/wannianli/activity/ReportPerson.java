package cn.galvalix.wannianli.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.callback.ContactsCallback;
import cn.galvalix.wannianli.contacts.ContactsPresenter;
import cn.galvalix.wannianli.contacts.UserPresenter;
import cn.galvalix.wannianli.network.SpUtils;
import com.pingplusplus.android.PaymentActivity;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Test support for the report and payment screens: a person made as the app makes it, and the Ping++ screen run. */
public final class ReportPerson {

    private ReportPerson() {
    }

    /** A guest device's user id, a contact (born 1990-5-12 午时) uploaded and made current. */
    public static void make() {
        Context app = RuntimeEnvironment.getApplication();
        App.loginFlag = "1";
        App.yesFlag = "Y";
        App.contacts = null;
        SpUtils.remove(app, "userId");
        new UserPresenter(app).loadUserId("report-" + System.nanoTime());
        assertTrue(Settle.until(() -> !"".equals(SpUtils.get(app, "userId", ""))));
        String userId = (String) SpUtils.get(app, "userId", "");
        SpUtils.put(app, "contact", "{\"contacts\":[{\"userName\":\"李四\",\"sex\":\"M\",\"birthDay\":\"1990-5-12-午时\",\"birthShicheng\":\"午时\",\"isSolar\":\"Y\"}]}");
        new ContactsPresenter(app, new ContactsCallback() {
            public void onContactsStart() { }
            public void onContactsReady(List<Contacts> contacts) { }
            public void onContactsFailed() { }
        }).saveContacts(userId);
        assertTrue(Settle.until(() -> "".equals(SpUtils.get(app, "contact", ""))));
        new UserPresenter(app).loadUserContact(userId);
        assertTrue(Settle.until(() -> App.contacts != null));
    }

    /** Waits for the screen to open Ping++'s payment screen, runs it and hands its answer back; false if none opened. */
    public static boolean runPingpp(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        if (!Settle.until(() -> {
            for (ShadowActivity.IntentForResult i = shadow.getNextStartedActivityForResult(); i != null && found[0] == null; i = shadow.getNextStartedActivityForResult()) {
                if (PaymentActivity.class.getName().equals(i.intent.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        })) {
            return false;
        }
        ShadowActivity.IntentForResult started = found[0];
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, started.intent).create().get();
        assertTrue(Settle.until(payment::isFinishing));
        ShadowActivity paymentShadow = shadowOf(payment);
        Intent answer = paymentShadow.getResultIntent();
        shadow.receiveResult(started.intent, paymentShadow.getResultCode(), answer);
        return true;
    }

    /** The next activity of this class the screen started, skipping others; null if none. */
    public static Intent started(Activity screen, Class<?> cls) {
        for (Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity()) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }
}
