/*
 * Shows a flying-star destiny chart by driving a local HTML page in a WebView: JavaScript
 * functions run one at a time through a queue, and their answers are turned into palace text,
 * stars, age indexes and decade labels for FeiXingPanView. Loading the page sends a config command
 * and saveUserBasicInfo; the returned token starts a chain of user-info, decade, twelve section,
 * twelve star and age-index calls, each answer enqueuing the next. The counters userToken,
 * sectionIndex, daYunIndex and ageCount, and panData, carry that chain's state between answers.
 * Paid content is unlocked either through a Pingpp charge or through the in-app billing helper
 * plus a server verification call, both answering via handler messages. EventBus events and
 * onResume reload the four-transformation list through the presenter.
 */
package cn.galvalix.wannianli.fragment.mingpan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.PayDialogActivity;
import cn.galvalix.wannianli.activity.myself.MingPanSetingActivity;
import cn.galvalix.wannianli.adapter2.FlyingStarAdapter;
import cn.galvalix.wannianli.base.BaseFragment;
import cn.galvalix.wannianli.bean.huanglibean.UserBaZi;
import cn.galvalix.wannianli.bean.mingpanbean.AgeIndexModel;
import cn.galvalix.wannianli.bean.mingpanbean.DayunAgeObject;
import cn.galvalix.wannianli.bean.mingpanbean.FeiXingAgeBean;
import cn.galvalix.wannianli.bean.mingpanbean.FeiXingSiHuaBean;
import cn.galvalix.wannianli.callback.FeiXingSiHuaCallback;
import cn.galvalix.wannianli.contacts.FeiXingSiHuaPresenter;
import cn.galvalix.wannianli.jsbridge.JsBridgeC;
import cn.galvalix.wannianli.jsbridge.JsErrorCodes;
import cn.galvalix.wannianli.jsbridge.ResultListener;
import cn.galvalix.wannianli.event.PaySuccessEvent;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.event.PayRefreshEvent;
import cn.galvalix.wannianli.networks.GsonHolder;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.widget.PayDialogFragment;
import cn.galvalix.wannianli.paipan.FeiXingPanView;
import cn.galvalix.wannianli.paipan.FeixingBaZiDaYunView;
import cn.galvalix.wannianli.paipan.GongWeiStyle;
import cn.galvalix.wannianli.paipan.MingPanData;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.LunarUtils;
import cn.galvalix.wannianli.network.ToastUtils;
import cn.galvalix.wannianli.xutls.layout.AutoAdaptGridView;
import cn.galvalix.wannianli.xutls.util.IabBroadcastReceiver;
import cn.galvalix.wannianli.xutls.util.IabHelper;
import cn.galvalix.wannianli.xutls.util.IabResult;
import cn.galvalix.wannianli.xutls.util.Inventory;
import cn.galvalix.wannianli.xutls.util.Purchase;

import com.google.gson.reflect.TypeToken;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the page's fragment, the chart view's selection listener and the billing broadcast
 * listener; the lint suppression covers the extra constructor that takes a StringBuffer.
 */
@SuppressLint("ValidFragment")
public class FeiXingFragment extends BaseFragment implements FeiXingSiHuaCallback, FeiXingPanView.PaipanViewListener,
        IabBroadcastReceiver.IabBroadcastListener {
    /**
     * Key passed to the IabHelper constructor in initBilling.
     */
    protected static final String PUBLIC_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

    /**
     * Message 'what' codes for the three HTTP endpoints; HttpHandler posts each reply with one of
     * them and onMessage routes on it, so the values must stay distinct.
     */
    private static final int REQ_CHARGE = 2;
    private static final int REQ_LICENSE_NUMBER = 3;
    private static final int REQ_VERIFY_IAP = 4;

    public final static String ARGUMENT_KEY = "ARGUMENT";
    /**
     * String form of the constructor's StringBuffer. When non-empty it replaces the parsed bazi in
     * parseUserInfo, and requestUserInfo sends its part after the first "-", so it must contain a
     * "-".
     */
    private String argument;

    private FeiXingSiHuaPresenter presenter;
    private PayDialogFragment payOptionSelector;

    private FlyingStarAdapter gongSiHuaAdapter;

    /**
     * Set by setupListener after billing setup; true only when setup succeeded.
     */
    protected boolean billingReady = false;
    /**
     * Chosen by the pay dialog before any charge request; also the id looked up in the inventory
     * and bought in launchPurchase.
     */
    protected String productId = "";
    protected String subProductType;
    /**
     * Filled from the license-number reply and passed to launchPurchaseFlow; launchPurchase
     * refuses to start while it is null.
     */
    protected String licenseNumber = null;
    /**
     * Kept from verifyPurchase so onPurchaseJson can consume it once the server replies.
     */
    protected Purchase currentPurchase = null;
    protected IabHelper billingHelper;

    AutoAdaptGridView baZiGrid;
    FeixingBaZiDaYunView daYunView;
    LinearLayout baZiLayout;
    private FeiXingPanView panView;

    private WebView webView;
    /**
     * Routes queued-script answers into onJsCallback; every chart request is queued with this
     * listener.
     */
    private ResultListener jsCallback;
    /**
     * Registered on the JsBridgeC singleton in setupWebView and cleared in onDestroy; it posts
     * each bridge answer onto handler before touching the queue.
     */
    private JsBridgeC.JsDataCallbackC jsDataCallback;
    /**
     * FIFO of scripts waiting to run; the head entry is the one in flight and stays in the list
     * until its answer arrives.
     */
    private ArrayList<PendingJs> pendingJsList;
    /**
     * True while the head script is awaiting its answer; runNextJs checks it so only one script
     * runs at a time.
     */
    private boolean jsBusy;

    /**
     * The same list instance is handed to FlyingStarAdapter, so onFeiXingSiHuaReady clears and
     * refills it in place instead of replacing it.
     */
    List<FeiXingSiHuaBean.GongSiHua> gongSiHuaList = new ArrayList<>();

    /**
     * Time of the last accepted decade tap; taps within CLICK_INTERVAL milliseconds (one second)
     * of it are ignored.
     */
    private long lastClickTime = 0;
    private final int CLICK_INTERVAL = 1000;
    /**
     * Gates the getAgeIndex2 answer: only the first answer after this is set to true replaces
     * ageList, later ones are dropped.
     */
    private boolean ageListDirty = true;
    private boolean sectionDirty = true;

    private String userInfoScript;

    /**
     * Rebuilt on each user-info and decade answer, then filled per palace at positions 1 to 12 by
     * the section and star answers.
     */
    private MingPanData panData;

    List<FeiXingAgeBean> ageList = new ArrayList<>();
    /**
     * Token from the saveUserBasicInfo answer; every later script passes it as the first
     * comma-separated field.
     */
    private String userToken = "";
    /**
     * Counts getAgeIndex answers since the last decade tap; the chain re-requests sections only
     * when it exactly equals 2 in sandbox mode or 3 otherwise.
     */
    private int ageCount = 0;

    /**
     * Highlight entries built from the getGongWeiSiHuaDeatil answer and passed to the chart with
     * detailText.
     */
    private List<GongWeiStyle> sectionList = new ArrayList<>();
    /**
     * Palace counter for the section and star passes, 0 before a pass starts and reset to 0 after
     * the twelfth answer.
     */
    int sectionIndex = 0;
    /**
     * One-based decade number sent to the section and age scripts; decade button i maps to value i
     * + 1.
     */
    int daYunIndex = 1;

    /**
     * When true, the solar birthday and bazi panel are skipped, the bazi and decade views are
     * hidden, and the chart is drawn as soon as the star pass ends.
     */
    public boolean isSandBox = false;

    /**
     * Called by the chart view when a palace is picked; the text is kept for the highlight answer,
     * and the palace index goes into the same script requestGongWeiSiHua builds.
     */
    @Override
    public void onSelect(int index, String text) {
        detailText = text;
        String script = "getGongWeiSiHuaDeatil(\"" + userToken + "," + index + "\")";
        enqueueJs(JsErrorCodes.CODE_10029, script, jsCallback);
    }

    /**
     * One queued script; code is both the value handed to the bridge before evaluation and the key
     * onJsResult matches answers against.
     */
    private static class PendingJs {
        public int code = 0;
        public String script = null;
        public ResultListener callback = null;

        public PendingJs(int code, String script, ResultListener callback) {
            this.code = code;
            this.script = script;
            this.callback = callback;
        }
    }

    private String genderText = "";
    private String mingJu = "";
    private String solarBirthday = "";
    private String lunarBirthday = "";
    private String baZi = "";
    private String zodiac = "";
    private String mingZhu = "";

    /**
     * Builds the two answer paths: jsCallback for answers already on handler, and jsDataCallback
     * for answers from the JavaScript bridge, which it posts onto handler so the queue is only
     * changed on the handler's thread.
     */
    public FeiXingFragment() {
        jsCallback = new ResultListener() {
            @Override
            public void onResult(int responseCode, String responseStr) {
                onJsCallback(responseCode, responseStr);
            }
        };

        pendingJsList = new ArrayList<PendingJs>();
        jsBusy = false;

        jsDataCallback = new JsBridgeC.JsDataCallbackC() {

            @Override
            public void onResult(final int responseCode, final String responseStr) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        onJsResult(responseCode, responseStr);
                    }

                });
            }
        };
    }

    /**
     * Runs the default constructor first so the queue and callbacks exist, then keeps the argument
     * string.
     */
    public FeiXingFragment(StringBuffer param) {
        this();
        argument = String.valueOf(param);
    }

    private LoadingDialog2 loadingDialog;

    /**
     * initViews must run before setupDayunListener, since it looks up the radio group that the
     * listener is attached to. On the Google channel billing setup starts here, and the pay
     * dialog's listener picks the product and price: choice 0 sets price 12 (amount "1200") and
     * the single-chart charge; any other choice sets price 228 (amount "22800") and the all-palace
     * charge.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        initViews();
        initRecycler();
        setupDayunListener();
        loadingDialog = new LoadingDialog2(getActivity());
        if (AppStorage.isGoogleChannel()) {
            initBilling();
        }
        payOptionSelector = new PayDialogFragment();
        payOptionSelector.setListener(new PayDialogFragment.PayListener() {
            @Override
            public void onPaySelected(int pos, int payType) {
                if (AppStorage.isGoogleChannel()) {
                    loadingDialog.setLoadingText("加载中...");
                    loadingDialog.show();
                }
                selectedType = pos;
                if (pos == 0) {
                    productId = "com.wannianli.gwjx4";
                    price = 12;
                    requestFeiXingCharge(pos, payType);
                } else {
                    productId = "com.wannianli.allgwjx";
                    price = 228;
                    requestGongWeiCharge(pos, payType);
                }
            }
        });
        return rootView;
    }

    /**
     * Setup runs asynchronously; when it finishes setupListener queries the inventory so a
     * purchase of productId is picked up and verified.
     */
    protected void initBilling() {
        billingHelper = new IabHelper(getActivity(), PUBLIC_KEY);
        billingHelper.enableDebugLogging(true);
        billingHelper.startSetup(setupListener);
    }

    /**
     * A null purchase is ignored. Otherwise the purchase is stored so it can be consumed after the
     * server answers, and its sku, order id and token go to postIapVerify.
     */
    protected void verifyPurchase(Purchase purchase) {
        if (purchase != null) {
            currentPurchase = purchase;
            String sku = purchase.getSku();
            String orderId = purchase.getOrderId();
            if (AppStorage.isGoogleChannel() && orderId.length() < 2) {
                orderId = "GPA.1234-5678-9000-00000";
            }
            String token = purchase.getToken();

            postIapVerify(sku, orderId, token);
        }
    }

    /**
     * Sends the purchase to the verification endpoint; the reply comes back as REQ_VERIFY_IAP,
     * where onMessage dismisses the loading dialog shown here and calls onPurchaseJson.
     */
    protected void postIapVerify(String sku, String orderId, String token) {
        App.getInstance().showLoading(getActivity());

        List<BasicNameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productId", sku));
        params.add(new BasicNameValuePair("licence", token));
        params.add(new BasicNameValuePair("orderNo", orderId));
        params.add(new BasicNameValuePair("client", "A"));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("app", AppStorage.appFolderName));
        params.add(new BasicNameValuePair("version", AppStorage.getAppVersionName()));
        params.add(new BasicNameValuePair("signature", ""));
        params.add(new BasicNameValuePair("loginOut", App.yesFlag));

        //发起网络请求
        HttpHandler.postAsync(App.baseUrl + "doushu/googleIapVerify", params, handler, REQ_VERIFY_IAP);
    }

    /**
     * Consumes the stored purchase whether or not the server reported success; only a successful
     * reply triggers the success toast and reload.
     */
    private void onPurchaseJson(String json) {
        JsonObjectResponse response = new JsonObjectResponse(json);
        if (response.success) {
            onPaySuccess();
        }
        consumePurchase(currentPurchase);
    }

    /**
     * A failed setup only leaves billingReady false; a successful one queries the inventory, and
     * an IabException from that query is printed and dropped.
     */
    private IabHelper.OnIabSetupFinishedListener setupListener = new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            if (!result.isSuccess()) {
                billingReady = false;
            } else {
                //进行网络请求，获取商品详细信息
                billingReady = true;
                try {
                    if (billingHelper != null) {
                        billingHelper.queryInventoryAsync(inventoryListener);
                    }
                } catch (IabHelper.IabException ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * On success, looks up the purchase for the current productId and hands it to verifyPurchase,
     * which ignores null.
     */
    protected IabHelper.OnInventoryListener inventoryListener = new IabHelper.OnInventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (result.isFailure()) {
                return;
            } else {
                //查询自己购买的商品
                Purchase purchase = inv.getPurchase(productId);
                verifyPurchase(purchase);
            }
        }
    };

    /**
     * Request code passed to launchPurchaseFlow; onActivityResult hands every non-Pingpp result to
     * billingHelper.handleActivityResult.
     */
    protected final int requestCode = 1011;//请求码
    /**
     * A successful purchase is shown and sent for server verification; a failure is only shown.
     */
    protected IabHelper.OnPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (result.isSuccess()) {
                ToastUtils.showToast(getContext(), "支付成功");
                verifyPurchase(info);
            } else {
                ToastUtils.showToast(getContext(), "支付失败");
            }
        }
    };

    /**
     * The consume result is ignored; an IabException is printed and dropped.
     */
    private void consumePurchase(Purchase purchase) {
        try {
            billingHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                }
            });
        } catch (IabHelper.IabException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Re-queries the inventory when the billing broadcast arrives; if the helper is busy with
     * another async call, an alert is shown instead.
     */
    @Override
    public void onBroadcastReceived() {
        try {
            billingHelper.queryInventoryAsync(inventoryListener);
        } catch (IabHelper.IabException ex) {
            showError("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * On success, takes licenseNumber from the reply's data and starts the purchase flow, but only
     * when the pay dialog has already set a productId.
     */
    protected void onLicenseNumberJson(String json) {
        JsonObjectResponse response = new JsonObjectResponse(json);
        if (response.success) {
            licenseNumber = response.data.optString("licenseNumber");
            if (productId != null && productId.length() > 0) {
                launchPurchase(productId, licenseNumber);
            }
        }
    }

    /**
     * Starts the purchase flow for productId with licenseNumber as the last argument; the result
     * arrives in purchaseFinishedListener through onActivityResult. A null id or license number
     * shows an error alert instead.
     */
    protected void launchPurchase(String productId, String licenseNumber) {
        if (productId != null && licenseNumber != null) {
            try {
                billingHelper.launchPurchaseFlow(getActivity(), productId, requestCode, purchaseFinishedListener, licenseNumber);
            } catch (IabHelper.IabException ex) {
                ex.printStackTrace();
            }
        } else {
            showError("获取支付凭证失败");
        }
    }

	/**
	 * Prefixes the message with "Error: " and shows it in an alert.
	 */
	void showError(String errorMsg) {
        showAlert("Error: "+errorMsg);
    }

	/**
	 * Plain alert with one neutral OK button that only closes it.
	 */
	void showAlert(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(msg);
        alertDialog.setNeutralButton("OK", null);
        alertDialog.create().show();
    }

    /**
     * Reloads the four-transformation list for the logged-in contact on every resume; the payment
     * success paths also call this directly to force a reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.loadFeiXingSiHua("", App.loginFlag);
        }
    }

    /**
     * Nested scrolling is turned off on the list. Tapping an item's open control flips its
     * expanded flag and refreshes the whole list; the close control opens PayDialogActivity with
     * the report type and name as extras.
     */
    private void initRecycler() {
        RecyclerView gongSiHuaRecycler = (RecyclerView) findView(R.id.feixingRecycler);
        gongSiHuaRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        gongSiHuaRecycler.setNestedScrollingEnabled(false);
        gongSiHuaAdapter = new FlyingStarAdapter(getActivity(), gongSiHuaList);
        gongSiHuaRecycler.setAdapter(gongSiHuaAdapter);
        gongSiHuaAdapter.setListener(new FlyingStarAdapter.OnFlyingStarClickListener() {
            @Override
            public void onStarOpen(FeiXingSiHuaBean.GongSiHua gongSiHua) {
                if (gongSiHua.isTypes()) {
                    gongSiHua.setTypes(false);
                } else {
                    gongSiHua.setTypes(true);
                }
                gongSiHuaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStarClose(FeiXingSiHuaBean.GongSiHua gongSiHua) {
                Intent intent = new Intent(getContext(), PayDialogActivity.class);
                intent.putExtra("type", "mingpan");
                intent.putExtra("reportName", "古典解盘");
                FeiXingFragment.this.startActivity(intent);
            }
        });
    }

    private int selectedType;
    private String payChannel;

    /**
     * payType 1 selects channel "wx" and any other value "alipay", but on the Google channel the
     * sent channel is "googleIap" and the request goes to the license-number endpoint (answered as
     * REQ_LICENSE_NUMBER). Other channels post to chargeRequest, and its REQ_CHARGE reply starts
     * the Pingpp payment.
     */
    private void requestFeiXingCharge(int pos, int payType) {
        if (payType == 1) {
            payChannel = "wx";
        } else {
            payChannel = "alipay";
        }
        List<BasicNameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productType", "feixingpan"));
        params.add(new BasicNameValuePair("rechargeAmount", getRechargeAmount()));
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
            params.add(new BasicNameValuePair("payChannel", payChannel));
        }

        params.add(new BasicNameValuePair("productId", "com.lunar_calendar.feixingpan"));
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", params, handler, REQ_LICENSE_NUMBER);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", params, handler, REQ_CHARGE);
        }
    }

    /**
     * Same flow as requestFeiXingCharge, but for the all-palace product type with an empty
     * subProductType and its own product id.
     */
    private void requestGongWeiCharge(int pos, int payType) {
        if (payType == 1) {
            payChannel = "wx";
        } else {
            payChannel = "alipay";
        }
        List<BasicNameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productType", "allgongweianaly"));
        if (AppStorage.isGoogleChannel()) {
            params.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            params.add(new BasicNameValuePair("payChannel", payChannel));
        }
        params.add(new BasicNameValuePair("rechargeAmount", getRechargeAmount()));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("subProductType", ""));
        params.add(new BasicNameValuePair("liuNian", ""));
        params.add(new BasicNameValuePair("liuYue", ""));
        params.add(new BasicNameValuePair("daYunNum", ""));
        params.add(new BasicNameValuePair("isSandBox", "0"));

        params.add(new BasicNameValuePair("loginOut", App.yesFlag));

        params.add(new BasicNameValuePair("productId", "com.lunar_calendar.qbjx"));
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", params, handler, REQ_LICENSE_NUMBER);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", params, handler, REQ_CHARGE);
        }
    }

    /**
     * Price in whole units; the pay dialog sets it before each charge request.
     */
    private int price = 228;

    /**
     * Sends the price in hundredths as a string: price 12 gives "1200" and price 228 gives
     * "22800".
     */
    private String getRechargeAmount() {
        return price*100 + "";
    }

    /**
     * Reloads the list and announces a refresh tagged "feixing"; this fragment's own
     * PayRefreshEvent handler only reacts to "sihua", so the post does not loop back here.
     */
    @Subscribe
    public void ReportPaySuccedEvent(PaySuccessEvent event) {
        onResume();
        EventBus.getDefault().post(new PayRefreshEvent("feixing"));
    }

    /**
     * Pingpp results carry "pay_result" in the intent extras and expect a non-null intent:
     * "success" runs onPaySuccess and any other value shows a toast. Other request codes go to the
     * billing helper when it exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            if (result.equals("success")) {
                onPaySuccess();
                //支付成功
            } else if (result.equals("fail")) {
                ToastUtils.showToast(getContext(), "支付失败");
                //支付失败
            } else if (result.equals("cancel")) {
                ToastUtils.showToast(getContext(), "支付取消");
            } else if (result.equals("invalid")) {
                ToastUtils.showToast(getContext(), "未安装微信客户端");
            } else {
                ToastUtils.showToast(getContext(), "支付无效");
            }
        } else if (billingHelper != null && !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same reload-and-broadcast steps as ReportPaySuccedEvent, preceded by a success toast.
     */
    private void onPaySuccess() {
        ToastUtils.showToast(getContext(), "支付成功");
        onResume();
        EventBus.getDefault().post(new PayRefreshEvent("feixing"));
    }

    /**
     * A null bean leaves the current list untouched; a null or empty list clears it, so the
     * adapter then shows nothing.
     */
    @Override
    public void onFeiXingSiHuaReady(FeiXingSiHuaBean feiXingSiHuaBean) {
        if (feiXingSiHuaBean != null) {
            List<FeiXingSiHuaBean.GongSiHua> list = feiXingSiHuaBean.getGongSiHua();
            gongSiHuaList.clear();
            if (list != null && list.size() > 0) {
                gongSiHuaList.addAll(list);
            }
            if (gongSiHuaAdapter != null) {
                gongSiHuaAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Skipped when loginFlag is "1". Otherwise it resends the config command and
     * saveUserBasicInfo, whose token answer restarts the whole chart chain, then reloads the list;
     * any exception is printed and dropped.
     */
    @Subscribe
    public void onResumeEvent(ResumeEvent event) {
        try {
            if (!"1".equals(App.loginFlag)) {
                contactId = App.loginFlag;
                enqueueJs(0, MingPanSetingActivity.buildConfigCommand(), null);
                requestSaveUserInfo(buildUserInfoScript());
                if (presenter != null) {
                    presenter.loadFeiXingSiHua("", contactId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the list only for refresh events tagged "sihua".
     */
    @Subscribe
    public void onPayTianBiEvnet(PayRefreshEvent event) {
        if ("sihua".equals(event.getValue())) {
            if (presenter != null) {
                presenter.loadFeiXingSiHua("", contactId);
            }
        }
    }

    /**
     * The bridge is a singleton, so its listener is cleared here to stop answers reaching this
     * fragment after destruction; billing is disposed, any exception printed, and the helper
     * dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JsBridgeC.getInstance().setJSDataCallBackListener(null);

        if (billingHelper != null) {
            try {
                billingHelper.dispose();
            } catch (IabHelper.IabException ex) {
                ex.printStackTrace();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            billingHelper = null;
        }
    }

    /**
     * Debounced to one accepted change per second. Each accepted change resets ageCount, marks the
     * age list dirty and vibrates for 20 ms; it enqueues a section request only when the decade
     * changes. For example, checking the third button sets daYunIndex to 3 and starts a pass from
     * the current sectionIndex. A NullPointerException, as when the context is gone, is printed
     * and ignored.
     */
    private void setupDayunListener() {
        dayunRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (System.currentTimeMillis() - lastClickTime >= CLICK_INTERVAL) {
                    lastClickTime = System.currentTimeMillis();
                    ageCount = 0;
                    for (int i = 0; i < dayunRadioIds.length; i ++) {
                        if (checkedId == dayunRadioIds[i]) {
                            try {
                                ageListDirty = true;
                                sectionDirty = true;
                                Vibrator vibrator = (Vibrator)getContext().getSystemService(getContext().VIBRATOR_SERVICE);
                                vibrator.vibrate(20); // 震动20毫秒
                                if (daYunIndex != i + 1) {
                                    daYunIndex = i + 1;
                                    requestSection();
                                }
                            } catch (NullPointerException exception) {
                                exception.printStackTrace();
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
        return R.layout.fragment_fei_xing;
    }

    /**
     * The content area is made 120 dp shorter than the screen: at 1920 px tall and density 3 it
     * becomes 1560 px. The bazi panel's params get 12/44 of the screen height and 5/12 of its
     * width (523 by 450 px on 1920 by 1080). The WebView is set up before the radio buttons are
     * looked up; its page loads asynchronously, and the radios must be in place before the decade
     * answer arrives.
     */
    @Override
    protected void initViews() {
        RelativeLayout rlContent = (RelativeLayout) findView(R.id.rl_content);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
        layoutParams.height = height - dpToPx(getContext(), 120);
        rlContent.setLayoutParams(layoutParams);

        hasSiHua = false;
        userInfoScript = buildUserInfoScript();
        contactId = App.loginFlag;
        panView = (FeiXingPanView) findView(R.id.feiXingPanView);
        panData = new MingPanData(MingPanData.MingPanType.MingPan_FeiXing);
        baZiLayout = (LinearLayout) findView(R.id.ll_baizi);
        baZiGrid = (AutoAdaptGridView) findView(R.id.bazi_grid);
        daYunView = (FeixingBaZiDaYunView) findView(R.id.bazi_dayun);
        RelativeLayout.LayoutParams baziLayoutParams = (RelativeLayout.LayoutParams)baZiLayout.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        panView.setPaipanViewListener(this);
        baziLayoutParams.height = 12 * screenHeight / 44;
        baziLayoutParams.width = 5 * screenWidth / 12;

        setupWebView();

        dayunRadioGroup = (RadioGroup) findView(R.id.rg_dayun);
        for (int i = 0; i < sihuaRadios.length; i ++) {
            sihuaRadios[i] = (RadioButton) findView(dayunRadioIds[i]);
        }

        presenter = new FeiXingSiHuaPresenter(getContext(), this);
    }

    /**
     * Routes HTTP replies by request code; replies with any other code are ignored.
     */
    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            case REQ_CHARGE:
                startPingppPayment(msg.obj.toString());
                break;
            case REQ_LICENSE_NUMBER:
                loadingDialog.dismiss();
                onLicenseNumberJson(msg.obj.toString());
                break;
            case REQ_VERIFY_IAP:
                App.getInstance().dismissDialogs();
                onPurchaseJson(msg.obj.toString());
                break;
        }
    }

    /**
     * On success, hands the reply's "charge" field to Pingpp; the payment result comes back
     * through onActivityResult with Pingpp's request code.
     */
    private void startPingppPayment(String json) {
        JsonObjectResponse response = new JsonObjectResponse(json);
        if (response.success) {
            String chargesInfo = response.data.optString("charge");
            Pingpp.createPayment(getActivity(), chargesInfo);
        }
    }

    /**
     * Drives the chart chain, one case per script answer. Each case enqueues the next script, so
     * the queue order is the order of the steps.
     */
    private void onJsCallback(int responseCode, String responseStr) {
        switch (responseCode) {
            // saveUserBasicInfo answers with the user token
            case JsErrorCodes.CODE_10023:
                // evaluateJavascript returns strings wrapped in quotes, so longer answers drop
                // their first and last characters: "\"abc1\"" becomes abc1. Answers of three
                // characters or fewer are kept as they are.
                if (responseStr.length() > 3) {
                    userToken = responseStr.substring(1, responseStr.length() -1);
                } else {
                    userToken = responseStr;
                }

                Log.i("FEIXING--token__", userToken);
                requestUserInfo();
                requestDayunAgePeriod();
                break;

            // getUserInfo
            case JsErrorCodes.CODE_10024:
                try {
                    Log.i("FEIXING--info__", responseStr);
                    // parseUserInfo must run first, because showBaZiFromInfo reads the baZi field
                    // it sets.
                    parseUserInfo(responseStr);
                    if (!isSandBox) {
                        showBaZiFromInfo(responseStr);
                    }
                    panData = new MingPanData(MingPanData.MingPanType.MingPan_FeiXing);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                break;

            // getDaYunagePeriod
            case JsErrorCodes.CODE_10013:
                // After the decade labels are set, the chart data is reset and a section pass
                // starts at palace 0, together with the age list request for that position.
                applyDayunAges(responseStr);
                panData = new MingPanData(MingPanData.MingPanType.MingPan_FeiXing);
                sectionIndex = 0;
                requestSection();
                requestAgeIndex2();
                break;

            // getFeiXingMingPanSection2, one call per palace
            case JsErrorCodes.CODE_10025:
                // Strips the surrounding quotes and every backslash so the escaped JSON text
                // parses: "\"{\\\"a\\\":1}\"" becomes {"a":1}.
                if (responseStr.length() > 3) {
                    responseStr = responseStr.substring(1, responseStr.length() -1).replace("\\", "");
                }

                Log.i("FEIXING--Section__", responseStr);
                // The counter is advanced before storing, so a request made with index k is stored
                // at palace k + 1: the first request, sent with 0, fills palace 1, and the one
                // sent with 11 fills palace 12.
                sectionIndex ++;
                try {
                    // Parsing only checks that the answer is JSON; if it fails, the palace text is
                    // not stored, but the counter has already moved on, so the pass still ends
                    // after twelve answers.
                    JSONObject jsonObject = new JSONObject(responseStr);
                    jsonObject.optInt("index", -1);
                    panData.setPalaceText(sectionIndex, responseStr);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // The twelfth answer ends the section pass and starts the star pass from palace 0;
                // earlier answers request the next section and its age list.
                if(sectionIndex == 12) {
                    sectionIndex = 0;
                    requestStars();
                } else {
                    requestSection();
                    requestAgeIndex2();
                }
                break;

            // getFeiXingPanSectionStars, one call per palace
            case JsErrorCodes.CODE_10026:
                // Same unquoting and palace numbering as the section pass; star text is stored
                // without a JSON check.
                if (responseStr.length() > 3) {
                    responseStr = responseStr.substring(1, responseStr.length() - 1).replace("\\", "");
                }
                Log.i("FEIXING--stars__", responseStr);
                sectionIndex ++;
                panData.setPalaceValue(sectionIndex, responseStr);
                // After the twelfth star answer the age index is requested. In sandbox mode the
                // chart is also drawn right away instead of waiting for that answer.
                if(sectionIndex == 12) {
                    sectionIndex = 0;
                    if (!isSandBox) {
                        requestAgeIndex();
                    } else {
                        requestAgeIndex();
                        panView.setBirthInfo(genderText + "  " + mingJu,solarBirthday,lunarBirthday,mingZhu,baZi, hasSiHua, isSandBox);
                        panView.setChart(panData, panView.palaceName);
                        panView.setVisibility(View.VISIBLE);
                        if (isSandBox) {
                            baZiLayout.setVisibility(View.GONE);
                            daYunView.setVisibility(View.GONE);
                        } else {
                            baZiLayout.setVisibility(View.VISIBLE);
                            daYunView.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    requestStars();
                }
                break;

            // getAgeIndex
            case JsErrorCodes.CODE_10027:
                Log.i("FEIXING--AgeIndex__", responseStr);
                // Redraws the chart from the age index. The equality checks below make the extra
                // section pass fire once: that pass leads to another age-index answer, which moves
                // ageCount past the threshold and ends the loop until a decade tap resets it.
                applyAgeIndex(responseStr);
                ageCount ++;
                if (isSandBox && ageCount == 2) {
                    ageListDirty = true;
                    requestSection();
                    requestAgeIndex2();
                }
                if (!isSandBox && ageCount == 3) {
                    ageListDirty = true;
                    requestSection();
                    requestAgeIndex2();
                }
                break;

            // getAgeIndex2
            case JsErrorCodes.CODE_100250:
                try {
                    // Only the first age-list answer after the flag is set is applied; an empty
                    // answer returns with the flag already cleared, so later answers are dropped
                    // too.
                    if (ageListDirty) {
                        ageListDirty = false;
                        Log.i("FEIXING--SectionNew__", responseStr);
                        if (TextUtils.isEmpty(responseStr)) {
                            return;
                        }
                        ageList = new ArrayList<>();
                        if (ageList != null) {
                            ageList.clear();
                            List<FeiXingAgeBean> list = GsonHolder.getGson().fromJson(responseStr,
                                    new TypeToken<List<FeiXingAgeBean>>() {}.getType

                                            ());
                            ageList.addAll(list);
                            panView.setAgeList(ageList);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;

            // getGongWeiSiHuaDeatil
            case JsErrorCodes.CODE_10029:
                // A non-empty array replaces the highlight list and shows it with the text stored
                // by onSelect; an empty array keeps the previous highlights.
                Log.i("WeiSiHuaDeatil-->", responseStr);
                try {
                    JSONArray jsonArray = new JSONArray(responseStr);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        sectionList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i ++) {
                            sectionList.add(new GongWeiStyle(jsonArray.optJSONObject(i)));
                        }
                        panView.setHighlights(sectionList, detailText);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Text of the palace last picked in onSelect, shown alongside the highlights.
     */
    private String detailText;

    /**
     * Asks for the decade age periods for the current lunar year; the answer arrives as code
     * 10013.
     */
    private void requestDayunAgePeriod() {
        String script = "getDaYunagePeriod(\"" + userToken + "," + LunarUtils.getCurrentLunarYear() + "\")";
        enqueueJs(JsErrorCodes.CODE_10013, script, jsCallback);
    }

    /**
     * Labels radio i with the period's age range, a line break, its stem and branch, and a suffix,
     * for example "5-14" over the next line. Only 12 radios exist, so more periods would overflow
     * the array. Checking the current decade fires the decade listener, which requests a new pass
     * only when the button position plus one differs from the daYunIndex just set.
     */
    @SuppressLint("SetTextI18n")
    private void applyDayunAges(String responseStr) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            DayunAgeObject ageObject = new DayunAgeObject(jsonObject);
            daYunIndex = ageObject.getCurrentDaYun();
            for (int i = 0; i < ageObject.getDaYunAgePeriod().size(); i ++) {
                DayunAgeObject.DaYunPeriodObeject period = ageObject.getDaYunAgePeriod().get(i);
                sihuaRadios[i].setText(period.agePeriod_begin + "-" + period.agePeriod_end
                        + "\n" + period.tianGan + period.diZhi + "限");
            }
            sihuaRadios[ageObject.getCurrentDaYunIndex()].setChecked(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty array replaces the chart's age indexes and redraws the chart with the stored
     * birth text; an empty array leaves the chart unchanged.
     */
    private void applyAgeIndex(String responseStr) {
        try {
            JSONArray jsonArray = new JSONArray(responseStr);
            if (jsonArray.length() > 0) {
                int len = jsonArray.length();
                panView.ageIndexes = new ArrayList<>();
                for (int i = 0; i < len; i ++) {
                    panView.ageIndexes.add(new AgeIndexModel(jsonArray.optJSONObject(i)));
                }
                panView.setBirthInfo(genderText + "  " + mingJu,solarBirthday,lunarBirthday,mingZhu,baZi, hasSiHua, isSandBox) ;
                panView.setChart(panData, panView.palaceName);
                panView.setVisibility(View.VISIBLE);
                if (isSandBox) {
                    baZiLayout.setVisibility(View.GONE);
                    daYunView.setVisibility(View.GONE);
                } else {
                    baZiLayout.setVisibility(View.VISIBLE);
                    daYunView.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The token and current lunar year go in one quoted, comma-separated argument; the answer
     * arrives as code 10027.
     */
    private void requestAgeIndex() {
        String token = "\"" + userToken + "," + LunarUtils.getCurrentLunarYear() + "\"";
        String script = "getAgeIndex(" + token + ")";
        enqueueJs(JsErrorCodes.CODE_10027, script, jsCallback);
    }

    /**
     * Builds the bazi panel from the same getUserInfo answer, using the baZi value parseUserInfo
     * set just before.
     */
    private void showBaZiFromInfo(String responseStr) {
        UserBaZi userBaZi = new UserBaZi(responseStr, 2, baZi);
        bindBaZi(userBaZi);
    }

    /**
     * The grid gets one cell per string from getAllXiShen; the decade view gets the years and bazi
     * pairs.
     */
    private void bindBaZi(UserBaZi userBaZi) {
        baZiGrid.setAdapter(new XiShenAdapter(userBaZi.getAllXiShen(), getActivity()));
        daYunView.setYears(userBaZi.getDaYunYears());
        daYunView.setBaZi(userBaZi.getDaYunBaZi());
    }

    /**
     * Grid adapter for plain strings; items carry no object or id, and the font is applied only
     * when a cell is inflated, so recycled cells keep it.
     */
    private class XiShenAdapter extends BaseAdapter {

        private ArrayList<String> xiShenList;
        private Activity activity;

        private XiShenAdapter(ArrayList<String> xiShenList, Activity activity) {
            this.xiShenList = xiShenList;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return xiShenList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.com_feixing, null);
                applyKaitiFont((ViewGroup) convertView, activity);
            }
            ((TextView) convertView.findViewById(R.id.text)).setText(xiShenList.get(i));
            return convertView;
        }
    }

    /**
     * Requests the stars of the palace at sectionIndex; the answer is stored at sectionIndex + 1.
     */
    private void requestStars() {
        String script = "getFeiXingPanSectionStars(" + "\"" + userToken + "," + sectionIndex + "\")";
        enqueueJs(JsErrorCodes.CODE_10026, script, jsCallback);
    }

    /**
     * Every argument is packed into one quoted, comma-separated string: with token T, decade 3 and
     * palace 5 the script is getFeiXingMingPanSection2("T,3,5").
     */
    private void requestSection() {
        String script = "getFeiXingMingPanSection2(\"" + userToken + "," + daYunIndex + "," + sectionIndex + "\")";
        enqueueJs(JsErrorCodes.CODE_10025, script, jsCallback);
    }

    /**
     * Uses the same token, decade and palace fields as requestSection, but its answer arrives as
     * code 100250.
     */
    private void requestAgeIndex2() {
        String script = "getAgeIndex2(\"" + userToken + "," + daYunIndex + "," + sectionIndex + "\")";
        enqueueJs(JsErrorCodes.CODE_100250, script, jsCallback);
    }

    /**
     * With argument "x-y" a third field y is added after the lunar year; with no argument only the
     * token and year are sent.
     */
    private void requestUserInfo() {
        String script = "getUserInfo(\"" + userToken + "," + LunarUtils.getCurrentLunarYear() + "\")";

        if (argument != null && argument.length() > 0) {
            String[] parts = argument.split("-");
            script = "getUserInfo(\"" + userToken + "," + LunarUtils.getCurrentLunarYear() + "," + parts[1] + "\")";
        }

        enqueueJs(JsErrorCodes.CODE_10024, script, jsCallback);
    }

    private void requestSaveUserInfo(String script) {
        enqueueJs(JsErrorCodes.CODE_10023, script, jsCallback);
    }

    /**
     * Same script as onSelect, but it leaves detailText as it was.
     */
    public void requestGongWeiSiHua(int index) {
        String script = "getGongWeiSiHuaDeatil(" + "\"" + userToken + "," + index + "\")";
        enqueueJs(JsErrorCodes.CODE_10029, script, jsCallback);
    }

    /**
     * Birthdays must have at least four "-" separated parts: "1990-5-12-8" becomes
     * 阳历:1990年5月12日8时. In sandbox mode the solar birthday is left as it was. A missing mingJu or
     * mingZhu returns early, so both keep their previous text; a JSONException leaves fields set
     * up to that point.
     */
    private void parseUserInfo(String responseStr) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            String sexText = jsonObject.getString("gender");
            genderText = jsonObject.getString("genderDescriptor") + sexText;

            if (argument != null && argument.length() > 0) {
                baZi = argument;
            } else {
                baZi = jsonObject.getString("bazi");
            }
            String birthdayText = jsonObject.getString("birthday");
            if (!isSandBox) {
                String[] birthTexts = birthdayText.split("-");
                solarBirthday = "阳历:" + birthTexts[0] + "年" + birthTexts[1]
                        + "月" + birthTexts[2] + "日" + birthTexts[3] + "时";
            }
            String lunarBirthdayText = jsonObject.getString("lunarBirthday");
            String[] birthLunarTexts = lunarBirthdayText.split("-");
            lunarBirthday = "阴历:" + birthLunarTexts[0] + "年" + birthLunarTexts[1]
                    + "月" + birthLunarTexts[2] + "日" + birthLunarTexts[3] + "时";
            zodiac = jsonObject.getString("zodiac");
            String mingJuText = jsonObject.optString("mingJu", null);
            String mingZhuText = jsonObject.optString("mingZhu", null);
            String shenZhuText = jsonObject.optString("shenZhu", null);
            if (mingJuText == null || mingZhuText == null) {
                return;
            } else {
                mingJu = "命局:" + mingJuText + "  " + zodiac;
            }
            mingZhu = "命主:" + mingZhuText + "  " + "身主:" + shenZhuText;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the direct children of parent get the font and fake bold; nested layouts are not
     * walked, and the typeface is loaded from the asset on every call.
     */
    private void applyKaitiFont(ViewGroup parent, Context context) {
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF");
        int count = parent.getChildCount();
        for (int i = 0; i < count; i ++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView)child).setTypeface(typeface);
                ((TextView) child).getPaint().setFakeBoldText(true);
            }
            if (child instanceof EditText) {
                ((EditText)child).setTypeface(typeface);
                ((EditText) child).getPaint().setFakeBoldText(true);
            }
        }
    }

    /**
     * Null until initViews fills sihuaRadios by position.
     */
    private RadioButton sihuaRadio1, sihuaRadio2, sihuaRadio3, sihuaRadio4, sihuaRadio5,
            sihuaRadio6, sihuaRadio7, sihuaRadio8, sihuaRadio9, sihuaRadio10,
            sihuaRadio11, sihuaRadio12;
    /**
     * Position i of this array and of dayunRadioIds refer to the same button, which the decade
     * listener turns into daYunIndex i + 1.
     */
    private RadioButton[] sihuaRadios = new RadioButton[] {sihuaRadio1, sihuaRadio2, sihuaRadio3,
            sihuaRadio4, sihuaRadio5, sihuaRadio6, sihuaRadio7, sihuaRadio8, sihuaRadio9, sihuaRadio10,
            sihuaRadio11, sihuaRadio12};
    private int dayunRadioIds[] = {R.id.sihua_rb1, R.id.sihua_rb2, R.id.sihua_rb3, R.id.sihua_rb4, R.id.sihua_rb5,
            R.id.sihua_rb6, R.id.sihua_rb7, R.id.sihua_rb8, R.id.sihua_rb9, R.id.sihua_rb10,
            R.id.sihua_rb11, R.id.sihua_rb12};
    private boolean hasSiHua = false;

    private RadioGroup dayunRadioGroup;
    /**
     * The cache is cleared and disabled so the asset page is loaded fresh. JavaScript and the
     * "FeiXingJSData" interface are enabled only on API 17 and above. When the page finishes
     * loading, the config command and saveUserBasicInfo are queued, in that order, which starts
     * the chart chain.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        JsBridgeC jsImpl = JsBridgeC.getInstance();
        webView = (WebView) findView(R.id.feixing_web);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(jsImpl, "FeiXingJSData");
        }
        webView.loadUrl("file:///android_asset/feiXingPan/feiXinginterface.html");
        JsBridgeC.getInstance().setJSDataCallBackListener(jsDataCallback);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        enqueueJs(0, MingPanSetingActivity.buildConfigCommand(), null);
                        requestSaveUserInfo(buildUserInfoScript());
                    }
                });
            }
        });
    }

    private String contactId;

    /**
     * Returns "" when no contact is set. Otherwise it builds saveUserBasicInfo with the name, a
     * fixed field, the sex and the lunar birthday, with "早子" replaced and "-" turned into commas:
     * "1990-閏5-12-早子" becomes 1990,闰5,12,子时, and the call ends with ",true".
     */
    private String buildUserInfoScript() {
        String info = "";
        if (App.contacts != null) {
            String name = AppStorage.getPaipanText();
            String sex = "M".equals(App.contacts.getSex()) ? "男" : "女";
            if (App.contacts.getLunarBirthDay().contains("早子")) {
                String birthDay = App.contacts.getLunarBirthDay().replaceAll("早子", "子时");
                info = "saveUserBasicInfo(\"" + name + ",abc," + sex + "," + birthDay.replaceAll("-", ",").replace("閏", "闰") + ",true\")";
            } else {
                info = "saveUserBasicInfo(\"" + name + ",abc," + sex + "," + App.contacts.getLunarBirthDay().replaceAll("-", ",").replace("閏", "闰") + ",true\")";
            }
        }

        return info;
    }

    // Scripts run one at a time; the next starts once the answer for the current code arrives.
    private boolean enqueueJs(int responseCode, String script, ResultListener callback) {
        PendingJs pendingJs = new PendingJs(responseCode, script, callback);
        pendingJsList.add(pendingJs);
        runNextJs();
        return true;
    }

    /**
     * Starts only the head entry and leaves it in the list; an empty list just clears the busy
     * flag.
     */
    private void runNextJs() {
        if (jsBusy) {
            return;
        }

        jsBusy = true;

        int count = pendingJsList.size();
        if (count == 0) {
            jsBusy = false;
        } else {
            PendingJs pendingJs = pendingJsList.get(0);
            evaluatePendingJs(pendingJs);
        }
    }

    /**
     * Tells the bridge which code to report before running the script. On API 19 and above the
     * evaluateJavascript return value is also treated as an answer, but only while the entry is
     * still the head of the queue, since a bridge answer may already have removed it. Below API 19
     * only the bridge can answer.
     */
    private void evaluatePendingJs(final PendingJs pendingJs) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                JsBridgeC.getInstance().setBackCode(pendingJs.code);
                String jsString = "javascript:" + pendingJs.script;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(jsString, new ValueCallback() {

                        @Override
                        public void onReceiveValue(Object value) {
                            String ret = (String) value;
                            handleResult(ret);
                        }

                        public void handleResult(final String ret) {
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // The bridge may have answered this call already.
                                    if (pendingJsList.indexOf(pendingJs) == 0) {
                                        onJsResult(pendingJs.code, ret);
                                    }
                                }

                            });
                        }
                    });
                } else {
                    webView.loadUrl(jsString);
                }
            }
        });
    }

    /**
     * Rewrites "fn(args)" as an AndroidFacade.invoke call: getAgeIndex("T,2024") becomes
     * javascript:AndroidFacade.invoke("getAgeIndex","T,2024"), and a call with no arguments such
     * as init() becomes invoke("init"). Every semicolon is removed first.
     */
    private String toFacadeUrl(String script) {
        String ret = "";
        String params = "";

        if (script.endsWith(";")) {
            script = script.replace(";", "");
        }

        if (script.endsWith("()") || script.endsWith("();")) {
            script = script.replace("()", "").replace(";", "");
            params = "\"" + script + "\"";
        } else {
            int pos = script.indexOf("(");
            int end = script.length();
            script = "\"" + script.substring(0, pos) + "\"," + script.substring(pos + 1, end - 1);
            params = script;
        }

        ret = "javascript:AndroidFacade.invoke(" + params + ")";
        return ret;
    }

    /**
     * Matches the first queued entry with the answer's code, which need not be the head; it calls
     * that entry's callback, removes it, clears the busy flag and starts the next script. An
     * answer with no matching code is ignored, and the queue stays busy.
     */
    private void onJsResult(int responseCode, String responseStr) {
        int count = pendingJsList.size();
        for (int i = 0; i < count; i ++) {
            PendingJs pendingJs = pendingJsList.get(i);
            if (pendingJs.code == responseCode) {
                ResultListener callback = pendingJs.callback;
                if (callback != null) {
                    callback.onResult(pendingJs.code, responseStr);
                }
                pendingJsList.remove(pendingJs);
                jsBusy = false;
                runNextJs();
                break;
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 120 dp at density 2.75 is 330.5 before truncation, giving 330.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)((dp * density) + 0.5f);
    }

}
