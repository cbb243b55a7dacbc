/*
 * Hosts a web page in a WebView titled from the launching intent, and lets that page pay for
 * tianbi and attach photos through a JavaScript bridge. Page payment requests go to the app
 * server. On the Google channel the server returns a licence number, the in-app billing purchase
 * flow runs, and the finished purchase is sent back for verification and then consumed. On other
 * channels the server returns a charge that Pingpp completes. Server replies arrive as messages
 * keyed by the MSG_ codes and are routed in handleMessage. Camera and album results come back
 * through onActivityResult and are passed to the page's viewUploadImg function.
 */
package cn.galvalix.wannianli.activity.myself;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.SelectPictureActivity;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.TianBiBean;
import cn.galvalix.wannianli.databinding.CameraBinding;
import cn.galvalix.wannianli.databinding.TitleWebBinding;
import cn.galvalix.wannianli.networks.GsonHolder;
import cn.galvalix.wannianli.network.FadeAnimator;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.ToastUtils;
import cn.galvalix.wannianli.xutls.imgutls.ImageFileUtils;
import cn.galvalix.wannianli.xutls.util.IabBroadcastReceiver;
import cn.galvalix.wannianli.xutls.util.IabHelper;
import cn.galvalix.wannianli.xutls.util.IabResult;
import cn.galvalix.wannianli.xutls.util.Inventory;
import cn.galvalix.wannianli.xutls.util.Purchase;

import com.pingplusplus.android.Pingpp;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 支付界面
 */

public class TitleWebActivity extends BaseFullActivity implements IabBroadcastReceiver.IabBroadcastListener {
    protected static final String publicKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    /**
     * Each code tags the reply of one asynchronous POST so that handleMessage can route it:
     * payment verification, charge creation and licence lookup.
     */
    private static final int MSG_PAY_JSON = 0x04;
    private static final int MSG_CHARGE = 0x16;
    private static final int MSG_LICENSE = 0x21;
    private WebView webView;
    String payChannel;
    private ZLoadingDialog loadingDialog;
    private WebJsInterface jsInterface;
    /**
     * Makes sure the loading dialog is shown only on the first progress callback, while later
     * callbacks just update its text.
     */
    private boolean firstProgress = true;


    /**
     * Created only on the Google channel, in setupBilling. onDestroy disposes it and sets it to
     * null, so every later use checks it for null first.
     */
    protected IabHelper billingHelper;
    /**
     * Set by goPayTb from the page's product id. It is read by handleInventory and by the
     * inventory query to find an owned purchase of that product.
     */
    protected String skuId = null;
    /**
     * Request code for the billing purchase screen; its result reaches onActivityResult and is
     * handed to billingHelper.handleActivityResult.
     */
    protected final int payRequestCode = 1011;
    protected boolean billingReady = false;
    /**
     * Licence number returned by the server; launchPurchase sends it as the developer payload, and
     * verifyPurchase reads it back as the licence.
     */
    protected String licenseNumber = null;
    /**
     * Kept so that handlePayJson can consume the purchase once the server has answered the
     * verification request.
     */
    protected Purchase lastPurchase = null;
    /**
     * Runs when billing setup ends. On success it queries the inventory, so a purchase that is
     * already owned gets verified without a new purchase.
     */
    private IabHelper.OnIabSetupFinishedListener setupListener = new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            if (!result.isSuccess()) {
                billingReady = false;
            } else {
                billingReady = true;
                try {
                    if (billingHelper != null) {
                        billingHelper.queryInventoryAsync(inventoryListener);
                    }
                } catch (IabHelper.IabException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Looks up the purchase for the current skuId; verifyPurchase ignores a null result, so having
     * no owned purchase does nothing.
     */
    protected IabHelper.OnInventoryListener inventoryListener = new IabHelper.OnInventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (!result.isFailure()) {
                verifyPurchase(inv.getPurchase(skuId));
            }
        }
    };

    /**
     * Called at the end of launchPurchaseFlow; only a successful result goes on to server
     * verification.
     */
    protected IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (result.isSuccess()) {
                ToastUtils.show(TitleWebActivity.this, "支付成功");
                //支付成功后验证订单
                verifyPurchase(info);
            } else {
                ToastUtils.show(TitleWebActivity.this, "支付失败");
            }
        }
    };

    private String url;
    TitleWebBinding binding;
    private AlertDialog cameraDialog;
    /**
     * Tianbi amount taken from the page; getRechargeAmount multiplies it back into the amount sent
     * to the server.
     */
    private int tianBiCount = 128;
    /**
     * Its size caps the camera dialog at nine pictures and is sent to the picture picker.
     */
    private List<String> pictureList = new ArrayList<String>();
    private final int defaultCount = 9 - 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views, web clients, the JS bridge and billing are set up in initViews, before the
        // page can call back.
        initViews();
    }

    @SuppressLint("JavascriptInterface")
    public void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_title_web);
        // Both the url and the title come from intent extras, so the caller must supply both.
        url = getIntent().getStringExtra("url");

        binding.titleBar.returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.titleBar.titleTv.setText(getIntent().getStringExtra("title"));

        webView = (WebView) findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        configureWebSettings(webView);
        // Keeps URLs that contain "web-qifu" in this WebView and lets the WebView handle every
        // other URL itself.
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.contains("web-qifu")) {
                    webView.loadUrl(url);
                    // Returning true tells the WebView that the load has already been handled
                    // here.
                    return true;
                } else {
                    return false;
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // This is the request-based overload the WebView calls from API 21 on; the string
                // overload above covers older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.getUrl().toString().contains("web-qifu")) {
                    webView.loadUrl(request.getUrl().toString());
                    return true;
                } else {
                    return false;
                }
            }

        });
        // Loading starts before the clients below are attached, so the page's first callbacks may
        // arrive after that setup.
        webView.loadUrl(url);

        // Installs the client that serves the local font and reveals the page when loading ends.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Any request whose URL contains KAITIFont.ttf gets the font from the
                // /assets/fonts path on the classpath, not from the network.
                if (url.contains("KAITIFont.ttf")) {
                    try {
                        return new WebResourceResponse("font/ttf", null, getClass().getResourceAsStream("/assets/fonts/kaiti.TTF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning null lets the WebView load the request normally.
                return null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Reveals the page and drops the loading dialog only while the WebView is still
                // hidden, so later page loads do not repeat this.
                if (TitleWebActivity.this.webView.getVisibility() != View.VISIBLE) {
                    TitleWebActivity.this.dismissLoading();
                    TitleWebActivity.this.webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        loadingDialog = new ZLoadingDialog(this);
        //支持获取进度显示
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("onProgressChanged", newProgress + "");
                // The builder is set up again on every progress callback; only the hint text
                // changes between calls, for example "加载中45%".
                loadingDialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                        .setLoadingColor(Color.parseColor("#EB1818"))
                        .setHintText("加载中" + newProgress + "%")
                        .setHintTextSize(13.0F)
                        .setHintTextColor(Color.parseColor("#EB1818"));
                if (firstProgress) {
                    firstProgress = false;
                    loadingDialog.show();
                }
                loadingDialog.setHintText("加载中" + newProgress + "%");
                // At 100% the dialog is dismissed and the page faded in after a short delay; the
                // visibility check skips this once the page is shown.
                if (newProgress == 100 && TitleWebActivity.this.webView.getVisibility() != View.VISIBLE) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TitleWebActivity.this.dismissLoading();
                            FadeAnimator.animateState(webView, FadeAnimator.VisibilityState.STATE_SHOW, 10);
                        }
                    }, 10);
                }
            }
        });
        jsInterface = new WebJsInterface();
        // WebView honours the @JavascriptInterface annotation only from API 17, so the bridge is
        // exposed to the page only from that version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(jsInterface, "QFGJsInterface");
        }

        // Billing setup begins right away on the Google channel; the listeners above receive its
        // results.
        if (AppStorage.isGoogleChannel()) {
            setupBilling();
        }
    }


    /**
     * Starts an asynchronous setup whose result goes to setupListener.
     */
    protected void setupBilling() {
        billingHelper = new IabHelper(TitleWebActivity.this, publicKey);
        billingHelper.enableDebugLogging(true);
        billingHelper.startSetup(setupListener);
    }

    /**
     * 验证订单
     * @param info
     */
    protected void verifyPurchase(Purchase info) {
        // A null purchase, for example when no owned item turns up in the inventory, sends
        // nothing.
        if (info != null) {
            //记录支付成功的商品信息为消费使用
            lastPurchase = info;
            String productId = info.getSku();
            // The developer payload is the licence number given to launchPurchaseFlow, which ties
            // the purchase to the server's licence.
            String licence = info.getDeveloperPayload();
            String orderId = info.getOrderId();
            // On the Google channel, an order id shorter than two characters is replaced with a
            // fixed id before it is sent.
            if (AppStorage.isGoogleChannel() && orderId.length() < 2) {
                orderId = "GPA.1234-5678-9000-00000";
            }
            submitIapVerify(productId, orderId, licence);
        }
    }

    /**
     * 提交订单验证结果
     *
     * @param productId
     * @param orderNo
     * @param licence
     */
    protected void submitIapVerify(String productId, String orderNo, String licence) {
        // The loading dialog opened here is dismissed in handleMessage when the MSG_PAY_JSON reply
        // arrives.
        App.getInstance().showLoading(this);
        List<BasicNameValuePair> args = HttpHandler.userParams();
        args.add(new BasicNameValuePair("productId", productId));
        args.add(new BasicNameValuePair("licence", licence));
        args.add(new BasicNameValuePair("orderNo", orderNo));
        args.add(new BasicNameValuePair("client", "A"));
        args.add(new BasicNameValuePair("contactId", App.loginFlag));
        args.add(new BasicNameValuePair("app", AppStorage.appFolderName));
        args.add(new BasicNameValuePair("version", AppStorage.getAppVersionName()));
        args.add(new BasicNameValuePair("signature", ""));
        args.add(new BasicNameValuePair("loginOut", App.yesFlag));
        // The reply returns through the handler as MSG_PAY_JSON and goes to handlePayJson.
        HttpHandler.postAsync(App.baseUrl + "doushu/googleIapVerify", args, handler, MSG_PAY_JSON);
    }

    /**
     * Calls onPaySuccess when the server reports success, then consumes the last purchase whatever
     * the server answered.
     */
    private void handlePayJson(String json) {
        Log.e("setPayjson", json);
        final JsonObjectResponse payJson = new JsonObjectResponse(json);
        if (payJson.success) {
            onPaySuccess();
        }
        consumePurchase(lastPurchase);
    }

    /**
     * Consuming lets the same product be bought again; the finish callback does nothing.
     */
    private void consumePurchase(Purchase info) {
        try {
            billingHelper.consumeAsync(info, new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase first, IabResult second) {

                }
            });
        } catch (IabHelper.IabException e) {
            e.printStackTrace();
        }
    }


    /**
     * Called when a purchase change is broadcast; it queries the inventory again, so any new
     * purchase runs through inventoryListener.
     */
    @Override
    public void onBroadcastReceived() {
        try {
            billingHelper.queryInventoryAsync(inventoryListener);
        } catch (IabHelper.IabException e) {
            // queryInventoryAsync throws while another asynchronous billing call is still running;
            // that case is shown to the user as an error dialog.
            showError("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Handles the licence number reply. The purchase flow starts only when the server reports
     * success and goPayTb has set a non-empty skuId.
     */
    protected void handleInventory(String json) {
        JsonObjectResponse payJson = new JsonObjectResponse(json);
        if (payJson.success) {
            licenseNumber = payJson.data.optString("licenseNumber");
            if (skuId != null && skuId.length() > 0) {
                launchPurchase(skuId, licenseNumber);
            }
        }
    }

    /**
     * Both the product and the licence must be present; if either is missing, an error dialog is
     * shown and no purchase flow starts.
     */
    protected void launchPurchase(String skuId, String licenseNumber) {
        if (skuId != null && licenseNumber != null) {
            try {
                billingHelper.launchPurchaseFlow(this, skuId, payRequestCode, purchaseListener, licenseNumber);
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            }
        } else {
            showError("获取支付凭证失败");
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PAY_JSON:
                // Closes the loading dialog that submitIapVerify opened before the verification
                // reply is handled.
                App.getInstance().dismissDialogs();
                handlePayJson(msg.obj.toString());
                break;
            case MSG_CHARGE:
                startPingPayment(msg.obj.toString());
                break;
            case MSG_LICENSE:
                handleInventory(msg.obj.toString());
                break;
        }
    }

    /**
     * Adds an "Error: " prefix and shows the text in a dialog with a single OK button.
     */
    void showError(String message) {
        showMessageDialog("Error: " + message);
    }

    void showMessageDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setNeutralButton("OK", null);
        dialogBuilder.create().show();
    }

    protected void dismissLoading() {
        // The null check matters because onDestroy calls this and loadingDialog is only created in
        // initViews.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        //support http https
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // JavaScript is turned on only from API 17, the same level at which the bridge is
            // added.
            settings.setJavaScriptEnabled(true);
        }
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Disposes billing and destroys the WebView after the dialog is closed, catching any
        // failure from dispose so teardown still finishes.
        super.onDestroy();
        dismissLoading();
        if (billingHelper != null) {
            try {
                billingHelper.dispose();
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulling the helper makes later callbacks that check billingHelper skip their billing
            // work.
            billingHelper = null;
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Methods the page calls through the QFGJsInterface object. WebView runs them off the UI
     * thread, so UI work has to be posted to it.
     */
    private class WebJsInterface {

        @JavascriptInterface
        public void backHome(String param) {
            Log.i("QFGJsInterface", "backHome");
            // Lets the page close this screen.
            getActivity().finish();
        }

        @JavascriptInterface
        public void uploadImgApp(String param) {
            Log.i("QFGJsInterface", "backHome");
        }

        /**
         * 打开相机
         *
         * @param param
         */
        @JavascriptInterface
        public void goCamera(String param) {
            Log.i("QFGJsInterface", "backHome");
            // Dialogs must be shown on the UI thread, so the check and the dialog are posted
            // there.
            runOnUiThread(() -> {
                // The camera dialog opens only while fewer than nine pictures are listed;
                // otherwise a toast reports the limit.
                if (pictureList.size() < 9) {
                    showCameraDialog();
                } else {
                    Toast.makeText(TitleWebActivity.this, "已超出最大上传数量", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * 打天币
         *
         * @param param
         */
        @JavascriptInterface
        public void goPayTb(String param) {
            // An empty param does nothing. Otherwise it is parsed as JSON into a TianBiBean that
            // carries the amount, product and channel.
            if (!TextUtils.isEmpty(param)) {
                TianBiBean tianBiBean = GsonHolder.getGson().fromJson(param, TianBiBean.class);
                // Integer division drops any remainder: a rechargeAmount of "1250" gives 12, which
                // getRechargeAmount sends back as "1200".
                tianBiCount = Integer.valueOf(tianBiBean.getRechargeAmount()) / 100;

                if (AppStorage.isGoogleChannel()) {
                    //谷歌支付中的skuId为小写
                    if ("com.lunar_calendar.tianbi1W".equals(tianBiBean.getProductId())) {
                        skuId = "com.lunar_calendar.tianbi1w";
                    } else if ("com.lunar_calendar.tianbi5W".equals(tianBiBean.getProductId())) {
                        skuId = "com.lunar_calendar.tianbi5w";
                    } else if ("com.lunar_calendar.tianbi1200".equals(tianBiBean.getProductId())) {
                        skuId = "com.lunar_calendar.tianbi1200new";
                    } else {
                        // Any other product id is used as the billing product unchanged.
                        skuId = tianBiBean.getProductId();
                    }
                    // On the Google channel payType is always 1, but startRecharge sends
                    // "googleIap" as the channel there anyway.
                    startRecharge(tianBiBean, 1);
                } else {
                    // Off Google, "wx_wap" maps to the wx channel and any other channel maps to
                    // alipay.
                    if ("wx_wap".equals(tianBiBean.getChannel())) {
                        startRecharge(tianBiBean, 1);
                    } else {
                        startRecharge(tianBiBean, 0);
                    }
                }
            }
        }
    }

    /**
     * 开始充值天币
     *
     * @param tianBiBean
     */
    private void startRecharge(TianBiBean tianBiBean, int payType) {
        // payType 1 selects "wx" and any other value selects "alipay"; the choice is sent only off
        // the Google channel.
        if (payType == 1) {
            payChannel = "wx";
        } else {
            payChannel = "alipay";
        }
        List<BasicNameValuePair> args = HttpHandler.userParams();
        args.add(new BasicNameValuePair("productType", tianBiBean.getProductType()));
        args.add(new BasicNameValuePair("rechargeAmount", getRechargeAmount()));
        args.add(new BasicNameValuePair("contactId", App.loginFlag));
        args.add(new BasicNameValuePair("subProductType", ""));
        args.add(new BasicNameValuePair("liuNian", ""));
        args.add(new BasicNameValuePair("liuYue", ""));
        args.add(new BasicNameValuePair("daYunNum", ""));
        args.add(new BasicNameValuePair("isSandBox", "0"));
        args.add(new BasicNameValuePair("loginOut", App.yesFlag));
        if (AppStorage.isGoogleChannel()) {
            args.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            args.add(new BasicNameValuePair("payChannel", payChannel));
        }
        args.add(new BasicNameValuePair("productId", tianBiBean.getProductId()));
        // Google asks the server for a licence number (MSG_LICENSE); other channels ask for a
        // Pingpp charge (MSG_CHARGE).
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", args, handler, MSG_LICENSE);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", args, handler, MSG_CHARGE);
        }
    }

    /**
     * 获取充值的金额数(是具体分,所以要*100)
     *
     * @return
     */
    private String getRechargeAmount() {
        // Turns the whole tianbi count back into a string amount, for example 12 becomes "1200".
        return tianBiCount * 100 + "";
    }

    /**
     * On success, the "charge" field of the reply is passed to Pingpp, and the outcome returns to
     * onActivityResult.
     */
    private void startPingPayment(String result) {
        JsonObjectResponse resp = new JsonObjectResponse(result);
        if (resp.success) {
            String charge = resp.data.optString("charge");
            Pingpp.createPayment(getActivity(), charge);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pingpp results are checked first; otherwise billing gets the chance to handle the
        // result, for example the purchase screen with payRequestCode.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            /* 处理返回值
             * "success" - 支付成功
             * "fail"    - 支付失败
             * "cancel"  - 取消支付
             * "invalid" - 支付插件未安装（一般是微信客户端未安装的情况）
             */
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            if (result.equals("success")) {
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
        } else if (billingHelper != null && !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

        // The list is cleared on every result, so each viewUploadImg call carries only this
        // result's paths.
        uploadPaths.clear();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    uploadPaths.add(cameraImagePath);
                    // The list is sent in its toString form: a single photo at /p/a.jpg becomes
                    // viewUploadImg('[/p/a.jpg]').
                    webView.loadUrl("javascript:viewUploadImg('" + uploadPaths + "')");
                    if (webView != null) {
                        webView.onResume();
                        webView.resumeTimers();
                    }
                    break;
            }
        }
        // The picture picker returns its choice in the "paths" extra.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("paths");
            for (String path : paths) {
                uploadPaths.add(path);
                // The page is called once per path with the list so far: for paths a and b it gets
                // '[a]' and then '[a, b]'.
                webView.loadUrl("javascript:viewUploadImg('" + uploadPaths + "')");
                if (webView != null) {
                    webView.onResume();
                    webView.resumeTimers();
                }
            }
        }

    }

    /**
     * Builds a new dialog on each call and stores it in cameraDialog, which the album and camera
     * actions later dismiss.
     */
    private void showCameraDialog() {
        final AlertDialog.Builder build = new AlertDialog.Builder(this);
        final CameraBinding cameraBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.camera_layout, null, false);
        build.setView(cameraBinding.getRoot());
        cameraDialog = build.create();
        cameraDialog.setCanceledOnTouchOutside(true);
        // Showing a dialog while the activity is finishing would fail, so it is skipped then.
        if (!isFinishing()) {
            cameraDialog.show();
        }
        cameraBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraDialog.dismiss();
            }
        });
        cameraBinding.albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicturePicker();
            }
        });
        cameraBinding.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCameraPermission();
            }
        });
    }

    /**
     * From API 23 the camera permission is requested at runtime and openCamera runs only once it
     * is granted.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    ToastUtils.show(this, getResources().getString(R.string.tip_permission_write_external_storage));
                }
                // Request code 1 is mapped back to openCamera in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                //权限已经存在
                openCamera();
            }
        } else {
            //版本不大
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since each request asks for one permission; a denial
        // does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                openCamera();
            } else if (requestCode == 2) {
                openPicturePicker();
            }
        }
    }

    /**
     * Needs read storage permission from API 23, requested with code 2. Once it is granted, the
     * picker is opened with request code 100.
     */
    private void openPicturePicker() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申明
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.show(this, getResources().getString(R.string.tip_permission_write_external_storage));
                }
                //请求授权
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            } else {
                //权限已经存在
                Intent mIntent = new Intent(this, SelectPictureActivity.class);
                // 最多选择照片数量
                mIntent.putExtra("intent_max_num", pictureList.size());
                startActivityForResult(mIntent, 100);
                cameraDialog.dismiss();
            }
        } else {
            //版本不大
            Intent mIntent = new Intent(this, SelectPictureActivity.class);
            // 最多选择照片数量
            mIntent.putExtra("intent_max_num", pictureList.size());
            startActivityForResult(mIntent, 100);
            cameraDialog.dismiss();
        }
    }

    /**
     * Works only while external storage is mounted and shows a toast otherwise; the dialog is
     * dismissed in both cases.
     */
    private void openCamera() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cameraImagePath = ImageFileUtils.newImagePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to this path, and onActivityResult then passes that
            // same path to the page.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            Toast.makeText(this, "请检查内存卡", Toast.LENGTH_SHORT).show();
        }
        cameraDialog.dismiss();
    }

    /**
     * Set by openCamera before the camera starts and read when its result comes back.
     */
    String cameraImagePath;
    /**
     * Paths sent to the page by the latest activity result.
     */
    List<String> uploadPaths = new ArrayList<>();
    private static final int CAMERA_REQUEST_CODE = 2001;

    /**
     * Resumes the WebView and its timers, then reloads the page after a payment succeeds through
     * either Pingpp or billing verification.
     */
    private void onPaySuccess() {
        ToastUtils.show(this, "支付成功");
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
            webView.reload();
        }
    }
}
