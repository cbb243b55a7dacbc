package cn.galvalix.wannianli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.activity.home.AddPersonActivityTest;
import cn.galvalix.wannianli.fragment.CalendarFragment;
import cn.galvalix.wannianli.fragment.MingPanFragment;
import cn.galvalix.wannianli.fragment.MingPanFragmentTest;
import cn.galvalix.wannianli.fragment.MySelfFragment;
import cn.galvalix.wannianli.network.SpUtils;
import cn.galvalix.wannianli.networks.RetrofitClient;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();
    private final Context context = RuntimeEnvironment.getApplication();
    private final String device = "main-" + System.nanoTime();
    private ActivityController<MainActivity> main;

    @Before
    public void freshInstall() {
        Settings.Secure.putString(context.getContentResolver(), "android_id", device);
    }

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    @Test
    public void firstLaunchStoresTheUserIdTheServerGivesThisDevice() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Settle.until(() -> !"".equals(SpUtils.get(context, "userId", ""))));
        String fromServer = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class)
                .acquireUserId("1", "0", "A", "wannianli", "8", "1", device).blockingFirst().getData().getUserId();
        assertEquals(fromServer, SpUtils.get(context, "userId", ""));
    }

    @Test
    public void laterLaunchRestoresTheStoredContactLoginAndLanguage() {
        SpUtils.put(context, "userId", "42");
        SpUtils.put(context, "user", "{\"id\":\"7\",\"userName\":\"张三\"}");
        SpUtils.put(context, "login", 1);
        SpUtils.put(context, "paipanText", "1");
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        assertEquals("7", App.loginFlag);
        assertEquals("42", App.shareFlag);
        assertEquals("N", App.yesFlag);
        assertEquals(Locale.TAIWAN, activity.getResources().getConfiguration().locale);
        assertEquals("萬年曆", ((TextView) activity.findViewById(R.id.homeTv)).getText().toString());
        assertEquals("1", AppStorage.getPaipanText());
    }

    @Test
    public void aTabTapShowsThatTabsFragmentInsteadOfTheCalendar() {
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        activity.findViewById(R.id.myself).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean myselfShown = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            myselfShown |= fragment instanceof MySelfFragment && !fragment.isHidden();
            assertTrue(!(fragment instanceof CalendarFragment) || fragment.isHidden());
        }
        assertTrue(myselfShown);
    }

    @Test
    public void aFreshInstallAddsItsFirstPersonFromTheChartsTabWhichThenOpensForThatPerson() {
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        assertTrue(Settle.until(() -> !"".equals(SpUtils.get(context, "userId", ""))));
        activity.findViewById(R.id.mingpan).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddPersonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("types"));
        assertFalse(activity.getSupportFragmentManager().getFragments().get(0).isHidden());

        AddPersonActivity add = Robolectric.buildActivity(AddPersonActivity.class, next).setup().get();
        AddPersonActivityTest.addPerson(add, "王小明");
        assertTrue(Settle.until(() -> App.contacts != null && "王小明".equals(App.contacts.getUserName())));
        activity.findViewById(R.id.mingpan).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment charts = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            charts = fragment instanceof MingPanFragment && !fragment.isHidden() ? fragment : charts;
        }
        assertEquals("王", ((TextView) charts.getView().findViewById(R.id.subCategoryName)).getText().toString());
        assertTrue(charts.getView().findViewById(R.id.userName).isShown());
        Fragment sanHe = charts.getChildFragmentManager().getFragments().get(0);
        assertTrue(Settle.until(() -> MingPanFragmentTest.texts(sanHe.getView()).contains("王小明的流年命盘")));
    }
}
