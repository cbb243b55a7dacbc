/*
 * Shows one tab's list of recommended shop products and opens a product web page when an item is
 * tapped. onViewCreated reads the "tab" argument, may start the shop token sync, builds the
 * RecyclerView and pull-to-refresh, and posts the product request. The reply comes back through
 * onMessage, which passes the JSON to parseProducts to fill the adapter. The token sync and the
 * click listener share youZanToken and firstLoad: a tap before a token exists can restart the
 * sync, but only a tap made after the token has arrived opens a page. Each pull-to-refresh raises
 * flushTimes, and the next request sends the new count.
 */
package cn.galvalix.wannianli.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.adapter.LuckyShopAdapter;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.activity.shop.ShopWebActivity;
import cn.galvalix.wannianli.base.BaseFragment;
import cn.galvalix.wannianli.bean.MakeLuckObject;
import cn.galvalix.wannianli.bean.RecommendationProductObjects;
import cn.galvalix.wannianli.bean.YouZanTokenBean;
import cn.galvalix.wannianli.databinding.ShopSubListBinding;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonArrayResponse;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShopListFragment2 extends BaseFragment {

    /**
     * Request code passed to HttpHandler.postAsync and matched in onMessage, so only this reply is
     * routed to parseProducts.
     */
    private static final int REQUEST_MAKE_LUCK = 111;

    /**
     * Sent as show_module in every product request and handed to the adapter as its label.
     */
    private String tab;
    ShopSubListBinding binding;
    SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private LuckyShopAdapter adapter;
    private List<MakeLuckObject> makeLuckList;

    /**
     * Token from the last successful sync. It stays null until one succeeds, and the click
     * listener opens product pages only while it is non-null.
     */
    private YouZanTokenBean youZanToken;
    /**
     * The token sync runs when this flag is set, on onViewCreated or on a product tap. The flag is
     * cleared right after subscribing and set again when the sync fails or is cancelled, so it is
     * retried later.
     */
    private boolean firstLoad = true;
    /**
     * Set in onSubscribe so that onDestroyView can cancel a sync that is still running.
     */
    private Disposable tokenDisposable;
    /**
     * Starts at 0, so the first load sends continuousFlushTimes "0". After two pull-to-refresh
     * gestures it sends "2". It is never reset while this instance lives.
     */
    private int flushTimes = 0;
    /**
     * Replaced with a new list on each successful parse and then handed to the adapter.
     */
    private List<RecommendationProductObjects> products = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Precondition: the fragment must be created with an arguments bundle. If getArguments()
        // returned null, this line would throw.
        tab = getArguments().getString("tab");

        // Runs on the first view creation, or on a later one after a failed or cancelled sync set
        // the flag again.
        if (firstLoad) {
            syncYouZanToken(App.shareFlag);
        }

        recyclerView = binding.getRoot().findViewById(R.id.rv_shop_show);
        adapter = new LuckyShopAdapter(getActivity());
        adapter.setLabel(tab);
        initRefresh();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The request is asynchronous. The list stays empty until onMessage delivers the reply.
        loadProducts();

        // Must run after the adapter is built, because it sets the listener on that adapter.
        setupItemClick();
    }

    @Override
    public void onDestroyView() {
        // firstLoad is set again only when a sync was still running and gets cancelled here. A
        // sync that already finished leaves it false, so a recreated view does not sync again.
        if (tokenDisposable != null && !tokenDisposable.isDisposed()) {
            tokenDisposable.dispose();
            firstLoad = true;
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_sub_list;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Asks the server for a shop login token for the user id "wnl_" + userId, so a userId of "42"
     * is sent as "wnl_42". It also sends the app version, language, client "A", folder name and
     * time zone offset. On success the token is stored and handed to the shop SDK.
     */
    public void syncYouZanToken(String userId) {
        // The network call runs on the IO scheduler, and handleResponse runs on the main thread
        // before touching the field and the SDK. On error youZanToken stays null and the sync is
        // allowed to run again.
        RetrofitClient.getInstance().getRetrofit(App.baseUrl)
                .create(WnlApi.class)
                .openYouZanLogin(AppStorage.getAppVersionName(), AppStorage.getPaipanText(), "A",
                        AppStorage.appFolderName, AppStorage.getTimeZoneOffset(), "wnl_" + userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroyView can dispose the subscription.
                        tokenDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so the item arrives as Object and is cast. This
                        // expects openYouZanLogin to emit XResponse.
                        XResponse xResponse = (XResponse) o;
                        handleResponse(xResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Sets the flag again so that the next view creation or product tap
                        // retries the sync.
                        firstLoad = true;
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResponse(XResponse<YouZanTokenBean> response) {
                        // Only code 0 counts as success. Any other code leaves youZanToken as it
                        // was.
                        if (response.getCode() == 0) {
                            if (response != null) {
                                youZanToken = response.getData();
                                if (youZanToken != null) {
                                    YouzanToken sdkToken = new YouzanToken();
                                    sdkToken.setAccessToken(youZanToken.getAccess_token());
                                    sdkToken.setCookieKey(youZanToken.getCookie_key());
                                    sdkToken.setCookieValue(youZanToken.getCookie_value());
                                    // Gives the access token and cookie key/value pair to the shop
                                    // SDK, using the fragment's current context.
                                    YouzanSDK.sync(getContext(), sdkToken);
                                }
                            }
                        }
                    }
                });

        // Runs as soon as subscribe returns, before any reply arrives. A second tap during the
        // request therefore does not start another sync.
        firstLoad = false;
    }

    protected void setupItemClick() {
        adapter.setListener(new LuckyShopAdapter.ShopClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A loginFlag of "1" always sends the user to AddPersonActivity, whatever the
                // token state.
                if ("1".equals(App.loginFlag)) {
                    startActivity(new Intent(getContext(), AddPersonActivity.class));
                } else {
                    // A tap made with no token and no sync running starts a sync. Because the
                    // reply is asynchronous, the check below still sees null, so this tap opens
                    // nothing and the user must tap again.
                    if (youZanToken == null && firstLoad) {
                        syncYouZanToken(App.shareFlag);
                    }
                    if (youZanToken != null) {
                        // position indexes the adapter's current product list, which parseProducts
                        // last set.
                        RecommendationProductObjects shop = adapter.getProducts().get(position);
                        Intent intent = new Intent(getActivity(), ShopWebActivity.class);
                        // The page URL carries userId, the product alias, the access token, client
                        // A, the app version, the language, the time zone offset and contactId as
                        // query parameters.
                        intent.putExtra("url", App.baseUrl + "html/web-goodsDetails/index.html?userId=" + App.shareFlag + "&galvalixProductAlias=" + shop.getGalvalix_product_alias() + "&accessToken=" + youZanToken.getAccess_token() + "&client=A&version=" + AppStorage.getAppVersionName() + "&language=" + AppStorage.getPaipanText() + "&timeZoneOffSet=" + AppStorage.getTimeZoneOffset() + "&contactId=" + App.loginFlag);
                        intent.putExtra("alias", shop.getGalvalix_product_alias());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }


    /**
     * Sets up pull-to-refresh on srl_shop_show, with red spinner colours, a white spinner
     * background and a custom spinner offset.
     */
    @SuppressLint({"InlinedApi", "ClickableViewAccessibility"})
    private void initRefresh() {
        refreshLayout = binding.getRoot().findViewById(R.id.srl_shop_show);
        refreshLayout.setOnRefreshListener(refreshListener);

        // The same colour is passed four times so the spinner never changes colour while it spins.
        refreshLayout.setColorSchemeResources(R.color.red, R.color.red, R.color.red, R.color.red);
        // 设置progressbar的背景颜色
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // No scaling, start offset 0 and end offset 24dp converted to pixels. For example, at
        // display density 3.0 the end offset is 72px.
        refreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setOnTouchListener(touchListener);
    }

    /**
     * Hides the spinner at once and reloads from the first page. The loading dialog started in
     * loadProducts covers the wait instead.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(false);
            page = 1;
            // Incremented before loadProducts so that this request already sends the new count.
            flushTimes++;
            loadProducts();
        }
    };

    /**
     * Returns false, so the touch event is not consumed and still reaches the layout's normal
     * handling.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * Posts the tab, flushTimes, contactId and userId as form pairs. The reply comes back
     * asynchronously to the inherited handler with what set to REQUEST_MAKE_LUCK.
     */
    private void loadProducts() {
        // Paired with dismissDialogs in onMessage.
        showLoading();

        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("show_module", tab));
        params.add(new BasicNameValuePair("continuousFlushTimes", String.valueOf(flushTimes)));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("userId", App.shareFlag));
        HttpHandler.postAsync(App.baseUrl + "tmall/product/doushuMakeLuck", params, handler, REQUEST_MAKE_LUCK);
    }

    @Override
    protected void onMessage(Message msg) {
        // The dialog is dismissed for every message, before the switch checks which request it
        // answers.
        dismissDialogs();

        switch (msg.what) {
            case REQUEST_MAKE_LUCK:
                // Expects msg.obj to hold the reply body, since toString() is called on it
                // directly.
                parseProducts(msg.obj.toString());
                break;
        }
    }

    private boolean isLastPage = false;
    int page = 1;
    int pageSize = 20;

    /**
     * Turns each element of the response data array into a MakeLuckObject, but only the first
     * object's recommendation products are shown. For example, three elements give three objects,
     * and only index 0's products reach the adapter.
     */
    private void parseProducts(String json) {
        JsonArrayResponse response = new JsonArrayResponse(json);
        // If the request failed or the data array is empty, the adapter keeps the products it
        // already has.
        if (response.success && response.data.length() > 0) {

            this.makeLuckList = new ArrayList<>();
            for (int i = 0; i < response.data.length(); i++) {
                MakeLuckObject item = new MakeLuckObject(response.data.optJSONObject(i));
                this.makeLuckList.add(item);
            }

            products = new ArrayList<>();
            products.clear();
            products.addAll(makeLuckList.get(0).getRecommendationProducts());

            // The whole list is replaced, so the adapter is told to redraw everything rather than
            // individual ranges.
            adapter.setProducts(products);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the spinner when isLastPage is set. Otherwise it advances page and calls loadProducts
     * again.
     */
    private void loadMore() {
        if (isLastPage) {
            refreshLayout.setRefreshing(false);
        } else {
            page++;
            loadProducts();
        }
    }
}
