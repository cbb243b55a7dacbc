/*
 * Shows a fixed price list for an all-access bundle and takes payment through Ping++ (Alipay or
 * WeChat) or Google Play in-app billing, picked by AppStorage.isGoogleChannel(). Each server call
 * goes through HttpHandler.postAsync, and its reply comes back in handleMessage, routed by the
 * TYPE_ constants. On the Ping++ path, a charge request returns a charge string that
 * Pingpp.createPayment opens, and the outcome arrives in onActivityResult. On the Google path the
 * order is: setup, inventory query, license request, purchase flow, server verification, then
 * consumption. The callbacks share iabHelper, productId and purchase. A confirmed payment ends in
 * onPaySuccess, which posts PaySuccessEvent and leaves the screen.
 */
package cn.galvalix.wannianli.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.adapter.PayTaoCanAdapter;
import cn.galvalix.wannianli.activity.huangli.RePortVipActivity;
import cn.galvalix.wannianli.databinding.PayTaocanBinding;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.PayTaoCanListBean;
import cn.galvalix.wannianli.event.PaySuccessEvent;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.ToastUtils;
import cn.galvalix.wannianli.xutls.util.IabBroadcastReceiver;
import cn.galvalix.wannianli.xutls.util.IabHelper;
import cn.galvalix.wannianli.xutls.util.IabHelper.IabException;
import cn.galvalix.wannianli.xutls.util.IabResult;
import cn.galvalix.wannianli.xutls.util.Inventory;
import cn.galvalix.wannianli.xutls.util.Purchase;

import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

/**
 * Listens for clicks on the back button and the three payment rows. It is also the
 * IabBroadcastListener, so a billing broadcast starts a new inventory query.
 */
public class PayTaoCanActivity extends BaseFullActivity implements View.OnClickListener, IabBroadcastReceiver.IabBroadcastListener {

    PayTaocanBinding binding;
    /**
     * Filled once by loadTaoCanList during initBinding. Each further call would append another
     * twelve rows.
     */
    List<PayTaoCanListBean> taoCanList = new ArrayList<>();

    private String reportType;//预测报告的类型
    /**
     * These extras, with reportType and reportName, are passed unchanged to RePortVipActivity on
     * success. liuNian is also sent with the order.
     */
    private String liuNian;
    private String daYunNum;
    private String liuyuetu;
    /**
     * Sent with the order only when App.yesFlag is "Y" and the value is non-empty.
     */
    private String orderPhone;

    /**
     * Used as the what code in postAsync. Each value picks the matching branch in handleMessage.
     */
    private static final int TYPE_CHARGE = 1;
    private static final int TYPE_LICENSE = 2;
    private static final int TYPE_GOOGLE_IAP_VERIFY = 4;

    /**
     * Passed to launchPurchaseFlow. onActivityResult hands any code other than the Ping++ one to
     * iabHelper.
     */
    protected final int requestCode =  1011;

    /**
     * Amount in yuan. getAmountFen multiplies it by 100, so 648 is sent as "64800".
     */
    private int amount = 648;
    private String reportName;

    protected IabHelper iabHelper;
    protected boolean setupSucceeded = false;
    /**
     * Holds the license number from the last successful license reply. It is passed as the
     * developer payload of the purchase flow.
     */
    protected String licenseNumber = null;
    /**
     * Latest purchase sent for verification. onIapVerified reads it to consume the purchase.
     */
    protected Purchase purchase = null;
    /**
     * Null until submitOrder runs on the Google channel. The inventory listener looks up purchases
     * by whatever value it holds at that moment.
     */
    protected String productId = null;

    protected static final String publicKey = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the binding fields below are touched, because it sets the content view
        // and creates the binding.
        initBinding();
        Intent intent = getIntent();
        reportName = intent.getStringExtra("reportName");
        reportType = intent.getStringExtra("reportType");
        liuNian = intent.getStringExtra("liuNian");
        daYunNum = intent.getStringExtra("daYunNum");
        liuyuetu = intent.getStringExtra("liuyuetu");
        orderPhone = intent.getStringExtra("phone");

        // Only the Google row gets its click listener here. initBinding registers only the Alipay
        // and WeChat rows and the back button.
        if (AppStorage.isGoogleChannel()){
            setupIabHelper();
            binding.zhifubaoRl.setVisibility(View.GONE);
            binding.weixinRl.setVisibility(View.GONE);
            binding.gugeRl.setVisibility(View.VISIBLE);
            binding.gugeRl.setOnClickListener(this);
        }else {
            binding.gugeRl.setVisibility(View.GONE);
            binding.zhifubaoRl.setVisibility(View.VISIBLE);
            binding.weixinRl.setVisibility(View.VISIBLE);
        }

        // The header is personalised only when a contact exists with a non-empty user name.
        if (App.contacts != null && !TextUtils.isEmpty(App.contacts.getUserName())) {
            binding.nameAll.setText("套餐订单: " + App.contacts.getUserName() + "的终生\n全部开放特权");
        }
    }

    // 传入在Google Play控制台创建的应用的公钥
    protected void setupIabHelper() {
        iabHelper = new IabHelper(this, publicKey);
        iabHelper.enableDebugLogging(true);
        // Setup is asynchronous. Billing calls that follow depend on setupListener having been
        // reached.
        iabHelper.startSetup(setupListener);
    }

    // IAB 初始化完成后调用的监听，成功后查询已购商品
    private IabHelper.OnIabSetupFinishedListener setupListener = new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            // On success the inventory is queried at once, so a purchase still owned from earlier
            // is picked up and verified.
            if (!result.isSuccess()) {
                setupSucceeded = false;
            } else {
                setupSucceeded = true;
                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                try {
                    // iabHelper can already be null if onDestroy ran before setup finished.
                    if (iabHelper != null)
                        iabHelper.queryInventoryAsync(queryListener);
                } catch (IabException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // 查询商品列表的监听
    protected IabHelper.OnInventoryListener queryListener = new IabHelper.OnInventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (!result.isFailure()) {
                // getPurchase returns null when nothing matches productId. verifyPurchase does
                // nothing in that case.
                verifyPurchase(inventory.getPurchase(productId));
            }
        }
    };


    protected void verifyPurchase(Purchase purchase) {
        if (purchase != null) {
            // Stored so onIapVerified can consume this purchase once the server replies.
            this.purchase = purchase;
            String productId = purchase.getSku();
            String outTradeNo = purchase.getOrderId();
            // On the Google channel, an order id shorter than two characters is replaced by a
            // fixed order number before sending.
            if (AppStorage.isGoogleChannel() && outTradeNo.length() < 2) {
                outTradeNo = "GPA.1234-5678-9000-00000";
            }
            // The purchase token is sent to the server as the "licence" parameter.
            String receipt = purchase.getToken();
            verifyOnServer(productId, outTradeNo, receipt);
        }
    }
    // 向服务器验证订单
    protected void verifyOnServer(String productId, String outTradeNo, String receipt) {
        // The loading dialog opened here is dismissed in handleMessage when the
        // TYPE_GOOGLE_IAP_VERIFY reply arrives.
        App.getInstance().showLoading(this);
        List<BasicNameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productId", productId));
        params.add(new BasicNameValuePair("licence", receipt));
        params.add(new BasicNameValuePair("orderNo", outTradeNo));
        params.add(new BasicNameValuePair("client", "A"));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("app", AppStorage.appFolderName));
        params.add(new BasicNameValuePair("version", AppStorage.getAppVersionName()));
        params.add(new BasicNameValuePair("signature", ""));
        params.add(new BasicNameValuePair("loginOut", App.yesFlag));
        // The reply returns as TYPE_GOOGLE_IAP_VERIFY and is handled in onIapVerified.
        HttpHandler.postAsync(App.baseUrl + "doushu/googleIapVerify", params, handler, TYPE_GOOGLE_IAP_VERIFY);
    }

    private void onIapVerified(String response) {
        JsonObjectResponse res = new JsonObjectResponse(response);
        // Only a server-confirmed verification counts as payment. The purchase is consumed whether
        // or not the server reported success.
        if (res.success) {
            onPaySuccess();
        }
        consumePurchase(purchase);
    }

    // 若为消耗型商品，须消耗购买商品
    private void consumePurchase(Purchase purchase) {
        try {
            // Consuming lets the same managed product be bought again. The finish callback is
            // empty, so the consume result is not acted on.
            iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {

                }
            });
        } catch (IabException e) {
            e.printStackTrace();
        }
    }

    //监听BroadcastReceiver
    @Override
    public void onBroadcastReceived() {
        try {
            // Runs again when the billing broadcast arrives, so purchases made outside this screen
            // are verified. If the query throws, an alert is shown instead.
            iabHelper.queryInventoryAsync(queryListener);
        } catch (IabException e) {
            showError("Error querying inventory. Another async operation in progress.");
        }
    }

    // 获取服务器签名许可后调用
    protected void onLicenseLoaded(String response) {
        JsonObjectResponse res = new JsonObjectResponse(response);
        if (res.success) {
            // The reply's data object must carry licenseNumber. It is stored and then used as the
            // payload of the purchase.
            licenseNumber = res.data.optString("licenseNumber");
            // productId is set only by submitOrder on the Google channel, the same path that posts
            // this TYPE_LICENSE request.
            if (productId != null && productId.length() > 0) {
                requestPayment(productId, licenseNumber);
            }
        }
    }


    // 启动购买流程，在传入的 Activity 中弹出 Google Play 购买界面
    protected void requestPayment(String productId, String developerPayload) {
        // Without a product or payload the flow is not started, and the user sees an alert
        // instead.
        if (productId == null || developerPayload == null) {
            showError("获取支付凭证失败");
            return;
        }
        try {
            // The outcome comes back through onActivityResult, then
            // iabHelper.handleActivityResult, and finally purchaseListener.
            iabHelper.launchPurchaseFlow(this, productId, requestCode, purchaseListener, developerPayload);
        } catch (IabException e) {
            e.printStackTrace();
        }
    }

    // 启动购买流程后调用的监听，设置在参数 launchPurchaseFlow(..) 上
    protected IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            // A successful flow is not final. verifyPurchase sends it to the server, and only the
            // server reply leads to onPaySuccess.
            if (result.isSuccess()) {
                ToastUtils.showToast(PayTaoCanActivity.this, "支付成功");
                verifyPurchase(info);
            } else {
                ToastUtils.showToast(PayTaoCanActivity.this, "支付失败");
            }
        }
    };

    //显示错误信息
    void showError(String message) {
        // Prefixes the message and shows it in a dialog with a single OK button.
        showAlert("Error: " + message);
    }
    //展示AlertDialog
    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    public void initBinding() {
        // Inflates the layout and creates the binding that every other method reads.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_taocan);
        binding.titleLayout.returnIv.setOnClickListener(this);
        binding.zhifubaoRl.setOnClickListener(this);
        binding.weixinRl.setOnClickListener(this);
        binding.titleLayout.titleTv.setText(getResources().getString(R.string.allpay));
        loadTaoCanList();
    }

    private void loadTaoCanList() {
        // Twelve display-only rows. The prices here are labels; the charged amount comes from the
        // amount field.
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
        // Disabling nested scrolling keeps the list from scrolling on its own inside a scrolling
        // parent.
        binding.taoCanRecycler.setNestedScrollingEnabled(false);
        PayTaoCanAdapter taoCanAdapter = new PayTaoCanAdapter(this,taoCanList);
        binding.taoCanRecycler.setAdapter(taoCanAdapter);
        taoCanAdapter.notifyDataSetChanged();
    }

    private void submitOrder(String payChannel) {
        List<BasicNameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productType", "allgongweibaogao"));
        // On the Google channel the payChannel argument is ignored. productId is set for the later
        // purchase flow, and the request goes to the license endpoint.
        if (AppStorage.isGoogleChannel()) {
            productId = "com.lunar_calendar.qbkf";
            params.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            params.add(new BasicNameValuePair("payChannel", payChannel));
        }
        // Sent in fen, for example 648 yuan becomes "64800".
        params.add(new BasicNameValuePair("rechargeAmount", getAmountFen()));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("subProductType",""));
        params.add(new BasicNameValuePair("liuNian", liuNian));
        params.add(new BasicNameValuePair("liuYue",""));
        params.add(new BasicNameValuePair("daYunNum",""));
        params.add(new BasicNameValuePair("isSandBox", "0"));
        // The same productId string is sent on both channels.
        params.add(new BasicNameValuePair("productId", "com.lunar_calendar.qbkf"));
        params.add(new BasicNameValuePair("loginOut", App.yesFlag));
        if ("Y".equals(App.yesFlag)) {
            if (!TextUtils.isEmpty(orderPhone)) {
                params.add(new BasicNameValuePair("orderPhone", orderPhone));
            }
        }
        // The Google reply is handled by onLicenseLoaded; the Ping++ reply by onChargeResponse.
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber",params, handler, TYPE_LICENSE);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest",params, handler, TYPE_CHARGE);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Routes each postAsync reply by its what code. super.handleMessage still runs afterwards
        // for every message.
        switch (msg.what){
            case TYPE_CHARGE:
                onChargeResponse(msg.obj.toString());
                break;
            case TYPE_LICENSE:
                onLicenseLoaded(msg.obj.toString());
                break;
            case TYPE_GOOGLE_IAP_VERIFY:
                // The loading dialog from verifyOnServer is closed before the reply is processed.
                App.getInstance().dismissDialogs();
                onIapVerified(msg.obj.toString());
                break;
        }
        super.handleMessage(msg);
    }

    private void onChargeResponse(String response) {
        JsonObjectResponse res = new JsonObjectResponse(response);
        if (res.success) {
            // The server returns a charge string that Pingpp.createPayment opens. The payment
            // result then arrives in onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
            String charge = res.data.optString("charge");
            Pingpp.createPayment(getActivity(), charge);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            /**
             * 处理返回值
             * "success"    ：支付成功
             * "fail"       ：支付失败
             * "cancel"     ：取消支付
             * "invalid"    ：未安装微信客户端
             */
            String result = data.getExtras().getString("pay_result");
            String msg = data.getExtras().getString("error_msg");
            // Only "success" counts as paid. Any result not listed gets a generic "invalid
            // payment" toast.
            if(result.equals("success")){
                onPaySuccess();
            }else if(result.equals("fail")){
                ToastUtils.showToast(this,"支付失败");
            }else if(result.equals("cancel")){
                ToastUtils.showToast(this,"支付取消");
            }else if (result.equals("invalid")){
                ToastUtils.showToast(this,"未安装微信客户端");
            }else {
                ToastUtils.showToast(this,"支付无效");
            }
        }else if (iabHelper != null && !iabHelper.handleActivityResult(requestCode, resultCode, data)){
            // not handled by in-app billing, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onPaySuccess(){
        // The event is posted before finish, so listeners learn of the payment even though this
        // screen closes.
        ToastUtils.showToast(this,"支付成功");
        EventBus.getDefault().post(new PaySuccessEvent());
        // A null or empty reportType just closes the screen. Otherwise the report screen opens
        // with the forwarded extras, and this screen is then closed.
        if (TextUtils.isEmpty(reportType)) {
            finish();
        } else {
            Intent intent = new Intent(this, RePortVipActivity.class);
            intent.putExtra("reportType",reportType);
            intent.putExtra("liuNian",liuNian);
            intent.putExtra("daYunNum",daYunNum);
            intent.putExtra("reportName", reportName);
            intent.putExtra("liuyuetu", liuyuetu);
            startActivity(intent);
            finish();
        }
    }

    private String getAmountFen() {
        // Converts yuan to fen as a string, for example 648 becomes "64800".
        return amount * 100 +"";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.returnIv:
                finish();
                break;
            case R.id.zhifubaoRl:
                submitOrder("alipay");
                break;
            case R.id.weixinRl:
                submitOrder("wx");
                break;
            case R.id.gugeRl:
                // On the Google channel, submitOrder replaces this channel value with googleIap
                // anyway.
                submitOrder("googleIap");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from dispose is only printed. The helper is then nulled, so a late setup
        // callback skips its inventory query.
        if (iabHelper != null) {
            try {
                iabHelper.dispose();
            } catch (IabException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
            iabHelper = null;
        }
    }
}
