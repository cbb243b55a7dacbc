/*
 * Fragment that computes a chart by running JavaScript in a WebView loaded from app assets, draws
 * the results in a SihuaPanView, lists flying-star entries from a presenter in a RecyclerView, and
 * sells reports through Ping++ or Google in-app billing. Every script goes through enqueueJs,
 * which keeps a queue with one call in flight; completeJsCall matches each result to its call by
 * backCode and hands it to onJsResult, which issues the next request. A single user-info save
 * therefore chains into user info, decade periods, twelve palace sections, twelve star sets and
 * age indices. stepIndex and dayunIndex are shared across these steps and are reset between
 * phases. Payment replies arrive in onMessage keyed by request code and lead to either a Ping++
 * charge or a license, a purchase flow and server verification; success reloads data and posts a
 * PayRefreshEvent on EventBus.
 */
package cn.galvalix.wannianli.fragment.mingpan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.PayDialogActivity;
import cn.galvalix.wannianli.activity.myself.MingPanSetingActivity;
import cn.galvalix.wannianli.adapter2.FlyingStarAdapter;
import cn.galvalix.wannianli.base.BaseFragment;
import cn.galvalix.wannianli.bean.mingpanbean.AgeIndexModel;
import cn.galvalix.wannianli.bean.mingpanbean.DayunAgeObject;
import cn.galvalix.wannianli.bean.mingpanbean.FeiXingSiHuaBean;
import cn.galvalix.wannianli.event.PayRefreshEvent;
import cn.galvalix.wannianli.event.PaySuccessEvent;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.jsbridge.JsBridgeA;
import cn.galvalix.wannianli.jsbridge.JsErrorCodes;
import cn.galvalix.wannianli.jsbridge.ResultListener;
import cn.galvalix.wannianli.contacts.FeiXingSiHuaPresenter;
import cn.galvalix.wannianli.callback.FeiXingSiHuaCallback;
import cn.galvalix.wannianli.paipan.GongWeiStyle;
import cn.galvalix.wannianli.paipan.MingPanData;
import cn.galvalix.wannianli.paipan.SihuaPanView;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.widget.PayDialogFragment;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.LunarUtils;
import cn.galvalix.wannianli.network.ToastUtils;
import cn.galvalix.wannianli.xutls.util.IabBroadcastReceiver;
import cn.galvalix.wannianli.xutls.util.IabHelper;
import cn.galvalix.wannianli.xutls.util.IabResult;
import cn.galvalix.wannianli.xutls.util.Inventory;
import cn.galvalix.wannianli.xutls.util.Purchase;

import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiHuaPanFragment extends BaseFragment implements FeiXingSiHuaCallback, SihuaPanView.OnCellSelectedListener,
        IabBroadcastReceiver.IabBroadcastListener {

    /**
     * Message what codes for HTTP replies dispatched in onMessage: verification of a Google
     * purchase, the license number that precedes a Google purchase flow, and a Ping++ charge.
     */
    private static final int IAP_VERIFY_REQUEST = 4;
    private static final int IAP_LICENSE_REQUEST = 3;
    private static final int CHARGE_REQUEST = 2;
    /**
     * Bundle key under which newInstance stores its string argument.
     */
    public static final String ARGUMENT_KEY = "ARGUMENT";
    //公钥
    protected static final String PUBLIC_KEY = "BASE64_PUBLIC_KEY_PLACEHOLDER";
    /**
     * Passed to enableDebugLogging in initBilling.
     */
    private static final boolean ENABLED_FLAG = true;
    private static final String TAG = "SiHuaPanFragment";
    private RadioButton dayunRadio5, dayunRadio6, dayunRadio7, dayunRadio8, dayunRadio9;
    private RadioButton dayunRadio10, dayunRadio11, dayunRadio12;
    private RadioGroup dayunGroup;
    private SihuaPanView sihuaPanView;
    private PayDialogFragment payTypeDialog;
    private int payType;
    private String subProductType;
    private LoadingDialog2 loadingDialog;
    private String payChannel;
    private String userInfoScript;
    private String contactId;
    private WebView siHuaWebView;
    private String gongWeiJson;
    protected IabHelper billingHelper;
    DayunAgeObject dayunAgeObject;
    private FeiXingSiHuaPresenter userPresenter;
    private FlyingStarAdapter feiXingAdapter;
    private RadioButton dayunRadio1, dayunRadio2, dayunRadio3, dayunRadio4;
    /**
     * Built while the twelve RadioButton fields are still null, so this array starts as twelve
     * nulls; initViews fills each slot from the view whose id sits at the same index in
     * dayunRadioIds, and parseDaYun and the group listener rely on that index pairing.
     */
    private RadioButton[] dayunRadios = new RadioButton[]{dayunRadio1, dayunRadio2, dayunRadio3, dayunRadio4, dayunRadio5, dayunRadio6, dayunRadio7, dayunRadio8, dayunRadio9, dayunRadio10, dayunRadio11, dayunRadio12};
    private int[] dayunRadioIds = new int[]{R.id.sihua_rb1, R.id.sihua_rb2, R.id.sihua_rb3, R.id.sihua_rb4, R.id.sihua_rb5,
            R.id.sihua_rb6, R.id.sihua_rb7, R.id.sihua_rb8, R.id.sihua_rb9, R.id.sihua_rb10,
            R.id.sihua_rb11, R.id.sihua_rb12};
    /**
     * Chart model filled palace by palace from JavaScript results; replaced with a fresh instance
     * whenever a new decade period list arrives in onJsResult.
     */
    private MingPanData paiPan = null;
    /**
     * When false, finishing the twelve star sets requests age indices before drawing; when true,
     * the chart is drawn straight away.
     */
    public boolean panLoaded = false;
    /**
     * Product id for the current Google purchase; set in onPaySelected and used both for the
     * inventory lookup and for launching the purchase flow.
     */
    protected String skuId = "";
    /**
     * Request code handed to the billing helper's purchase flow; its result comes back through
     * onActivityResult and handleActivityResult.
     */
    protected final int payRequestCode = 1011;
    protected boolean billingReady = false;
    protected String licenseNumber = null;
    protected Purchase purchase = null;
    /**
     * On successful setup, marks billing ready and queries the inventory, so an already owned
     * purchase of skuId goes to server verification through queryInventoryListener; a failed setup
     * only clears the flag.
     */
    private IabHelper.OnIabSetupFinishedListener setupFinishedListener = new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            if (!result.isSuccess()) {
                // there was an error with setup
                billingReady = false;
            } else {
                billingReady = true;
                try {
                    if (billingHelper != null) {
                        billingHelper.queryInventoryAsync(queryInventoryListener);
                    }
                } catch (IabHelper.IabException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Looks up the owned purchase for the current skuId; onPurchaseSuccess ignores a null result,
     * so an inventory without that product does nothing, and a failed query is dropped silently.
     */
    protected IabHelper.OnInventoryListener queryInventoryListener = new IabHelper.OnInventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (!result.isFailure()) {
                Purchase premiumPurchase = inv.getPurchase(skuId);
                onPurchaseSuccess(premiumPurchase);
            }
        }
    };
    /**
     * Result of the purchase flow started in launchPurchaseFlow: success toasts and hands the
     * purchase to server verification, any failure only toasts.
     */
    protected IabHelper.OnPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isSuccess()) {
                ToastUtils.show(getContext(), "支付成功");
                onPurchaseSuccess(purchase);
            } else {
                ToastUtils.show(getContext(), "支付失败");
            }
        }
    };
    /**
     * Price in yuan for the selected product; onPaySelected sets 12 or 228 and getPayAmountFen
     * multiplies it by 100 for the request.
     */
    private int payAmount = 228;
    /**
     * The same list instance is given to FlyingStarAdapter, so onFeiXingSiHuaReady changes it in
     * place rather than replacing it.
     */
    List<FeiXingSiHuaBean.GongSiHua> gongWeiList = new ArrayList<>();
    /**
     * Time of the last accepted decade radio change; with CLICK_INTERVAL_MS it debounces the
     * listener set in bindDayunGroup.
     */
    private long lastClickTime = 0;
    private final int CLICK_INTERVAL_MS = 1000;
    private boolean webLoaded = false;
    /**
     * Key returned by the page after saveUserBasicInfo (CODE_10011); it starts the argument string
     * of every later chart request.
     */
    private String userKey = "";
    private List<GongWeiStyle> feiXingList = new ArrayList<>();
    /**
     * Lunar birth label built in parseBirthInfo and shown on the chart.
     */
    String lunarInfo = "";
    /**
     * Counts palace steps within a phase: requests use 0 to 11, and the counter goes back to 0
     * after the twelfth reply of each phase.
     */
    private int stepIndex = 0;
    /**
     * One-based decade number sent to getDaYunMingPanSection and getAgeIndex; radio index i maps
     * to i + 1.
     */
    int dayunIndex = 1;
    /**
     * Shared callback for queued calls whose results need handling; forwards backCode and result
     * to onJsResult.
     */
    private ResultListener jsCallback = new ResultListener() {
        @Override
        public void onResult(int backCode, String msg) {
            onJsResult(backCode, msg);
        }
    };
    /**
     * FIFO of scripts waiting to run; the head stays in the list while it executes and is removed
     * in completeJsCall.
     */
    private ArrayList<PendingJsCall> pendingCalls = new ArrayList<>();
    /**
     * True while one queued script is running, so drainJsQueue starts at most one at a time.
     */
    private boolean jsBusy = false;
    /**
     * Registered on the JsBridgeA singleton in initWebView; posts onto handler so queue completion
     * runs on the same thread as runJs and onJsResult rather than on the caller's thread.
     */
    private JsBridgeA.JsDataCallback jsDataCallback = new JsBridgeA.JsDataCallback() {
        @Override
        public void onResult(final int backCode, final String message) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    completeJsCall(backCode, message);
                }
            });
        }
    };

    /**
     * 传递字符串给fragment
     */
    public static SiHuaPanFragment newInstance(String key) {
        // An arguments bundle survives re-creation of the fragment by the framework, unlike
        // constructor parameters.
        Bundle args = new Bundle();
        args.putString(ARGUMENT_KEY, key);
        SiHuaPanFragment fragment = new SiHuaPanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initViews assigns dayunGroup, sihuaPanView and the WebView, initRecycler
        // creates the adapter that onFeiXingSiHuaReady updates, and bindDayunGroup needs
        // dayunGroup already set.
        rootView = inflater.inflate(getLayoutId(), null);
        // The guard avoids EventBus's error on a second registration when the view is created
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingDialog = new LoadingDialog2(getActivity());
        initData();
        initViews();
        initRecycler();
        bindDayunGroup();
        // 谷歌渠道初始化IAP
        if (AppStorage.isGoogleChannel()) {
            initBilling();
        }

        payTypeDialog = new PayDialogFragment();
        // Choice 0 buys the four-transformation report for 12 yuan, any other choice the
        // all-palace report for 228; on the Google channel a loading dialog is shown here and
        // dismissed when the license reply reaches onMessage.
        payTypeDialog.setListener(new PayDialogFragment.PayListener() {
            @Override
            public void onPaySelected(int payTypeA, int payChannelA) {
                if (AppStorage.isGoogleChannel()) {
                    loadingDialog.setLoadingText("加载中...");
                    loadingDialog.show();
                }
                payType = payTypeA;
                if (payTypeA == 0) {
                    skuId = "com.wannianli.gwjx4";
                    payAmount = 12;
                    requestSihuaCharge(payTypeA, payChannelA);
                } else {
                    skuId = "com.wannianli.allgwjx";
                    payAmount = 228;
                    requestAllGongweiCharge(payTypeA, payChannelA);
                }
            }
        });
        return rootView;
    }

    /**
     * Setup runs asynchronously; setupFinishedListener is called when it completes and then
     * queries the inventory.
     */
    protected void initBilling() {
        String base64EncodedPublicKey = PUBLIC_KEY;
        billingHelper = new IabHelper(getActivity(), base64EncodedPublicKey);

        // enable debug logging
        billingHelper.enableDebugLogging(ENABLED_FLAG);
        // Initial the In-app PurChase
        billingHelper.startSetup(setupFinishedListener);
    }

    /**
     * Entry point from both the inventory query and the purchase flow; keeps the purchase so
     * handleVerifyResponse can consume it later, then sends product id, token and order id to the
     * server.
     */
    protected void onPurchaseSuccess(Purchase purchase) {
        if (purchase != null) {
            this.purchase = purchase;

            String productId = purchase.getSku();
            String licence = purchase.getToken();
            String orderNo = purchase.getOrderId();
            String checkOrderNo = "";
            // On the Google channel an order id shorter than two characters is replaced by a fixed
            // order number string before verification; otherwise the id is sent unchanged.
            if (AppStorage.isGoogleChannel() && orderNo.length() < 2) {
                checkOrderNo = "GPA.1234-5678-9000-00000";
            } else {
                checkOrderNo = orderNo;
            }
            verifyWithServer(productId, checkOrderNo, licence);
        }
    }

    /**
     * 向服务器确认该次内购是否有效
     */
    protected void verifyWithServer(String productId, String orderNo, String licence) {
        // The loading shown here is dismissed in onMessage when the IAP_VERIFY_REQUEST reply
        // arrives.
        App.getInstance().showLoading(getActivity());
        List<NameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productId", productId));
        params.add(new BasicNameValuePair("licence", licence));
        params.add(new BasicNameValuePair("orderNo", orderNo));
        params.add(new BasicNameValuePair("client", "A"));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("app", AppStorage.appFolderName));
        params.add(new BasicNameValuePair("version", AppStorage.getAppVersionName()));
        params.add(new BasicNameValuePair("signature", ""));
        params.add(new BasicNameValuePair("loginOut", App.yesFlag));
        // The reply arrives on handler as IAP_VERIFY_REQUEST and is passed to
        // handleVerifyResponse.
        HttpHandler.postAsync(App.baseUrl + "doushu/googleIapVerify", params, handler, IAP_VERIFY_REQUEST);
    }

    /**
     * Reports success only when the server accepts the purchase, but consumes the stored purchase
     * either way; consuming lets the same consumable product id be bought again.
     */
    private void handleVerifyResponse(String result) {
        JsonObjectResponse response = new JsonObjectResponse(result);
        if (response.success) {
            onPaySuccess();
        }
        consumePurchase(purchase);
    }

    private void consumePurchase(Purchase purchase) {
        try {
            // The completion listener is empty, so the outcome of consumption is not reported.
            billingHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                }
            });
        } catch (IabHelper.IabException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBroadcastReceived() {
        try {
            billingHelper.queryInventoryAsync(queryInventoryListener);
        } catch (IabHelper.IabException e) {
            showError("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Handles Server Response
     *
     * @param result
     */
    protected void onLicenseResponse(String result) {
        // The license number from the server is passed into the purchase flow; a failed reply or
        // an empty skuId stops here without any message.
        JsonObjectResponse response = new JsonObjectResponse(result);
        if (response.success) {
            licenseNumber = response.data.optString("licenseNumber");
            if (skuId != null && skuId.length() > 0) {
                launchPurchaseFlow(skuId, licenseNumber);
            }
        }
    }

    /**
     * 根据系统分配的licence和商品Id发起内购预约
     *
     * @param skuId         productId
     * @param licenseNumber licence
     */
    protected void launchPurchaseFlow(String skuId, String licenseNumber) {
        // optString returns an empty string rather than null for a missing key, so this error
        // branch is reached only when skuId or the license is null.
        if (skuId != null && licenseNumber != null) {
            try {
                billingHelper.launchPurchaseFlow(getActivity(), skuId, payRequestCode, purchaseFinishedListener, licenseNumber);
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            }
        } else {
            showError("获取支付凭证失败");
        }
    }


    /**
     * Both helpers build a dialog with a single OK button on the hosting activity.
     */
    void showError(String message) {
        showAlert("Error: " + message);
    }

    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the flying-star list for App.loginFlag; the null check covers calls
        // made before initViews creates the presenter.
        if (userPresenter != null) {
            userPresenter.loadFeiXingSiHua("1", App.loginFlag);
        }
    }

    private void initRecycler() {
        // Nested scrolling is off so the list moves with its scrolling parent instead of scrolling
        // on its own.
        RecyclerView recyclerView = (RecyclerView) findView(R.id.feixingRecycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        feiXingAdapter = new FlyingStarAdapter(getActivity(), gongWeiList);
        recyclerView.setAdapter(feiXingAdapter);
        // Opening toggles the entry's expanded flag and redraws the whole list; closing opens the
        // payment activity for the classical reading report.
        feiXingAdapter.setListener(new FlyingStarAdapter.OnFlyingStarClickListener() {
            @Override
            public void onStarOpen(FeiXingSiHuaBean.GongSiHua gongSiHua) {
                if (gongSiHua.isTypes() == true) {
                    gongSiHua.setTypes(false);
                } else {
                    gongSiHua.setTypes(true);
                }
                feiXingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStarClose(FeiXingSiHuaBean.GongSiHua gongSiHua) {
                Intent intent = new Intent(getContext(), PayDialogActivity.class);
                intent.putExtra("type", "mingpan");
                intent.putExtra("reportName","古典解盘");
                startActivity(intent);
            }
        });
    }

    /**
     * 四化盘购买
     *
     * @param payType
     * @param payChannel
     */
    private void requestSihuaCharge(int payType, int payChannel) {
        // Channel 1 maps to 'wx' and any other value to 'alipay'; on the Google channel the
        // request carries 'googleIap' instead and goes to the license endpoint, whose reply starts
        // the Google purchase flow rather than a Ping++ charge.
        if (payChannel == 1) {
            this.payChannel = "wx";
        } else {
            this.payChannel = "alipay";
        }
        List<NameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productType", "sihuapan"));
        // payAmount was set to 12 just before this call, so the amount sent is '1200'.
        params.add(new BasicNameValuePair("rechargeAmount", getPayAmountFen()));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("subProductType", subProductType));
        params.add(new BasicNameValuePair("liuNian", ""));
        params.add(new BasicNameValuePair("liuYue", ""));
        params.add(new BasicNameValuePair("daYunNum", ""));
        params.add(new BasicNameValuePair("isSandBox", "0"));
        params.add(new BasicNameValuePair("loginOut", App.yesFlag));
        if (AppStorage.isGoogleChannel()) {
            params.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            params.add(new BasicNameValuePair("payChannel", this.payChannel));
        }
        params.add(new BasicNameValuePair("productId", "com.lunar_calendar.sihuapan"));
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", params, handler, IAP_LICENSE_REQUEST);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", params, handler, CHARGE_REQUEST);
        }
    }

    /**
     * 请求全部宫位价格
     */
    private void requestAllGongweiCharge(int payType, int payChannel) {
        // Same channel mapping and endpoints as requestSihuaCharge, for the all-palace product
        // with an empty subProductType; with payAmount 228 the amount sent is '22800'.
        if (payChannel == 1) {
            this.payChannel = "wx";
        } else {
            this.payChannel = "alipay";
        }
        List<NameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productType", "allgongweianaly"));
        if (AppStorage.isGoogleChannel()) {
            params.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            params.add(new BasicNameValuePair("payChannel", this.payChannel));
        }
        params.add(new BasicNameValuePair("rechargeAmount", getPayAmountFen()));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("subProductType", ""));
        params.add(new BasicNameValuePair("liuNian", ""));
        params.add(new BasicNameValuePair("liuYue", ""));
        params.add(new BasicNameValuePair("daYunNum", ""));
        params.add(new BasicNameValuePair("isSandBox", "0"));
        params.add(new BasicNameValuePair("loginOut", App.yesFlag));
        params.add(new BasicNameValuePair("productId", "com.lunar_calendar.qbjx"));
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", params, handler, IAP_LICENSE_REQUEST);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", params, handler, CHARGE_REQUEST);
        }
    }

    //金额转化为分为单位进行支付
    private String getPayAmountFen() {
        // For example 228 gives 22800, returned as the string '22800'.
        return payAmount * 100 + "";
    }

    /**
     * 充值成功后重新刷新一遍天币
     */
    @Subscribe
    public void ReportPaySuccedEvent(PaySuccessEvent event) {
        // Calls onResume directly to reload the list, then posts a 'sihua' refresh;
        // onPayTianBiEvnet in this class reacts only to 'feixing', so this post does not reload
        // the list a second time here.
        onResume();
        EventBus.getDefault().post(new PayRefreshEvent("sihua"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ping++ reports its outcome in the pay_result extra; 'success' runs the same refresh as a
        // verified Google purchase, and each other known value gets its own toast.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            data.getExtras().getString("error_msg");
            if (result.equals("success")) {
                onPaySuccess();
            } else if (result.equals("fail")) {
                ToastUtils.show(getContext(), "支付失败");
            } else if (result.equals("cancel")) {
                ToastUtils.show(getContext(), "支付取消");
            } else if (result.equals("invalid")) {
                ToastUtils.show(getContext(), "未安装微信客户端");
            } else {
                ToastUtils.show(getContext(), "支付无效");
            }
        } else if (this.billingHelper != null && !this.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 支付成功后刷新
     **/
    private void onPaySuccess() {
        ToastUtils.show(getContext(), "支付成功");
        // Reloads the list for the current login and tells other screens to refresh.
        onResume();
        EventBus.getDefault().post(new PayRefreshEvent("sihua"));
    }

    /**
     * 网络调用回调
     *
     * @param bean
     */
    @Override
    public void onFeiXingSiHuaReady(FeiXingSiHuaBean bean) {
        // A null bean leaves the list unchanged; otherwise the list is cleared first, so a null or
        // empty palace list empties the view.
        if (bean != null) {
            // 判断用户是否是钻石用户
            boolean isDiamond = bean.isDiamond();
            List<FeiXingSiHuaBean.GongSiHua> gongSiHuaList = bean.getGongSiHua();
            gongWeiList.clear();
            if (gongSiHuaList != null && gongSiHuaList.size() > 0) {
                gongWeiList.addAll(gongSiHuaList);
            }
            if (feiXingAdapter != null) {
                // 根据是否钻石用户设置列表样式
                feiXingAdapter.setExpanded(isDiamond);
                feiXingAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * 从app中获取登录用户信息
     *
     * @param event ResumeEvent
     */
    @Subscribe
    public void onResumeEvent(ResumeEvent event) {
        try {
            // A login flag of '1' is skipped; any other value becomes contactId, and the config
            // and user info are pushed into the page again, which restarts the whole JavaScript
            // chain for that person.
            if (!"1".equals(App.loginFlag)) {
                this.contactId = App.loginFlag;
                enqueueJs(0, MingPanSetingActivity.buildConfigCommand(), null);
                saveUserBasicInfo2(buildUserInfoScript());
                if (userPresenter != null) {
                    userPresenter.loadFeiXingSiHua("1", contactId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买天币成功后刷新列表
     *
     * @param event PayRefreshEvent
     */
    @Subscribe
    public void onPayTianBiEvnet(PayRefreshEvent event) {
        // Only 'feixing' reloads; this fragment's own posts use 'sihua'.
        if ("feixing".equals(event.getValue())) {
            if (userPresenter != null) {
                userPresenter.loadFeiXingSiHua("1", contactId);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the bridge callback matters because JsBridgeA is a singleton that would
        // otherwise keep calling into this destroyed fragment.
        EventBus.getDefault().unregister(this);
        JsBridgeA.getInstance().setJSDataCallBackListener(null);
        if (siHuaWebView != null) {
            siHuaWebView.destroy();
        }
        if (billingHelper != null) {
            try {
                // The helper is set to null afterwards, so onActivityResult no longer routes
                // results to it.
                billingHelper.dispose();
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            billingHelper = null;
        }
    }

    private void bindDayunGroup() {
        dayunGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Debounce: a change within CLICK_INTERVAL_MS of the last accepted one is ignored.
                // For example, after a change accepted at 5000 ms, one at 5600 ms is dropped and
                // one at 6000 ms is taken; the radio still shows the newer choice even when it is
                // ignored.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClickTime >= CLICK_INTERVAL_MS) {
                    // 记录当前点击事件的时间
                    lastClickTime = currentTimeMillis;
                    for (int i = 0; i < dayunRadioIds.length; i++) {
                        // Only the matching radio triggers a request; its index i becomes
                        // dayunIndex i + 1 and a short vibration confirms. requestDaYunSection
                        // starts a twelve-section pass from the current stepIndex, which is 0
                        // between passes.
                        if (checkedId == dayunRadioIds[i]) {
                            try {
                                Vibrator vib = (Vibrator) getContext().getSystemService(getContext().VIBRATOR_SERVICE);
                                vib.vibrate(20);
                                dayunIndex = i + 1;
                                requestDaYunSection();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_si_hua_pan;
    }

    @Override
    protected void initViews() {
        // The chart container is sized to screen height minus 140 dp: at density 3.0, 140 dp is
        // 420 px, so a 1920 px tall screen gives 1500 px.
        RelativeLayout relativeLayout = (RelativeLayout) findView(R.id.rl_content);
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        int screenWidth = dm.widthPixels;
        //窗口高度
        int screenHeight = dm.heightPixels;
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.height = screenHeight - dpToPx(getContext(), 140);
        relativeLayout.setLayoutParams(layoutParams);

        webLoaded = false;
        // Built here, but the page only receives user info from onPageFinished and onResumeEvent,
        // which build it again.
        userInfoScript = buildUserInfoScript();
        contactId = App.loginFlag;
        //加载紫微斗数排盘
        sihuaPanView = (SihuaPanView) findView(R.id.sihuaPanView);
        sihuaPanView.setPaipanViewListener(this);
        // Empty chart model; it is replaced again when decade periods arrive.
        paiPan = new MingPanData(MingPanData.MingPanType.MingPan_SiHua);
        initWebView();
        dayunGroup = (RadioGroup) findView(R.id.rg_dayun);
        for (int i = 0; i < dayunRadios.length; i++) {
            dayunRadios[i] = (RadioButton) findView(dayunRadioIds[i]);
        }
        userPresenter = new FeiXingSiHuaPresenter(getContext(), this);

    }

    @Override
    protected void onMessage(Message msg) {
        // HTTP replies arrive here keyed by request code; msg.obj carries the response body, read
        // as text.
        switch (msg.what) {
            case IAP_LICENSE_REQUEST:
                loadingDialog.dismiss();
                onLicenseResponse(msg.obj.toString());
                break;
            case CHARGE_REQUEST:
                // For a non-Google charge, the server's charge object is handed to Ping++, whose
                // result returns through onActivityResult.
                startPingppPayment(msg.obj.toString());
                break;
            case IAP_VERIFY_REQUEST:
                App.getInstance().dismissDialogs();
                handleVerifyResponse(msg.obj.toString());
                break;
            default:
                break;
        }
    }


    private void startPingppPayment(String result) {
        JsonObjectResponse response = new JsonObjectResponse(result);
        if (response.success) {
            String charge = response.data.optString("charge");
            Pingpp.createPayment(getActivity(), charge);
        }
    }

    /**
     * Handles JS results
     *
     * @param backCode
     * @param result
     */
    private void onJsResult(int backCode, String result) {
        switch (backCode) {// 每次JS回传，表示上次执行的JavaScript方法已经执行完成。
            // 根据回传的BackCode进行相应的处理。
            case JsErrorCodes.CODE_10011:
                // Strips the first and last characters, the quotes around a JSON string value: the
                // six characters "ab12" with quotes become ab12, while results of three characters
                // or fewer are kept whole. The key then drives the user info request.
                userKey = result.length() > 3 ? result.substring(1, result.length() - 1) : result;
                requestUserInfo();
                break;
            case JsErrorCodes.CODE_10012:
                // Birth info labels the chart, then the decade periods are requested.
                parseBirthInfo(result);
                requestDaYunPeriod();
                break;
            case JsErrorCodes.CODE_10013:
                // A new decade list starts a fresh chart model and restarts the twelve-section
                // pass from step 0.
                parseDaYun(result);
                paiPan = new MingPanData(MingPanData.MingPanType.MingPan_SiHua);
                stepIndex = 0;
                requestDaYunSection();
                break;
            case JsErrorCodes.CODE_10014:
                // The value comes back as a quoted, escaped JSON string; removing backslashes and
                // the outer quotes leaves a JSON object. A section whose object fails to parse is
                // skipped but still counted, so the pass always reaches twelve steps.
                result = result.replace("\\", "");
                String jsonStr = result.substring(1, result.length() - 1);
                stepIndex++;
                try {// 变化宫位
                    JSONObject palaceObject = new JSONObject(jsonStr);
                    int idx = palaceObject.optInt("index", -1);
                    paiPan.setPalaceTextByName(jsonStr, idx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After the twelfth section the counter is reset and star sets 0 through 11 are
                // fetched, one call at a time in the same way.
                if (stepIndex == 12) {
                    stepIndex = 0;
                    requestSiHuaStars();
                } else {
                    requestDaYunSection();
                }
                break;
            case JsErrorCodes.CODE_10015:
                // The counter is incremented before storing, so star results land at positions 1
                // through 12 while the requests used 0 through 11.
                stepIndex++;
                paiPan.setPalaceSub(stepIndex, result);
                if (stepIndex == 12) {
                    stepIndex = 0;
                    // After the twelfth star set, the chart waits for age indices before it is
                    // drawn unless panLoaded is set.
                    if (panLoaded == false) {
                        requestAgeIndex();
                    } else {
                        sihuaPanView.setChart(paiPan);
                        sihuaPanView.setVisibility(View.VISIBLE);
                    }
                } else {
                    requestSiHuaStars();
                }
                break;
            case JsErrorCodes.CODE_10016:
                parseAgeIndices(result);
                break;
            case JsErrorCodes.CODE_10029:
                Log.i("WeiSiHuaDeatil-->", result);
                try {
                    // Array of per-palace highlight styles for the cell chosen in onCellSelected,
                    // drawn together with that cell's JSON; an empty array keeps the previous
                    // highlights.
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        feiXingList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            feiXingList.add(new GongWeiStyle(jsonArray.optJSONObject(i)));
                        }
                        sihuaPanView.setHighlights(feiXingList, gongWeiJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the view's age index list and then draws the chart; an empty array neither draws
     * nor shows the chart, and a parse error is only logged.
     */
    private void parseAgeIndices(String result) {
        try {
            JSONArray ageIndexArray = new JSONArray(result);
            if (ageIndexArray.length() > 0) {
                int len = ageIndexArray.length();
                sihuaPanView.ageIndexes = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    sihuaPanView.ageIndexes.add(new AgeIndexModel(ageIndexArray.optJSONObject(i)));
                }
                sihuaPanView.setChart(paiPan);
                sihuaPanView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The label takes the last character of lunarBirthday as the hour branch, so a value ending in
     * 子 yields 子时 at its end; lunarBirthday must be non-empty for that substring to work.
     */
    private void parseBirthInfo(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String lunarYearGanZhi = jsonObject.optString("siHuaLunarYearGanZhi");
            String lunarMonth = jsonObject.optString("lunarMonth");
            String lunarDay = jsonObject.optString("lunarDay");
            String lunarBirthday = jsonObject.optString("lunarBirthday");
            Log.i(TAG, "lunarBirthday" + lunarBirthday.substring(lunarBirthday.length() - 1, lunarBirthday.length()));
            lunarInfo = "农历:" + lunarYearGanZhi + "年" + lunarMonth + lunarDay + "  " + lunarBirthday.substring(lunarBirthday.length() - 1, lunarBirthday.length()) + "时";
            sihuaPanView.setUserInfo(lunarInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void parseDaYun(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            dayunAgeObject = new DayunAgeObject(jsonObject);
            dayunIndex = dayunAgeObject.getCurrentDaYun(); // 默认当前大运
            for (int i = 0; i < dayunAgeObject.getDaYunAgePeriod().size(); i++) {
                DayunAgeObject.DaYunPeriodObeject daYunPeriodObeject = dayunAgeObject.getDaYunAgePeriod().get(i);
                dayunRadios[i].setText(daYunPeriodObeject.agePeriod_begin + "-" + daYunPeriodObeject.agePeriod_end + "\n" + daYunPeriodObeject.tianGan + daYunPeriodObeject.diZhi + "限");
            }
            dayunGroup.setOnCheckedChangeListener(null);
            dayunRadios[dayunAgeObject.getCurrentDaYunIndex()].setChecked(true);
            bindDayunGroup();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 主动调用JS 获取用户信息
     */

    private void requestUserInfo() {
        // The reply arrives as CODE_10012 and goes to parseBirthInfo.
        enqueueJs(JsErrorCodes.CODE_10012, "getUserInfo(\"" + userKey + "\")", jsCallback);
    }

    /**
     * 保存用户信息
     */
    public void saveUserBasicInfo2(final String js) {
        // Queued under CODE_10011, so onJsResult reads the page's reply as the user key.
        enqueueJs(JsErrorCodes.CODE_10011, js, jsCallback);
    }

    /**
     * 主动调用JS 获取大运信息
     */
    private void requestDaYunPeriod() {
        // The argument is one quoted string of comma-joined values, the key and the current lunar
        // year; the reply arrives as CODE_10013.
        final String method = "getDaYunagePeriod(\"" + userKey + "," + LunarUtils.getCurrentLunarYear() + "\")";
        enqueueJs(JsErrorCodes.CODE_10013, method, jsCallback);
    }

    /**
     * 主动调用JS 获取单个大运相关
     */

    private void requestDaYunSection() {
        // Passes key, one-based decade and palace step; each CODE_10014 reply stores one palace
        // and asks for the next.
        final String method = "getDaYunMingPanSection(\"" + userKey + "," + dayunIndex + "," + stepIndex + "\")";
        enqueueJs(JsErrorCodes.CODE_10014, method, jsCallback);
    }

    /**
     * 主动调用JS 获取四化排盘信息
     */

    private void requestSiHuaStars() {
        // Stars for palace step stepIndex; replies arrive as CODE_10015.
        final String method = "getSiHuaPanSectionStars(\"" + userKey + "," + stepIndex + "\")";
        enqueueJs(JsErrorCodes.CODE_10015, method, jsCallback);
    }

    /**
     * 主动调用JS 获取岁运数据
     */

    private void requestAgeIndex() {
        // Age indices for the selected decade; the CODE_10016 reply triggers the first drawing of
        // the chart.
        final String method = "getAgeIndex(\"" + userKey + "," + dayunIndex + "\")";
        enqueueJs(JsErrorCodes.CODE_10016, method, jsCallback);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // One shared bridge instance is exposed to the page as SiHuaJSData, and its data callback
        // is pointed at this fragment.
        JsBridgeA jsInterface = JsBridgeA.getInstance();
        siHuaWebView = (WebView) findView(R.id.sihua_web);
        WebSettings webSettings = siHuaWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        // The cache is cleared here and disabled below, so the asset page is always loaded fresh.
        siHuaWebView.clearCache(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        siHuaWebView.addJavascriptInterface(jsInterface, "SiHuaJSData");
        siHuaWebView.loadUrl("file:///android_asset/siHuaPan/siHuainterface.html");
        JsBridgeA.getInstance().setJSDataCallBackListener(jsDataCallback);
        siHuaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //加载用户信息到JS里
                        enqueueJs(0, MingPanSetingActivity.buildConfigCommand(), null);
                        saveUserBasicInfo2(buildUserInfoScript());
                    }
                });
            }
        });
    }

    /**
     * Returns an empty string when there is no current contact. '早子' becomes '子时', dashes become
     * commas and 閏 becomes 闰, so a birthday 'a-b-早子' yields 'a,b,子时'; the result is one quoted
     * argument of comma-joined values ending in true.
     */
    private String buildUserInfoScript() {
        String js = "";
        if (App.contacts != null) {
            String sex = "M".equals(App.contacts.getSex()) ? "男" : "女";
            if (App.contacts.getLunarBirthDay().contains("早子")) {
                String birthdayStr;
                // 修改字符重新转成日历
                birthdayStr = App.contacts.getLunarBirthDay().replaceAll("早子", "子时");
                js = "saveUserBasicInfo(\"" + AppStorage.getPaipanText() + ",abc," + sex + "," + birthdayStr.replaceAll("-", ",").replace("閏", "闰") + ",true\")";
            } else {
                js = "saveUserBasicInfo(\"" + AppStorage.getPaipanText() + ",abc," + sex + "," + App.contacts.getLunarBirthDay().replaceAll("-", ",").replace("閏", "闰") + ",true\")";
            }
        }
        return js;
    }

    @Override
    public void onCellSelected(int palaceIndex, String gongWei) {
        // The tapped cell's JSON is kept for the CODE_10029 highlight reply, which arrives after
        // the detail request below.
        this.gongWeiJson = gongWei;
        requestGongWeiDetail(palaceIndex);
    }

    /**
     * 获取宫位下飞星四化的详细解释
     *
     * @param palaceIndex 宫位下标
     */
    public void requestGongWeiDetail(int palaceIndex) {
        // The CODE_10029 reply holds the highlight styles for this palace.
        final String method = "getGongWeiSiHuaDeatil(\"" + userKey + "," + palaceIndex + "\")";
        enqueueJs(JsErrorCodes.CODE_10029, method, jsCallback);
    }

    /**
     * Adds a job to JavaScript execution queue
     *
     * @param script
     * @return always true
     */

    private boolean enqueueJs(int backCode, String script, ResultListener callback) {
        // Always returns true; the script only runs after every earlier queued call has completed.
        PendingJsCall call = new PendingJsCall(backCode, script, callback);
        pendingCalls.add(call);
        drainJsQueue();
        return true;
    }

    private void drainJsQueue() {
        // A running call blocks new starts; completeJsCall clears the flag and drains the queue
        // again.
        if (jsBusy)
            return;
        jsBusy = true;

        if (pendingCalls.size() == 0) {
            jsBusy = false;
            return;
        }
        // The head stays queued until its result comes back, so completeJsCall can find it by
        // backCode.
        runJs(pendingCalls.get(0));
    }

    private void runJs(final PendingJsCall call) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The bridge is told which backCode the running script answers to before the
                // script runs.
                JsBridgeA.getInstance().setBackCode(call.backCode);
                final String command = "javascript:" + call.script;
                // On Android 4.4 and later the script's return value also completes the call;
                // earlier versions use loadUrl, so only the bridge callback can complete it. When
                // both arrive, the first one completes the call and the later one finds no match
                // unless another pending call has the same code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4
                    siHuaWebView.evaluateJavascript(command, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    completeJsCall(call.backCode, value);
                                }
                            });
                        }
                    });
                } else {
                    siHuaWebView.loadUrl(command);
                }
            }
        });
    }

    /**
     * Turns a call expression into an AndroidFacade.invoke call with the method name as first
     * argument: 'init()' becomes javascript:AndroidFacade.invoke("init") and 'getUserInfo("k")'
     * becomes javascript:AndroidFacade.invoke("getUserInfo","k"). Every semicolon is removed, not
     * only a trailing one, and the script must contain '(' for the substring split to work.
     */
    private String buildInvokeScript(String script) {
        if (script.endsWith(";")) {
            script = script.replace(";", "");
        }
        String invScript = "";
        String functionTrue;
        if (script.endsWith("()") || script.endsWith("();")) {
            functionTrue = "\"" + script.replace("()", "").replace(";", "") + "\"";
            invScript = "javascript:AndroidFacade.invoke(" + functionTrue + ")";
        } else {
            final int method_Param_index = script.indexOf("(");
            final int length = script.length();
            final String method = script.substring(0, method_Param_index);
            final String param = script.substring(method_Param_index + 1, length - 1);
            functionTrue = "\"" + method + "\"," + param;
            invScript = "javascript:AndroidFacade.invoke(" + functionTrue + ")";
        }
        return invScript;
    }

    /**
     * 主动调用JS完成
     * 根据回传的BackCode判断是哪个JS返回，调用相应的回调函数处理传回的JS数据
     */
    private void completeJsCall(final int backCode, final String result) {
        // Searches the whole queue for the first call with this backCode, not only the head. If
        // nothing matches, jsBusy stays set and no further call starts until a matching result
        // arrives.
        int totals = pendingCalls.size();
        for (int i = 0; i < totals; i++) {
            PendingJsCall call = pendingCalls.get(i);
            if (call.backCode == backCode) {

                if (call.callback != null)
                    call.callback.onResult(call.backCode, result);
                // Removed before draining so that the next head runs, not this call again.
                pendingCalls.remove(call);
                jsBusy = false;
                drainJsQueue();
                break;
            }
        }
    }

    /**
     * One queued script, the code its result will carry and an optional handler; with a null
     * callback, as for the config command, the call is simply completed.
     */
    private static class PendingJsCall {
        public int backCode = 0;
        public String script = null;
        public ResultListener callback = null;

        public PendingJsCall(int backCode, String script, ResultListener callback) {
            this.backCode = backCode;
            this.script = script;
            this.callback = callback;
        }
    }

    private int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
        // plus 0.5 gives 23.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
