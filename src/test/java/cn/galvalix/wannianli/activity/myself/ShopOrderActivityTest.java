/*
 * Covers the shop hub's two links. The test first marks a product as a favourite through its web
 * page, then opens the orders page and the favourites list from the hub. The orders link opens the
 * titled web screen on the shop's orders URL. The favourites list shows the product with its name,
 * picture and tag, and tapping it opens the product screen by its alias.
 */
package cn.galvalix.wannianli.activity.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Seed;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.shop.ShopTitleWebActivity;
import cn.galvalix.wannianli.activity.shop.ShopWebActivity;
import cn.galvalix.wannianli.fragment.MingPanFragmentTest;
import com.youzan.androidsdk.YouzanSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void hubOpensTheShopPagesAndAFavouriteOpensItsProduct() throws Exception {
        App.shareFlag = Seed.newUser();
        Intent page = new Intent().putExtra("url", App.baseUrl + "html/web-goodsDetails/index.html?userId=" + App.shareFlag + "&galvalixProductAlias=p-jinchan");
        WebView goods = Robolectric.buildActivity(ShopWebActivity.class, page).setup().get().findViewById(R.id.webView);
        // Calling favor() in the page marks the product; the value comes back JSON-encoded, so the
        // expected string carries its own quotes.
        assertTrue(Settle.until(() -> "\"已收藏\"".equals(Settle.eval(goods, "favor(); document.getElementById('favor').innerHTML"))));
        YouzanSDK.sync(null, null);

        ShopOrderActivity hub = Robolectric.buildActivity(ShopOrderActivity.class).setup().get();
        // The hub only starts the next screen, so its intent is read from the shadow and then
        // built into a real activity by hand.
        hub.findViewById(R.id.dingdan).performClick();
        Intent orders = shadowOf(hub).getNextStartedActivity();
        assertEquals(ShopTitleWebActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(App.youzanOrdersUrl, orders.getStringExtra("url"));
        ShopTitleWebActivity shopPage = Robolectric.buildActivity(ShopTitleWebActivity.class, orders).setup().get();
        WebView browser = shopPage.findViewById(R.id.webViewYZ);
        // The page loads after setup, so the test polls for the last URL the WebView was asked to
        // load.
        assertTrue(Settle.until(() -> App.youzanOrdersUrl.equals(shadowOf(browser).getLastLoadedUrl())));

        hub.findViewById(R.id.myshoucang).performClick();
        Intent favourites = shadowOf(hub).getNextStartedActivity();
        assertEquals(CollectShopActivity.class.getName(), favourites.getComponent().getClassName());
        CollectShopActivity collect = Robolectric.buildActivity(CollectShopActivity.class, favourites).setup().get();
        RecyclerView grid = collect.findViewById(R.id.rv_collect);
        // The list waits on both its one row and the shop token, since the row's content depends
        // on data that arrives with the token.
        assertTrue(Settle.until(() -> grid.getChildCount() == 1 && YouzanSDK.getToken() != null));
        assertEquals("金蟾手串", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
        // Pictures load after the row is bound, so their presence is polled separately.
        assertTrue(Settle.until(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.iv_shop_pic)).getDrawable() != null));
        // The tag string ends in a space, as the texts helper joins the tag's texts.
        assertEquals("招财 ", MingPanFragmentTest.texts(grid.getChildAt(0).findViewById(R.id.shop_tag)));
        grid.getChildAt(0).findViewById(R.id.ll_item_shop).performClick();
        Intent product = shadowOf(collect).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("p-jinchan", product.getStringExtra("alias"));
    }
}
