/*
 * Lists the user's saved shop products in a two-column grid, loaded page by page from the
 * favorites endpoint, and opens a product page in ShopWebActivity when one is tapped. onCreate
 * builds the views, which also starts a token request and the first page request, and then wires
 * the listeners. page and items are shared by the refresh listener, the scroll listener and
 * handleFavorResponse. Favorites replies come back through the base class handler as
 * MSG_FAVORS_LOADED messages, while the token comes through an RxJava observer whose subscription
 * is kept in disposables and cleared in onDestroy.
 */
package cn.galvalix.wannianli.activity.myself;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.activity.shop.ShopWebActivity;
import cn.galvalix.wannianli.adapter.ShopAdapter;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.YouZanTokenBean;
import cn.galvalix.wannianli.bean.myselfbean.ShopItemModel;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.XRecyclerView;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

public class CollectShopActivity extends BaseFullActivity {
    /**
     * requestFavors passes this what value to HttpHandler, and handleMessage switches on it.
     */
    private static final int MSG_FAVORS_LOADED = 1;
    private RelativeLayout contentLayout;
    private XRecyclerView recyclerView;
    private TextView emptyView;
    private ShopAdapter adapter;
    /**
     * Null until a token reply succeeds. Item taps check it before building the product URL.
     */
    private YouZanTokenBean token;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Sets page back to 1 before requesting, so handleFavorResponse replaces the list instead of
     * appending to it.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page = 1;
            requestFavors();
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * Every time scrolling comes to rest, not only at the end of the list, loadNextPage asks for
     * the following page.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                loadNextPage();
            }
        }
    };

    /**
     * loadNextPage only advances while this is false; handleFavorResponse sets it false whenever a
     * first page arrives.
     */
    private boolean loading = false;
    List<ShopItemModel> items = new ArrayList<>();
    int page = 1;
    /**
     * Sent as pageSize with every request.
     */
    int pageSize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_shop);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.myshoucang));
        initView();
        setupListeners();
    }

    @Subscribe
    private void initView() {
        // The token request starts before the views are looked up. Its reply touches only token
        // and the SDK, never the views.
        syncYouzanToken(App.shareFlag);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_collect);
        emptyView = (TextView) findViewById(R.id.place);
        // Two products per row.
        GridLayoutManager mgr = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mgr);
        recyclerView.setEmptyView(emptyView);
        adapter = new ShopAdapter(getContext());
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        // The adapter is already attached here, so a reply can fill it as soon as it arrives.
        requestFavors();
    }

    @SuppressLint({"InlinedApi", "ClickableViewAccessibility"})
    private void setupTouchListener() {
    }

    /**
     * page is raised before the request so the new number is sent. For example, after page 1 has
     * loaded, the next stop in scrolling sends pageNum 2.
     */
    private void loadNextPage() {
        if (!loading) {
            page++;
            requestFavors();
        }
    }

    /**
     * Asks the server for shop login data for the given user, sent with the "wnl_" prefix. On
     * success it passes the access token and cookie to YouzanSDK.sync. onError does nothing, so
     * after a failure token keeps whatever value it had.
     */
    public void syncYouzanToken(String userId) {
        Observable<XResponse<YouZanTokenBean>> req = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).openYouZanLogin(
                AppStorage.getAppVersionName(),
                AppStorage.getPaipanText(),
                "A",
                AppStorage.appFolderName,
                AppStorage.getTimeZoneOffset(),
                "wnl_" + userId
        );
        // The request runs on an io thread and the observer on the main thread, so the token field
        // and the SDK sync are written on the UI thread.
        req.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can stop a reply that arrives after the screen is
                        // gone.
                        disposables.add(d);
                    }


                    @Override
                    public void onNext(Object t) {
                        handleResponse((XResponse<YouZanTokenBean>) t);

                    }

                    public void handleResponse(XResponse<YouZanTokenBean> xResp) {
                        // Only code 0 counts as success; any other code leaves token as it was.
                        if (xResp.getCode() == 0 && xResp != null) {
                            token = xResp.getData();
                            if (token != null) {
                                YouzanToken youzanToken = new YouzanToken();
                                youzanToken.setAccessToken(token.getAccess_token());
                                youzanToken.setCookieKey(token.getCookie_key());
                                youzanToken.setCookieValue(token.getCookie_value());

                                // 同步
                                YouzanSDK.sync(CollectShopActivity.this, youzanToken);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void setupListeners() {
        findViewById(R.id.returnIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectShopActivity.this.finish();
            }
        });

        recyclerView.addOnScrollListener(scrollListener);
        adapter.setListener(new ShopAdapter.OnShopItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a token, a tap only starts a new token request and is dropped. The user
                // has to tap again once the token has arrived.
                if (token == null) {
                    syncYouzanToken(App.shareFlag);
                    return;
                }
                ShopItemModel model = adapter.getItems().get(position);
                Intent intent = new Intent(getContext(), ShopWebActivity.class);
                // The product page gets the product alias, user ids, access token and client
                // settings as query parameters.
                intent.putExtra("url", App.baseUrl + "html/web-goodsDetails/index.html?userId="
                        + App.shareFlag
                        + "&galvalixProductAlias="
                        + model.getGalvalixProductAlias()
                        + "&accessToken="
                        + token.getAccess_token()
                        + "&client=A&version="
                        + AppStorage.getAppVersionName()
                        + "&language="
                        + AppStorage.getPaipanText()
                        + "&timeZoneOffSet="
                        + AppStorage.getTimeZoneOffset()
                        + "&contactId="
                        + App.loginFlag);
                // The alias is also passed on its own, next to the URL that already contains it.
                intent.putExtra("alias", model.getGalvalixProductAlias());
                startActivity(intent);
            }
        });

    }

    /**
     * Does nothing when the reply is not successful. For page 1 it starts a new items list so
     * earlier results disappear, and later pages append to the existing list. An empty "favors"
     * array leaves the views and the adapter untouched.
     */
    private void handleFavorResponse(String content) {
        JsonObjectResponse resp = new JsonObjectResponse(content);
        if (!resp.success) {
            return;
        }
        if (page == 1) {
            loading = false;
            items = new ArrayList<>();
        }
        JSONArray arr = resp.data.optJSONArray("favors");
        int len = arr.length();
        if (len > 0) {
            // At least one product arrived, so the grid replaces contentLayout.
            contentLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < len; i++) {
                items.add(new ShopItemModel(arr.optJSONObject(i)));
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts the current page and page size together with the user and client fields. The reply
     * comes back to handler tagged MSG_FAVORS_LOADED.
     */
    private void requestFavors() {
        List<NameValuePair> args = new LinkedList<>();
        args.add(new BasicNameValuePair("userId", "wnl_" + App.shareFlag));
        args.add(new BasicNameValuePair("pageNum", String.valueOf(page)));
        args.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        args.add(new BasicNameValuePair("app", AppStorage.appFolderName));
        args.add(new BasicNameValuePair("version", AppStorage.getAppVersionName()));
        args.add(new BasicNameValuePair("client", "A"));
        args.add(new BasicNameValuePair("contactId", App.loginFlag));
        HttpHandler.postAsync(App.baseUrl + "tmall/product/favorList", args, handler, MSG_FAVORS_LOADED);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_FAVORS_LOADED:
                // msg.obj carries the reply body, and it is read as text.
                handleFavorResponse(msg.obj.toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the subscriptions before super so that a late token reply no longer reaches this
        // activity.
        disposables.clear();
        super.onDestroy();
    }
}
