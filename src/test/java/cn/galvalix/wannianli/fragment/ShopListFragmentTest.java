/*
 * Tests the shop fragment against the app's server. The first test seeds a user and a contact,
 * stores them in App's statics and fetches the expected first 招财 product straight from the server.
 * It then checks the tabs, the first list row, and that tapping the row opens ShopWebActivity on
 * the product page. The second test calls the same product endpoint through HttpHandler with a
 * contact that does not exist and checks the refusal that comes back.
 */
package cn.galvalix.wannianli.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Seed;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.shop.ShopWebActivity;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.networks.GsonHolder;
import java.util.LinkedList;
import java.util.List;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class ShopListFragmentTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void categoriesBecomeTabsAndAProductTapOpensItsPage() throws Exception {
        String userId = Seed.newUser();
        JSONObject contact = Seed.newContact(userId);
        App.shareFlag = userId;
        App.loginFlag = contact.getString("id");
        App.contacts = GsonHolder.getGson().fromJson(contact.toString(), Contacts.class);
        // The expected product is the first advice of the first data entry for module wealth, so
        // its name and alias come from the server, not from constants.
        JSONObject luck = Seed.post("tmall/product/doushuMakeLuck", "userId", userId, "contactId", App.loginFlag, "show_module", "wealth")
                .getJSONArray("data").getJSONObject(0).getJSONArray("tMallProductAdviceVOs").getJSONObject(0);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShopListFragment fragment = new ShopListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TabLayout tabs = fragment.binding.tabLayout;
        // Tabs appear only after the categories arrive, so the count of 4 is waited for rather
        // than read at once.
        assertTrue(Settle.until(() -> tabs.getTabCount() == 4));
        assertEquals("招财", tabs.getTabAt(0).getText().toString());
        assertEquals("事业", tabs.getTabAt(3).getText().toString());

        // The test reads getView() of what getItem(0) returns, so the adapter must hand back the
        // fragment on screen, not a new one.
        ShopListFragment2 page = (ShopListFragment2) ((ShopListFragment.ShopPagerAdapter) fragment.binding.viewPager.getAdapter()).getItem(0);
        RecyclerView list = page.getView().findViewById(R.id.rv_shop_show);
        assertTrue(Settle.until(() -> list.getChildCount() > 0));
        TextView name = list.getChildAt(0).findViewById(R.id.tv_product_name);
        assertEquals(luck.getString("productName"), name.getText().toString());
        // The image arrives separately from the text, so its drawable gets its own wait.
        assertTrue(Settle.until(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.iv_shop_pic)).getDrawable() != null));

        // The click is repeated on each check until a started activity is seen.
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity below
        // takes it.
        assertTrue(Settle.until(() -> {
            list.getChildAt(0).findViewById(R.id.ll_item_shop).performClick();
            return shadowOf(activity).peekNextStartedActivity() != null;
        }));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("url");
        // Only the prefix is compared because an access token of unknown value follows. The URL
        // itself is the failure message.
        assertTrue(url, url.startsWith(App.baseUrl + "html/web-goodsDetails/index.html?userId=" + userId
                + "&galvalixProductAlias=" + luck.getString("galvalix_product_alias") + "&accessToken="));

        // Building the web activity from the same intent checks that it loads exactly that URL
        // into its WebView.
        ShopWebActivity web = Robolectric.buildActivity(ShopWebActivity.class, open).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void productsOfAnUnknownContactAreRefused() {
        App.shareFlag = "shop-test";
        List<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("userId", App.shareFlag));
        params.add(new BasicNameValuePair("contactId", "no-such-contact"));
        Message[] reply = new Message[1];
        // postAsync answers through the handler with a Message whose what is the 7 passed last and
        // whose obj holds the raw reply.
        HttpHandler.postAsync(App.baseUrl + "tmall/product/doushuMakeLuck", params, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied with Message.obtain because the looper recycles the
                // original once handleMessage returns.
                reply[0] = Message.obtain(msg);
            }
        }, 7);
        assertTrue(Settle.until(() -> reply[0] != null));
        assertEquals(7, reply[0].what);
        JsonObjectResponse response = new JsonObjectResponse(reply[0].obj.toString());
        // A nonzero code marks the refusal, and the message names the contact id that was not
        // found.
        assertNotEquals(0, response.code);
        assertEquals("未知联系人 no-such-contact", response.message);
    }
}
