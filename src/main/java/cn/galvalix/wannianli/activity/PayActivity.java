/*
 * Runs the checkout screen for one paid report or a lifetime all-access plan, choosing the payment
 * path by channel. initViews reads the report extras and, per reportType, sets the price, product
 * fields and header image, then shows either the Ping++ rows or the Google Play row. A pay click
 * creates an order on the server through submitOrder (one report) or requestPayment (whole plan),
 * and the async reply returns through handleMessage, keyed by its what code. Ping++ replies start
 * the charge and report back in onActivityResult; Google replies give a license number that
 * launchPurchase sends as payload, and the resulting purchase is verified on the server and then
 * consumed. Both paths end in onPaySuccess, which posts PaySuccessEvent and closes the screen.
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
import android.view.View;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.adapter.DaYunPayAdapter;
import cn.galvalix.wannianli.adapter.PayTaoCanAdapter;
import cn.galvalix.wannianli.activity.huangli.RePortVipActivity;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.PayTaoCanListBean;
import cn.galvalix.wannianli.bean.huanglibean.DaYunBean;
import cn.galvalix.wannianli.callback.DaYunCallback;
import cn.galvalix.wannianli.contacts.DaYunPresenter;
import cn.galvalix.wannianli.databinding.PayBinding;
import cn.galvalix.wannianli.event.PaySuccessEvent;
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

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles clicks, receives the period list through DaYunCallback and listens for billing
 * broadcasts; the handler field and the handleMessage hook used by every async post are inherited
 * from BaseFullActivity.
 */
public class PayActivity extends BaseFullActivity implements View.OnClickListener, DaYunCallback, IabBroadcastReceiver.IabBroadcastListener {

    /**
     * Set in initViews; every view access goes through it, so initViews must run before
     * setupTaoCanList and before any click.
     */
    PayBinding binding;
    private String liuyuetu;
    private String reportName;
    private String reportType;
    private String liuNian;
    private String productType;
    /**
     * Price of the single report in whole units; getRechargeAmount multiplies it by 100. It stays
     * 198 when reportType matches no case.
     */
    private int price = 198;
    private String daYunNum;
    /**
     * Set only by the period list click in setupReportList, so for report types without that list
     * it stays false.
     */
    private boolean alreadyPurchased;//是否已经购买此份报告
    private DaYunPayAdapter reportAdapter;
    /**
     * Seeded from daYunNum for type "12" or from liuyuetu for type "7"; sent as daYunNum or liuYue
     * in submitOrder and passed on in onPaySuccess.
     */
    private String selectedPeriod = "";//选中的大运档
    /**
     * Sent as productId for single orders; null when reportType has no case.
     */
    private String productPrefix;
    /**
     * 0 means single report, 1 means whole plan; the pay rows branch on it, and the int default
     * starts in single mode.
     */
    private int selectedPayType;
    /**
     * Display rows for the plan list, filled once in setupTaoCanList.
     */
    List<PayTaoCanListBean> taoCanList = new ArrayList<>();

    /**
     * what codes for handleMessage; each async post passes one so its reply reaches the matching
     * parser.
     */
    private static final int CHARGE_REQUEST_TYPE = 1;
    private static final int VERIFY_REQUEST_TYPE = 2;
    private static final int VERIFY_RESULT_TYPE = 4;

    // Google Play app license public key
    protected static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

    /**
     * Google Play SKU for the current purchase: set per reportType, replaced by the whole-plan SKU
     * in requestPayment on the Google channel, and read by both launchPurchase and the inventory
     * lookup.
     */
    protected String payProductId = null;
    /**
     * Same value as the literal passed to launchPurchaseFlow.
     */
    protected final int requestCode = 1011;
    /**
     * Records whether billing setup succeeded.
     */
    protected boolean setupDone = false;
    /**
     * License number from the server; it is passed as the purchase developer payload and read back
     * as licence in verifyPurchase.
     */
    protected String licenseNumber = null;
    /**
     * Last purchase handed to verifyPurchase; handleVerifyResponse consumes it once the server
     * replies.
     */
    protected Purchase purchase = null;
    /**
     * Created only on the Google channel through setupIabHelper, so it is null on other channels;
     * onDestroy disposes and nulls it.
     */
    protected IabHelper iabHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because setupTaoCanList uses binding.
        initViews();
        setupTaoCanList();
    }

    public void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay);
        // Registers for PaySuccessEvent; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        final Intent intent = getIntent();
        binding.titleLayout.returnIv.setOnClickListener(this);
        binding.zhifubaoRl.setOnClickListener(this);
        binding.zhifubaoRl1.setOnClickListener(this);
        binding.weixinRl.setOnClickListener(this);
        binding.weixinRl1.setOnClickListener(this);
        binding.taoCanRl.setOnClickListener(this);
        binding.name.setOnClickListener(this);
        binding.nameAll.setOnClickListener(this);

        // Extras may be null, but reportType must not be: the switch below throws
        // NullPointerException on a null string.
        reportName = intent.getStringExtra("reportName");
        reportType = intent.getStringExtra("reportType");
        liuNian = intent.getStringExtra("liuNian");
        daYunNum = intent.getStringExtra("daYunNum");
        liuyuetu = intent.getStringExtra("liuyuetu");
        binding.titleLayout.titleTv.setText(reportName);

        // Draws this text struck through.
        binding.line.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // equals on the literal tolerates a null reportType, unlike the switch.
        if ("1245".equals(reportType)) {
            binding.name.setText("中文/英文/宝宝起名/改名解名");
            binding.renshu.setVisibility(View.VISIBLE);
        } else {
            binding.name.setText("订单: " + reportName);
        }

        // The phone row appears only when App.yesFlag is "Y"; both order methods add orderPhone
        // under the same test.
        if ("Y".equals(App.yesFlag)) {
            binding.phoneLl.setVisibility(View.VISIBLE);
        } else {
            binding.phoneLl.setVisibility(View.GONE);
        }

        // Each case fixes price, server product fields, SKU and header image; an unlisted type
        // leaves productPrefix, productType and payProductId null.
        switch (reportType) {
            case "2":
                price = 198;
                productPrefix = "com.lunar_calendar.yyjn";
                productType = "yinyuanjingnang";
                payProductId = "com.wannianli.yyjn";
                binding.imgSigle.setBackgroundResource(R.mipmap.img_yingyuan);
                break;
            case "14":
                price = 198;
                productPrefix = "com.lunar_calendar.cfbg";
                productType = "caifubaogao";
                payProductId = "com.wannianli.cfbg";
                binding.imgSigle.setBackgroundResource(R.mipmap.img_caiyun);
                break;
            case "15":
                price = 198;
                productPrefix = "com.lunar_calendar.sybg";
                productType = "shiyegongzuobaogao";
                payProductId = "com.wannianli.sygzbg";
                binding.imgSigle.setBackgroundResource(R.mipmap.img_shiye);
                break;
            case "18":
                price = 198;
                productPrefix = "com.lunar_calendar.xybg";
                productType = "xueyebaogao";
                payProductId = "com.wannianli.xyksbg";
                binding.imgSigle.setBackgroundResource(R.mipmap.img_xueye);
                break;
            case "12":
                price = 198;
                productPrefix = "com.lunar_calendar.dyjx";
                productType = "dayunbaogao";
                // Types "12" and "7" get a selectable period list: the preselected key comes from
                // the extra, DaYunPresenter fills the list through onDaYunReady, and the plan row
                // is replaced by taocanLl.
                selectedPeriod = daYunNum;
                setupReportList();
                new DaYunPresenter(this, this).loadDaYun(reportType);
                binding.taoCanRl.setVisibility(View.GONE);
                binding.dayuanLl.setVisibility(View.VISIBLE);
                binding.taocanLl.setOnClickListener(this);
                payProductId = "com.wannianli.dybg";
                binding.imgSigle.setBackgroundResource(R.mipmap.img_dayun);
                break;
            case "5":
                price = 198;
                productPrefix = "com.lunar_calendar.lnys";
                productType = "liunianbaogao";
                payProductId = "com.wannianli.lnys";
                // Compares the current year, turned into a string, with the liuNian extra to pick
                // one of two images; a null liuNian takes the else branch.
                if (("" + DateUtil.getCurrentYear()).equals(liuNian)) {
                    binding.imgSigle.setBackgroundResource(R.mipmap.img_jinnian);
                } else {
                    binding.imgSigle.setBackgroundResource(R.mipmap.img_mingnian);
                }
                break;
            case "7":
                // Types "7", "13" and "1245" also override the displayed price text to match their
                // price.
                price = 30;
                binding.qian.setText("¥30元");
                productPrefix = "com.lunar_calendar.lyys";
                productType = "liuyuebaogao";
                selectedPeriod = liuyuetu;
                setupReportList();
                new DaYunPresenter(this, this).loadDaYun(reportType);
                binding.taoCanRl.setVisibility(View.GONE);
                binding.dayuanLl.setVisibility(View.VISIBLE);
                binding.taocanLl.setOnClickListener(this);
                payProductId = "com.wannianli.lybg";
                binding.imgSigle.setBackgroundResource(R.mipmap.img_liuyue);
                break;
            case "13":
                price = 68;
                binding.qian.setText("¥68元");
                productPrefix = "com.lunar_calendar.jkbg";
                productType = "jiankangbaogao";
                payProductId = "com.wannianli.jkbgnew";
                binding.imgSigle.setBackgroundResource(R.mipmap.img_jiankang);
                break;
            case "1245":
                price = 48;
                binding.qian.setText("¥48元");
                productPrefix = "com.lunar_calendar.qimingjieming";
                productType = "qimingjieming";
                payProductId = "com.wannianli.qimingjieming";
                binding.imgSigle.setBackgroundResource(R.mipmap.img_qiming);
                break;
        }

        binding.gugeRl.setOnClickListener(this);
        // The Google channel hides the two Ping++ rows, shows the Google row and starts billing
        // setup; other channels do the reverse and never create iabHelper.
        if (AppStorage.isGoogleChannel()) {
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

        // The plan label includes the user name only when a contact with a non-empty name is
        // loaded.
        if (App.contacts != null && !TextUtils.isEmpty(App.contacts.getUserName())) {
            binding.nameAll.setText("套餐订单: " + App.contacts.getUserName() + "的终生\n全部开放特权");
        }
    }

    private void setupTaoCanList() {
        // Twelve fixed rows of name and price text; they are display only and take no part in the
        // order params.
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_yinyuan), "¥198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_caiyun), "¥198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_shiye), "¥198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_xueye), "¥198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_dayun), "¥990.00/5步大运"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_jinyunshi), "¥198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_mingyunshi), "¥198.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_jiankang), "¥68.00"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_jiepan), "¥228.00/三合盘+飞星四化盘"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_niantu), "¥198.00/今年"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_jieming), "¥48.00/不限人"));
        taoCanList.add(new PayTaoCanListBean(getResources().getString(R.string.pay_liuyue), "¥360.00/全年12月"));
        binding.taoCanRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling off lets the list scroll with its parent.
        binding.taoCanRecycler.setNestedScrollingEnabled(false);
        PayTaoCanAdapter taoCanAdapter = new PayTaoCanAdapter(this, taoCanList);
        binding.taoCanRecycler.setAdapter(taoCanAdapter);
        taoCanAdapter.notifyDataSetChanged();
    }

    /*请求终身套餐订单*/
    private void requestPayment(String payChannel){
        // Builds the lifetime plan order with a fixed productType, amount "64800", plan productId
        // and empty period fields. On the Google channel it also switches payProductId to the plan
        // SKU so launchPurchase buys that, and the channel argument is replaced by "googleIap".
        List params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productType", "allgongweibaogao"));

        if (AppStorage.isGoogleChannel()) {
            payProductId = "com.lunar_calendar.qbkf";
            params.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            params.add(new BasicNameValuePair("payChannel", payChannel));
        }

        params.add(new BasicNameValuePair("rechargeAmount", "64800"));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("subProductType", ""));
        params.add(new BasicNameValuePair("liuNian", liuNian));
        params.add(new BasicNameValuePair("liuYue", ""));
        params.add(new BasicNameValuePair("daYunNum", ""));
        params.add(new BasicNameValuePair("isSandBox", "0"));
        params.add(new BasicNameValuePair("productId", "com.lunar_calendar.qbkf"));
        params.add(new BasicNameValuePair("loginOut", App.yesFlag));

        // orderPhone is sent here only when non-empty, while submitOrder sends it even when empty.
        if ("Y".equals(App.yesFlag)) {
            if (!TextUtils.isEmpty(binding.phoneEt.getText().toString()))
                params.add(new BasicNameValuePair("orderPhone", binding.phoneEt.getText().toString()));
        }

        // Google first gets a license number, routed to handleLicenseResponse; other channels get
        // a Ping++ charge, routed to startPingppPayment.
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", params, handler, VERIFY_REQUEST_TYPE);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", params, handler, CHARGE_REQUEST_TYPE);
        }
    }

    @Override
    public void onClick(View v) {
        // Read up front so the plan screen can be given the typed phone.
        String phone = binding.phoneEt.getText().toString();
        switch (v.getId()) {
            case R.id.zhifubaoRl:
                // On the main rows, whole-plan mode always orders; single mode is blocked with a
                // toast when the chosen period is already bought.
                if (selectedPayType == 1) {
                    requestPayment("alipay");
                } else {
                    if (alreadyPurchased) {
                        ToastUtils.show(this, "你已购买此报告");
                    } else {
                        submitOrder("alipay");
                    }
                }
                break;
            case R.id.weixinRl:
                if (selectedPayType == 1) {
                    requestPayment("wx");
                } else {
                    if (alreadyPurchased) {
                        ToastUtils.show(this, "你已购买此报告");
                    } else {
                        submitOrder("wx");
                    }
                }
                break;
            case R.id.zhifubaoRl1:
                // These rows order the whole plan regardless of selectedPayType.
                requestPayment("alipay");
                break;
            case R.id.weixinRl1:
                requestPayment("wx");
                break;
            case R.id.singleIv:
            case R.id.name:
                // Choosing single unlocks the period list, choosing all locks it, both through
                // setLocked.
                selectedPayType = 0;
                binding.singleIv.setBackgroundResource(R.mipmap.zhifu_icon_select);
                binding.allIv.setBackgroundResource(R.mipmap.zhifu_icon_unselect);
                if (reportAdapter != null) {
                    reportAdapter.setLocked(false);
                }

                break;
            case R.id.allIv:
            case R.id.nameall:
                selectedPayType = 1;
                binding.singleIv.setBackgroundResource(R.mipmap.zhifu_icon_unselect);
                binding.allIv.setBackgroundResource(R.mipmap.zhifu_icon_select);
                if (reportAdapter != null) {
                    reportAdapter.setLocked(true);
                }
                break;
            case R.id.taocanLl:
            case R.id.taoCanRl:
                // Opens the plan screen with the same extras; this screen finishes whenever any
                // PaySuccessEvent is posted.
                Intent intent = new Intent(this, PayTaoCanActivity.class);
                intent.putExtra("reportType", reportType);
                intent.putExtra("liuNian", liuNian);
                intent.putExtra("daYunNum", daYunNum);
                intent.putExtra("reportName", reportName);
                intent.putExtra("liuyuetu", liuyuetu);
                if (!TextUtils.isEmpty(phone)) {
                    intent.putExtra("phone", phone);
                }
                startActivity(intent);
                break;
            case R.id.gugeRl:
                // Same rule as the other main rows, with the Google channel name.
                if (selectedPayType == 1) {
                    requestPayment("googleIap");
                } else {
                    if (alreadyPurchased) {
                        ToastUtils.show(this, "你已购买此报告");
                    } else {
                        submitOrder("googleIap");
                    }
                }
                break;
            case R.id.returnIv:
                finish();
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Each case parses msg.obj as the server response text; only the verify result dismisses a
        // loading dialog, since verifyOnServer is the one call that shows it.
        switch (msg.what) {
            case CHARGE_REQUEST_TYPE:
                startPingppPayment(msg.obj.toString());
                break;
            case VERIFY_REQUEST_TYPE:
                handleLicenseResponse(msg.obj.toString());
                break;
            case VERIFY_RESULT_TYPE:
                App.getInstance().dismissDialogs();
                handleVerifyResponse(msg.obj.toString());
                break;
        }
        super.handleMessage(msg);
    }

    /*
     * Initialize the IabHelper helper class
     */
    protected void setupIabHelper() {
        // Setup is asynchronous; iabSetupListener receives the result and starts the inventory
        // check.
        iabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
        iabHelper.enableDebugLogging(true);
        iabHelper.startSetup(iabSetupListener);
    }

    protected void verifyPurchase(Purchase purchase) {
        // A null purchase, as from an inventory without that SKU, is ignored; otherwise it is
        // stored for the later consume and its SKU, order id and payload go to the server.
        if (purchase != null) {
            this.purchase = purchase;
            final String sku = purchase.getSku();
            final String licence = purchase.getDeveloperPayload();
            String orderId = purchase.getOrderId();
            if (AppStorage.isGoogleChannel() && orderId.length() < 2) {
                orderId = "GPA.1234-5678-9000-00000";
            }
            verifyOnServer(sku, orderId, licence);
        }
    }

    protected void verifyOnServer(String productId, String orderNo, String licence) {
        // Shows the loading dialog that handleMessage dismisses on VERIFY_RESULT_TYPE; the reply
        // is parsed by handleVerifyResponse.
        App.getInstance().showLoading(this);
        String app = AppStorage.appFolderName;
        List params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productId", productId));
        params.add(new BasicNameValuePair("licence", licence));
        params.add(new BasicNameValuePair("orderNo", orderNo));
        params.add(new BasicNameValuePair("client", "A"));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("app", app));
        params.add(new BasicNameValuePair("version", AppStorage.getAppVersionName()));
        params.add(new BasicNameValuePair("signature", ""));
        params.add(new BasicNameValuePair("loginOut", App.yesFlag));
        HttpHandler.postAsync(App.baseUrl + "doushu/googleIapVerify", params, handler, VERIFY_RESULT_TYPE);
    }

    private void handleVerifyResponse(String response) {
        // Success leads to onPaySuccess, which finishes the activity; the consume below runs on
        // the stored purchase whether or not the server accepted it.
        JsonObjectResponse jor = new JsonObjectResponse(response);
        if (jor.success) {
            onPaySuccess();
        }
        // Consume the purchase so the product can be bought again
        consumePurchase(purchase);
    }

    private void consumePurchase(Purchase purchase) {
        // The empty listener ignores the consume result, and a helper exception is only logged.
        try {
            iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {

                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {

                }
            });
        } catch (IabHelper.IabException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success it queries owned items, so an owned, unconsumed item for payProductId is sent
     * through verifyPurchase again.
     */
    private IabHelper.OnIabSetupFinishedListener iabSetupListener = new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            if (result.isSuccess()) {
                setupDone = true;
                try {
                    if (iabHelper != null)
                        iabHelper.queryInventoryAsync(inventoryListener);
                } catch (IabHelper.IabException e) {
                    e.printStackTrace();
                }
            } else {
                setupDone = false;
            }
        }
    };

    protected void handleLicenseResponse(String response) {
        // Reads licenseNumber from data and launches the purchase only when a SKU is set; parse
        // failures are caught and logged, so the user sees nothing.
        try {
            JsonObjectResponse jor = new JsonObjectResponse(response);
            if (jor.success) {
                licenseNumber = jor.data.optString("licenseNumber");
                if (payProductId != null && payProductId.length() > 0) {
                    launchPurchase(payProductId, licenseNumber);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up payProductId as it stands when the query finishes; verifyPurchase ignores a missing
     * purchase.
     */
    protected IabHelper.OnInventoryListener inventoryListener = new IabHelper.OnInventoryListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (!result.isFailure()) {
                verifyPurchase(inventory.getPurchase(payProductId));
            }
        }
    };

    protected void launchPurchase(String sku, String licenseKey) {
        // The license key is passed as the developer payload, which verifyPurchase reads back as
        // licence; a null SKU or key shows the error dialog instead.
        if (sku != null && licenseKey != null) {
            try {
                iabHelper.launchPurchaseFlow(PayActivity.this, sku, 1011, purchaseListener, licenseKey);
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            }
        } else {
            showError("获取支付凭证失败");
        }
    }

    /**
     * Success shows a toast and starts server verification; failure only shows a toast.
     */
    protected IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (result.isSuccess()) {
                ToastUtils.show(PayActivity.this, "支付成功");
                verifyPurchase(info);
            } else {
                ToastUtils.show(PayActivity.this, "支付失败");
            }
        }
    };

    void showError(String message) {
        // Prefixes the message and shows it in a one-button dialog.
        showDialog("Error: " + message);
    }

    void showDialog(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    @Override
    public void onBroadcastReceived() {
        // Re-queries inventory when a billing broadcast arrives; an exception, such as another
        // async operation running, becomes an error dialog.
        try {
            iabHelper.queryInventoryAsync(inventoryListener);
        } catch (IabHelper.IabException e) {
            showError("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * 大运
     * 流月
     */
    private void setupReportList() {
        // Builds the period list for types "12" and "7"; items arrive later through onDaYunReady.
        binding.dayunRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.dayunRecyclerView.setNestedScrollingEnabled(false);
        reportAdapter = new DaYunPayAdapter(this);
        // Preselects the period passed in, so a sale starts on it.
        if (!TextUtils.isEmpty(selectedPeriod)) {
            reportAdapter.setSelectedKey(selectedPeriod);
        }
        binding.dayunRecyclerView.setAdapter(reportAdapter);
        reportAdapter.notifyDataSetChanged();
        reportAdapter.setListener(new DaYunPayAdapter.DaYunClickListener() {
            @Override
            public void onItemClick(DaYunBean.ReportBuyList daYun, int position) {
                // The clicked item becomes the period sent with the order, alreadyPurchased
                // follows isViewed ("N" means not yet bought, any other value counts as bought),
                // and the choice resets to single so the list is unlocked.
                selectedPeriod = daYun.getParamIndex();
                daYun.setCurrentIndex("Y");
                reportAdapter.setSelectedKey(selectedPeriod);
                reportAdapter.setSelectedPosition(position);
                if ("N".equals(daYun.getIsViewed())) {
                    alreadyPurchased = false;
                } else {
                    alreadyPurchased = true;
                }
                //默认选中单份
                selectedPayType = 0;
                binding.singleIv.setBackgroundResource(R.mipmap.zhifu_icon_select);
                binding.allIv.setBackgroundResource(R.mipmap.zhifu_icon_unselect);
                if (reportAdapter != null) {
                    reportAdapter.setLocked(false);
                }
            }

        });
    }

    @Override
    public void onDaYunReady(DaYunBean daYunBean) {
        // Null beans are ignored, and items are applied only when the period list adapter exists.
        if (daYunBean != null) {
            List<DaYunBean.ReportBuyList> reportBuyList = daYunBean.getReportBuyList();
            if (reportAdapter != null) {
                reportAdapter.setItems(reportBuyList);
            }
        }
    }


    private void submitOrder(String payChannel) {
        // Single-report order: amount from getRechargeAmount, e.g. price 68 gives "6800",
        // productId from productPrefix, and at most one period field filled: daYunNum for type
        // "12", liuYue for type "7", neither otherwise.
        final List params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productType", productType));

        if (AppStorage.isGoogleChannel()) {
            params.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            params.add(new BasicNameValuePair("payChannel", payChannel));
        }

        params.add(new BasicNameValuePair("rechargeAmount", getRechargeAmount()));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("subProductType", ""));
        params.add(new BasicNameValuePair("liuNian", liuNian));

        if ("12".equals(reportType)) {
            params.add(new BasicNameValuePair("daYunNum", selectedPeriod));
            params.add(new BasicNameValuePair("liuYue", ""));
        } else if ("7".equals(reportType)) {
            params.add(new BasicNameValuePair("daYunNum", ""));
            params.add(new BasicNameValuePair("liuYue", selectedPeriod));
        } else {
            params.add(new BasicNameValuePair("daYunNum", ""));
            params.add(new BasicNameValuePair("liuYue", ""));
        }
        params.add(new BasicNameValuePair("isSandBox", "0"));
        params.add(new BasicNameValuePair("productId", productPrefix));
        params.add(new BasicNameValuePair("loginOut", App.yesFlag));

        if ("Y".equals(App.yesFlag)) {
            params.add(new BasicNameValuePair("orderPhone", binding.phoneEt.getText().toString()));
        }

        // Replies reach handleMessage through the what code passed here.
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", params, handler, VERIFY_REQUEST_TYPE);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", params, handler, CHARGE_REQUEST_TYPE);
        }
    }


    /**
     * 开始Ping++ 支付
     */
    private void startPingppPayment(String string) {
        // Only a successful response starts payment; the charge text goes to Ping++, whose result
        // returns through onActivityResult with Pingpp.REQUEST_CODE_PAYMENT.
        JsonObjectResponse response = new JsonObjectResponse(string);
        if (response.success) {
            String charge = response.data.optString("charge");
            Pingpp.createPayment(getActivity(), charge);
        }
    }

    /**
     * Receives any PaySuccessEvent, including the one onPaySuccess posts from this screen.
     */
    @Subscribe
    public void ReportPaySuccedEvent(PaySuccessEvent paySuccessEvent) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // pay_result selects the toast; only "success" leads to onPaySuccess.
            if (data != null) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                if (result.equals("success")) {
                    ToastUtils.show(this, "支付成功");
                    onPaySuccess();
                } else if (result.equals("fail")) {
                    ToastUtils.show(this, "支付失败");
                } else if (result.equals("cancel")) {
                    ToastUtils.show(this, "支付取消");
                } else if (result.equals("invalid")) {
                    ToastUtils.show(this, "未安装微信客户端");
                } else {
                    ToastUtils.show(this, "支付无效");
                }
            }
        } else if (this.iabHelper != null
                && !this.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // Request codes other than the Ping++ one go to the billing helper, which handles its
            // own purchase request code.
            super.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onPaySuccess() {
        // Type "1245" only closes after posting; other types open RePortVipActivity with the paid
        // period in the field matching the type, e.g. type "7" passes selectedPeriod as liuyuetu
        // and an empty daYunNum.
        if ("1245".equals(reportType)) {
            EventBus.getDefault().post(new PaySuccessEvent());
            finish();
            return;
        } else {
            EventBus.getDefault().post(new PaySuccessEvent());
            Intent intent = new Intent(this, RePortVipActivity.class);
            intent.putExtra("reportType", reportType);
            intent.putExtra("liuNian", liuNian);
            if ("12".equals(reportType)) {
                intent.putExtra("liuyuetu", "");
                intent.putExtra("daYunNum", selectedPeriod);
            } else if ("7".equals(reportType)) {
                intent.putExtra("liuyuetu", selectedPeriod);
                intent.putExtra("daYunNum", "");
            } else {
                intent.putExtra("liuyuetu", "");
                intent.putExtra("daYunNum", "");
            }
            intent.putExtra("reportName", reportName);
            startActivity(intent);
            finish();
        }
    }

    private String getRechargeAmount() {
        // Converts price to a string of hundredths, e.g. 198 becomes "19800" and 30 becomes
        // "3000".
        return price * 100 + "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initViews.
        EventBus.getDefault().unregister(this);
        // Dispose of the Billing setup helper
        if (iabHelper != null) {
            try {
                // Every exception from dispose is logged; the helper is then dropped so
                // onActivityResult skips the billing branch.
                iabHelper.dispose();
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            iabHelper = null;
        }
    }
}
