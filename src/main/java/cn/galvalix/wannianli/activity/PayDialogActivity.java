/*
 * Shows a purchase screen for a report, creates an order on the server, and completes payment
 * through Google Play in-app billing (IabHelper) or through the Ping++ SDK, depending on
 * AppStorage.isGoogleChannel(). A click on a payment row picks a submit method from payMode and
 * the "type" extra. That method posts the order parameters asynchronously, and the reply comes
 * back through handleMessage, keyed by TYPE_CHARGE or TYPE_LICENSE. A charge reply is handed to
 * Pingpp, whose outcome arrives in onActivityResult. A license reply starts the billing purchase
 * flow, whose purchase is verified on the server and then consumed. Success posts PaySuccessEvent
 * on EventBus and closes the screen.
 */
package cn.galvalix.wannianli.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.adapter.DaYunPayAdapter;
import cn.galvalix.wannianli.adapter.PayTaoCanAdapter;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.PayTaoCanListBean;
import cn.galvalix.wannianli.bean.huanglibean.DaYunBean;
import cn.galvalix.wannianli.databinding.PayDialogBinding;
import cn.galvalix.wannianli.event.PaySuccessEvent;
import cn.galvalix.wannianli.callback.DaYunCallback;
import cn.galvalix.wannianli.network.DateUtil;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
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
import org.json.JSONObject;

public class PayDialogActivity extends BaseFullActivity implements View.OnClickListener, DaYunCallback, IabBroadcastReceiver.IabBroadcastListener {
    PayDialogBinding binding;
    private String reportType;
    private String type;
    private String daYunNum;
    private String reportName;
    private String reportTitle;

    private String selectedKey = "";
    /**
     * Price in yuan. It starts at 228 and initViews overwrites it per type. getAmountFen turns it
     * into the fen string sent as rechargeAmount.
     */
    private int amount = 228;

    private DaYunPayAdapter dayunAdapter;

    private String pendingName;
    private boolean isViewed = false;

    /**
     * The int default is 0, so the single report is chosen until allIv is tapped. The value 1
     * routes every payment row to submitFullReport.
     */
    private int payMode; // 支持交流的单项和全部的切换
    private String liuNian; // 对应的流年

    /**
     * Message "what" for the server verification reply. It must differ from TYPE_CHARGE (1) and
     * TYPE_LICENSE (2) declared further down, because all three share one handler.
     */
    private static final int TYPE_GOOGLE_IAP_VERIFY = 4;

    /**
     * Request code given to launchPurchaseFlow. Activity results with a code other than
     * Pingpp.REQUEST_CODE_PAYMENT go to iabHelper.handleActivityResult.
     */
    protected final int requestCode = 1011;
    protected boolean setupSucceeded = false;
    protected IabHelper iabHelper;

    /**
     * SKU for the billing flow. The submit methods set it only on the Google channel.
     * onLicenseLoaded launches a purchase only when it is non-empty, and queryListener reads it to
     * look up an owned purchase.
     */
    protected String productId = null;
    protected String licenseNumber = null;
    /**
     * Kept by verifyPurchase so that onIapVerified can consume it once the asynchronous server
     * reply arrives.
     */
    protected Purchase purchase = null;

    protected static final String publicKey = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because it creates binding through setContentView, and
        // loadTaoCanList uses binding.taoCanRecycler.
        initViews();
        loadTaoCanList();
    }

    /**
     * Filled only by loadTaoCanList, which appends twelve entries on each call.
     */
    List<PayTaoCanListBean> taoCanList = new ArrayList<>();

    public void initViews() {
        // DataBindingUtil inflates the layout and returns its binding in one step. The EventBus
        // registration here is undone in onDestroy.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_dialog);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();

        binding.titleLayout.returnIv.setOnClickListener(this);
        binding.zhifubaoRl.setOnClickListener(this);
        binding.zhifubaoRl1.setOnClickListener(this);
        binding.weixinRl.setOnClickListener(this);
        binding.weixinRl1.setOnClickListener(this);
        binding.taoCanRl.setOnClickListener(this);

        reportName = intent.getStringExtra("reportName");
        type = intent.getStringExtra("type");
        liuNian = intent.getStringExtra("liuNian");

        binding.titleLayout.titleTv.setText(getString(R.string.pay_title_name));
        binding.line.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        binding.lineTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

        // A switch on a String throws NullPointerException when type is null. A type other than
        // the two cases keeps amount at 228 and leaves the layout's default texts. Example:
        // "piliunian" gives amount 198, shows "¥198元", and getAmountFen later yields "19800".
        switch (type) {
            case "mingpan":
                amount = 228;
                String orderNoTitle = "订单: " + App.contacts.getUserName()  + "的全部宫位解析";
                binding.name.setText(orderNoTitle);
                binding.imgSigle.setBackgroundResource(R.mipmap.img_gudian);
                binding.qian.setText("¥" + amount + "元");
                binding.renshu.setVisibility(View.VISIBLE);
                binding.renshu.setText(getString(R.string.pay_title));
                break;
            case "piliunian":
                amount = 198;
                String orderNoTitle1 = "订单: " + App.contacts.getUserName() +  liuNian + "流年批命";
                binding.name.setText(orderNoTitle1);
                binding.imgSigle.setBackgroundResource(R.mipmap.img_piliunian);
                binding.qian.setText("¥" + amount + "元");
                binding.renshu.setVisibility(View.VISIBLE);
                // The period label is shown only for two specific current years. For any other
                // year the line is hidden.
                if (DateUtil.getCurrentYear() == 2020) {
                    binding.renshu.setText("(2020.1.25-2021.2.11)");
                } else if (DateUtil.getCurrentYear() == 2021) {
                    binding.renshu.setText("(2021.2.12-2022.1.31)");
                } else {
                    binding.renshu.setVisibility(View.GONE);
                }
                break;
        }

        binding.gugeRl.setOnClickListener(this);
        // On the Google channel only the gugeRl row is visible, and only there is the billing
        // helper created. Otherwise iabHelper stays null, which is why onActivityResult and
        // onDestroy check it before use.
        boolean isGoogleChannel = AppStorage.isGoogleChannel();
        if (isGoogleChannel) {
            setupIabHelper();
            binding.zhifubaoRl.setVisibility(View.GONE);
            binding.weixinRl.setVisibility(View.GONE);
            binding.gugeRl.setVisibility(View.VISIBLE);
        } else {
            binding.gugeRl.setVisibility(View.GONE);
            binding.zhifubaoRl.setVisibility(View.VISIBLE);
            binding.weixinRl.setVisibility(View.VISIBLE);
        }

        binding.singleIv.setOnClickListener(this);
        binding.allIv.setOnClickListener(this);

        // The bundle title is filled only when a contact with a non-empty name exists. Otherwise
        // the layout's default text stays.
        if (App.contacts != null && !TextUtils.isEmpty(App.contacts.getUserName())) {
            String reportTitle = "套餐订单: " + App.contacts.getUserName() + "的终生\n全部开放特权";
            binding.nameAll.setText(reportTitle);
        }
    }

    /**
     * Each entry pairs a localized label with a fixed price text. The adapter only displays these;
     * the amounts charged come from the submit methods.
     */
    private void loadTaoCanList() {
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_yinyuan), "\u00a5198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_caiyun), "\u00a5198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_shiye), "\u00a5198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_xueye), "\u00a5198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_dayun), "\u00a5990.00/5步大运"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_jinyunshi), "\u00a5198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_mingyunshi), "\u00a5198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_jiankang), "\u00a568.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_jiepan), "\u00a5228.00/三合盘+飞星四化盘"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_niantu), "\u00a5198.00/今年"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_jieming), "\u00a548.00/不限人"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_liuyue), "\u00a5360.00/全年12月"));

        binding.taoCanRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.taoCanRecycler.setNestedScrollingEnabled(false);
        PayTaoCanAdapter payTaoCanAdapter = new PayTaoCanAdapter(this, taoCanList);
        binding.taoCanRecycler.setAdapter(payTaoCanAdapter);
        payTaoCanAdapter.notifyDataSetChanged();
    }

    /**
     * Orders the full bundle at a fixed "64800" fen, which is 648.00 yuan, whatever amount holds.
     * The productId request parameter is always sent. The productId field, which drives the
     * billing flow, is set only on the Google channel. That channel also picks the
     * googleIapLicenseNumber endpoint (TYPE_LICENSE) over chargeRequest (TYPE_CHARGE).
     */
    private void submitFullReport(String payChannel) {
        List<NameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productType", "allgongweibaogao"));

        if (AppStorage.isGoogleChannel()) {
            productId = "com.lunar_calendar.qbkf";
            params.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            params.add(new BasicNameValuePair("payChannel", payChannel));
        }

        params.add(new BasicNameValuePair("rechargeAmount", "64800"));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("subProductType", "")); // 子产品分类
        params.add(new BasicNameValuePair("liuNian", liuNian));
        params.add(new BasicNameValuePair("liuYue", ""));
        params.add(new BasicNameValuePair("daYunNum", "")); // 单独大运的参数, 没有单独大运为""
        params.add(new BasicNameValuePair("isSandBox", "0"));

        params.add(new BasicNameValuePair("productId", "com.lunar_calendar.qbkf")); // 谷歌支付的产品ID

        params.add(new BasicNameValuePair("loginOut", App.yesFlag));
        // The order phone is sent only when App.yesFlag is "Y" and the phone field is not empty.
        if ("Y".equals(App.yesFlag)) {
            if (!TextUtils.isEmpty(binding.phoneEt.getText().toString())) {
                params.add(new BasicNameValuePair("orderPhone", binding.phoneEt.getText().toString()));
            }
        }

        if (AppStorage.isGoogleChannel()) {
            String url = App.baseUrl + "doushu/googleIapLicenseNumber";
            HttpHandler.postAsync(url, params, handler, TYPE_LICENSE);
        } else {
            String url = App.baseUrl + "doushu/chargeRequest";
            HttpHandler.postAsync(url, params, handler, TYPE_CHARGE);
        }
    }

    /**
     * Orders the single palace analysis at getAmountFen(), with liuNian left blank. The purchase
     * flow later uses the productId field set here. The productId request parameter is only sent
     * to the server.
     */
    private void submitAnalysis(String payChannel) {
        List<NameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productType", "allgongweianaly"));

        if (AppStorage.isGoogleChannel()) {
            productId = "com.wannianli.allgwjxnew";
            params.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            params.add(new BasicNameValuePair("payChannel", payChannel));
        }

        params.add(new BasicNameValuePair("rechargeAmount", getAmountFen()));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("subProductType", "")); // 子产品分类
        params.add(new BasicNameValuePair("liuNian", ""));
        params.add(new BasicNameValuePair("liuYue", ""));
        params.add(new BasicNameValuePair("daYunNum", "")); // 单独大运的参数, 没有单独大运为""
        params.add(new BasicNameValuePair("isSandBox", "0"));

        params.add(new BasicNameValuePair("loginOut", App.yesFlag));
        params.add(new BasicNameValuePair("productId", "com.lunar_calendar.qbjx")); // 谷歌支付的产品ID

        if (AppStorage.isGoogleChannel()) {
            String url = App.baseUrl + "doushu/googleIapLicenseNumber";
            HttpHandler.postAsync(url, params, handler, TYPE_LICENSE);
        } else {
            String url = App.baseUrl + "doushu/chargeRequest";
            HttpHandler.postAsync(url, params, handler, TYPE_CHARGE);
        }
    }

    /**
     * Orders the yearly reading for the liuNian extra at getAmountFen(). Here the field and the
     * request parameter carry the same SKU, and the channel decides the endpoint as in the other
     * submit methods.
     */
    private void submitPiliunian(String payChannel) {
        List<NameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productType", "piliunian"));
        params.add(new BasicNameValuePair("rechargeAmount", getAmountFen()));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("subProductType", "")); // 子产品分类
        params.add(new BasicNameValuePair("liuNian", liuNian));
        params.add(new BasicNameValuePair("liuYue", ""));
        params.add(new BasicNameValuePair("daYunNum", "")); // 单独大运的参数, 没有单独大运为""
        params.add(new BasicNameValuePair("isSandBox", "0"));
        params.add(new BasicNameValuePair("loginOut", App.yesFlag));

        boolean isGoogleChannel = AppStorage.isGoogleChannel();
        if (isGoogleChannel) {
            productId = "com.lunar_calendar.piliunian";
            params.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            params.add(new BasicNameValuePair("payChannel", payChannel));
        }
        params.add(new BasicNameValuePair("productId", "com.lunar_calendar.piliunian"));

        if (AppStorage.isGoogleChannel()) {
            String url = App.baseUrl + "doushu/googleIapLicenseNumber";
            HttpHandler.postAsync(url, params, handler, TYPE_LICENSE);
        } else {
            String url = App.baseUrl + "doushu/chargeRequest";
            HttpHandler.postAsync(url, params, handler, TYPE_CHARGE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Read once so that the package screen can be given the number already typed.
        String phone = binding.phoneEt.getText().toString();
        switch (id) {
            case R.id.returnIv:
                finish();
                break;
            case R.id.zhifubaoRl:
                // The three payment rows differ only in the channel string. payMode 1 takes
                // precedence over type, and a type matching neither case sends no request.
                if (payMode == 1) {
                    submitFullReport("alipay");
                } else {
                    switch (type) {
                        case "piliunian":
                            submitPiliunian("alipay");
                            break;
                        case "mingpan":
                            submitAnalysis("alipay");
                            break;
                    }
                }
                break;
            case R.id.weixinRl:
                if (payMode == 1) {
                    submitFullReport("wx");
                } else {
                    switch (type) {
                        case "piliunian":
                            submitPiliunian("wx");
                            break;
                        case "mingpan":
                            submitAnalysis("wx");
                            break;
                    }
                }
                break;
            case R.id.gugeRl:
                if (payMode == 1) {
                    submitFullReport("googleIap");
                } else {
                    switch (type) {
                        case "piliunian":
                            submitPiliunian("googleIap");
                            break;
                        case "mingpan":
                            submitAnalysis("googleIap");
                            break;
                    }
                }
                break;
            // Tapping singleIv or allIv only changes payMode and swaps the two icons. No request
            // is sent until a payment row is tapped.
            case R.id.singleIv:
                payMode = 0;
                binding.singleIv.setBackgroundResource(R.mipmap.zhifu_icon_select);
                binding.allIv.setBackgroundResource(R.mipmap.zhifu_icon_unselect);
                break;
            case R.id.allIv:
                payMode = 1;
                binding.singleIv.setBackgroundResource(R.mipmap.zhifu_icon_unselect);
                binding.allIv.setBackgroundResource(R.mipmap.zhifu_icon_select);
                break;
            case R.id.taoCanRl:
            case R.id.taocanLl:
                Intent intent = new Intent(PayDialogActivity.this, PayTaoCanActivity.class);
                intent.putExtra("reportType", reportType);
                intent.putExtra("liuNian", liuNian);
                intent.putExtra("daYunNum", daYunNum); // 单独大运的参数, 没有单独大运为""
                intent.putExtra("reportName", reportName);
                if (!TextUtils.isEmpty(phone)) {
                    intent.putExtra("phone", phone);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * These match the "what" values passed to HttpHandler.postAsync, so each reply reaches the
     * right parser.
     */
    private static final int TYPE_CHARGE = 1;
    private static final int TYPE_LICENSE = 2;
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case TYPE_CHARGE:
                onChargeResponse(msg.obj.toString());
                break;
            case TYPE_LICENSE:
                onLicenseLoaded(msg.obj.toString());
                break;
            case TYPE_GOOGLE_IAP_VERIFY:
                App.getInstance().dismissDialogs();
                onIapVerified(msg.obj.toString());
                break;
        }
        super.handleMessage(msg);
    }


    /**
     * Setup is asynchronous. When it succeeds, setupListener queries the inventory, and that can
     * lead into onLicenseLoaded before any order is submitted.
     */
    protected void setupIabHelper () {
        iabHelper = new IabHelper(PayDialogActivity.this, publicKey);
        iabHelper.enableDebugLogging(true);
        iabHelper.startSetup(setupListener);
    }

    /**
     * Records the setup outcome. On success it starts an inventory query, and an IabException from
     * that query is only printed.
     */
    private IabHelper.OnIabSetupFinishedListener setupListener = new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            if (result.isSuccess()) {
                setupSucceeded = true;
                try {
                    if (iabHelper != null) {
                        iabHelper.queryInventoryAsync(queryListener);
                    }
                } catch (IabHelper.IabException e) {
                    e.printStackTrace();
                }
            } else {
                setupSucceeded = false;
            }
        }
    };

    /**
     * Hands the stored purchase JSON for the current productId to onLicenseLoaded, so it is parsed
     * the same way as the server's license reply. A failed query does nothing.
     */
    protected IabHelper.OnInventoryListener queryListener = new IabHelper.OnInventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (!result.isFailure()) {
                String json = inv.getPurchaseJson(productId);
                onLicenseLoaded(json);
            }
        }
    };

    /**
     * A successful purchase shows a toast and goes on to server verification. A failure only shows
     * a toast.
     */
    protected IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase p) {
            if (result.isSuccess()) {
                ToastUtils.show(PayDialogActivity.this, "支付成功");
                verifyPurchase(p);
            } else {
                ToastUtils.show(PayDialogActivity.this, "支付失败");
            }
        }
    };

    /**
     * Stores the purchase for later consumption, then sends its SKU, order id and license JSON to
     * the server. A null purchase is ignored.
     */
    protected void verifyPurchase(Purchase p) {
        if (p != null) {
            purchase = p;
            String productId = p.getSku();
            String licenseJson = p.getLicenseJson();
            String orderId = p.getOrderId();
            if (AppStorage.isGoogleChannel()) {
                if (orderId.length() < 2) {
                    orderId = "GPA.1234-5678-9000-00000";
                }
            }
            verifyOnServer(productId, orderId, licenseJson);
            Log.e("googleLicensejson22", licenseJson);
        }
    }

    /**
     * The loading dialog shown here is dismissed in handleMessage when the TYPE_GOOGLE_IAP_VERIFY
     * reply arrives.
     */
    protected void verifyOnServer(String productId, String orderId, String licenseJson) {
        App.getInstance().showLoading(PayDialogActivity.this);

        List<NameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productId", productId));
        params.add(new BasicNameValuePair("licence", licenseJson));
        params.add(new BasicNameValuePair("orderNo", orderId));
        params.add(new BasicNameValuePair("client", "A"));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("app", AppStorage.appFolderName));
        params.add(new BasicNameValuePair("version", AppStorage.getAppVersionName()));
        params.add(new BasicNameValuePair("signature", ""));
        params.add(new BasicNameValuePair("loginOut", App.yesFlag));
        String url = App.baseUrl + "doushu/googleIapVerify";
        HttpHandler.postAsync(url, params, handler, TYPE_GOOGLE_IAP_VERIFY);
    }


    /**
     * The stored purchase is consumed whether or not the server reported success. onPaySuccess
     * runs only on success.
     */
    private void onIapVerified(String json) {
        JsonObjectResponse res = new JsonObjectResponse(json);
        if (res.success) {
            onPaySuccess();
        }
        consumePurchase(purchase);
    }

    /**
     * Consumption is asynchronous, and its result is discarded by the empty listener.
     */
    private void consumePurchase(Purchase p) {
        try {
            iabHelper.consumeAsync(p, new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                }
            });
        } catch (IabHelper.IabException e) {
            e.printStackTrace();
        }
    }


    /**
     * Re-queries the inventory when a billing broadcast arrives. An IabException here means
     * another asynchronous operation is running, and it is reported in an alert.
     */
    @Override
    public void onBroadcastReceived() {
        try {
            iabHelper.queryInventoryAsync(queryListener);
        } catch (IabHelper.IabException e) {
            showError("Error querying inventory. Another async operation in progress.");
        }
    }

    void showError(String error) {
        showAlert("Error: " + error);
    }

    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * Expects a JsonObjectResponse whose data holds "licenseNumber". A purchase is launched only
     * when productId is non-empty, which in practice means after a submit on the Google channel.
     */
    protected void onLicenseLoaded (String json) {
        JsonObjectResponse res = new JsonObjectResponse(json);
        if (res.success) {
            JSONObject data = res.data;
            licenseNumber = data.optString("licenseNumber");
            if (productId != null && productId.length() > 0) {
                requestPayment(productId, licenseNumber);
                Log.e("googleLicensejson11", licenseNumber);
            }
        }
    }

    /**
     * Shows an error when either argument is null. Otherwise it starts the purchase flow under
     * requestCode, with the license number as the last argument, and the result reaches
     * purchaseListener.
     */
    protected void requestPayment (String productId, String licenseNumber) {
        if (productId == null || licenseNumber == null) {
            showError("获取支付凭证失败");
        } else {
            try {
                iabHelper.launchPurchaseFlow(this, productId, requestCode, purchaseListener, licenseNumber);
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The chosen item's key is kept in selectedKey, so an adapter created again restores the
     * selection. A click also sets isViewed: "N" makes it false, and any other value, null
     * included, makes it true.
     */
    private void setupDayunList() {
        binding.dayunRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.dayunRecyclerView.setNestedScrollingEnabled(false);
        dayunAdapter = new DaYunPayAdapter(this);
        if (!TextUtils.isEmpty(selectedKey)) {
            dayunAdapter.setSelectedKey(selectedKey);
        }
        binding.dayunRecyclerView.setAdapter(dayunAdapter);
        dayunAdapter.notifyDataSetChanged();

        dayunAdapter.setListener(new DaYunPayAdapter.DaYunClickListener() {
            @Override
            public void onItemClick(DaYunBean.ReportBuyList buyList, int position) {
                selectedKey = buyList.getParamIndex();
                buyList.setCurrentIndex("Y");
                dayunAdapter.setSelectedKey(selectedKey);
                dayunAdapter.setSelectedPosition(position);
                dayunAdapter.notifyDataSetChanged();

                if ("N".equals(buyList.getIsViewed())) {
                    isViewed = false;
                } else {
                    isViewed = true;
                }
            }
        });
    }

    /**
     * Ignored when bean is null or when the list adapter has not been created yet.
     */
    @Override
    public void onDaYunReady(DaYunBean bean) {
        if (bean != null) {
            List<DaYunBean.ReportBuyList> dayunList = bean.getReportBuyList();
            if (dayunAdapter != null) {
                dayunAdapter.setItems(dayunList);
            }
        }
    }

    /**
     * The "charge" string from the reply goes to Pingpp.createPayment, and the result comes back
     * through onActivityResult with Pingpp.REQUEST_CODE_PAYMENT. An unsuccessful reply shows
     * nothing.
     */
    private void onChargeResponse(String json) {
        JsonObjectResponse res = new JsonObjectResponse(json);
        if (res.success) {
            JSONObject data = res.data;
            String charge = data.optString("charge");

            Pingpp.createPayment(getActivity(), charge);
        }
    }

    //接收支付成功的广播
    @Subscribe
    public void ReportPaySuccedEvent(PaySuccessEvent paySuccessedModel) {
        // This also fires for the event this activity posts itself in onPaySuccess, as well as for
        // success events posted elsewhere.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The "pay_result" string is mapped to a toast, and only "success" completes the order.
        // "invalid" is shown as the client app not being installed, and any unrecognised value
        // falls to the last branch.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (data != null) {
                String result = data.getExtras().getString("pay_result");
                data.getExtras().getString("error_msg");
                if(result.equals("success")) {
                    ToastUtils.show(this, "支付成功");
                    onPaySuccess();
                } else if(result.equals("fail")) {
                    ToastUtils.show(this, "支付失败");
                } else if(result.equals("cancel")) {
                    ToastUtils.show(this, "支付取消");
                } else if(result.equals("invalid")) {
                    ToastUtils.show(this, "未安装微信客户端");
                } else {
                    ToastUtils.show(this, "支付无效");
                }
            }
        } else {
            // Pass on the activity result to the helper for handling
            if (iabHelper != null && !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled by the helper, so handle it ourselves
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posting first lets other subscribers react to the payment. The subscriber in this class
     * calls finish as well.
     */
    private void onPaySuccess() {
        EventBus.getDefault().post(new PaySuccessEvent());
        finish();
    }

    /**
     * Converts yuan to fen, so 228 becomes "22800". The empty-string prefix turns the int into a
     * String.
     */
    private String getAmountFen() {
        return "" + amount * 100;
    }

    /**
     * Every exception from dispose is caught and printed. The helper is then set to null so that
     * later code that checks it skips billing calls.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (iabHelper != null) {
            try {
                iabHelper.dispose();
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            iabHelper = null;
        }
    }
}
