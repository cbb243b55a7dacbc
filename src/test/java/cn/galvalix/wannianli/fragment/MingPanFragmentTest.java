package cn.galvalix.wannianli.fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.activity.MainActivity;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.network.SpUtils;
import cn.galvalix.wannianli.networks.GsonHolder;
import cn.galvalix.wannianli.networks.RetrofitClient;
import java.net.URLEncoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MingPanFragmentTest {
    static java.io.PrintStream OUT;
    static { try { OUT = new java.io.PrintStream(new java.io.FileOutputStream("/tmp/charts-dump.txt"), true, "UTF-8"); } catch (Exception e) { throw new RuntimeException(e); } }

    static Contacts person(String userId) throws Exception {
        String json = "{\"contacts\":[{\"userName\":\"张三\",\"sex\":\"M\",\"birthDay\":\"1990-5-17-午时\",\"isSolar\":\"Y\"}]}";
        Contacts c = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class)
                .transferContact(AppStorage.getAppVersionName(), AppStorage.getPaipanText(), "A", AppStorage.appFolderName,
                        AppStorage.getTimeZoneOffset(), userId, URLEncoder.encode(json, "utf-8"))
                .blockingFirst().getData().getContacts().get(0);
        SpUtils.put(RuntimeEnvironment.getApplication(), "user", GsonHolder.getGson().toJson(c));
        SpUtils.put(RuntimeEnvironment.getApplication(), "userId", userId);
        return c;
    }

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) OUT.println(ind + ((TextView) v).getText());
        else OUT.println(ind + v.getClass().getSimpleName() + (v instanceof android.support.v7.widget.RecyclerView ? " items=" + ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = OUT;
        person("chart" + System.nanoTime());
        App.contacts = GsonHolder.getGson().fromJson((String) SpUtils.get(RuntimeEnvironment.getApplication(), "user", ""), Contacts.class);
        App.loginFlag = App.contacts.getId();
        App.shareFlag = (String) SpUtils.get(RuntimeEnvironment.getApplication(), "userId", "");
        android.support.v4.app.FragmentActivity activity = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MingPanFragment()).commitNow();
        Settle.idle(15000);
        for (int i = 0; i < 6; i++) {
            activity.findViewById(new int[]{cn.galvalix.wannianli.R.id.sanhe, cn.galvalix.wannianli.R.id.sihua, cn.galvalix.wannianli.R.id.feixing, cn.galvalix.wannianli.R.id.bazi, cn.galvalix.wannianli.R.id.dayun, cn.galvalix.wannianli.R.id.liunian}[i]).performClick();
            Settle.idle(8000);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Fragment mp = activity.getSupportFragmentManager().getFragments().get(0);
            Fragment p = mp.getChildFragmentManager().getFragments().get(i);
            OUT.println("#### " + p.getClass().getSimpleName());
            dump(p.getView(), "");
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        if (true) return;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MingPanFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    OUT.println("==== " + p.getClass().getSimpleName());
                    if (p.getView() != null) dump(p.getView(), "");
                }
            }
        }
    }
}
