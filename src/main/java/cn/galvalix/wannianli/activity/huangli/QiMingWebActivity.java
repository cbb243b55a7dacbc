/*
 * Hosts a web page, whose address arrives in the "url" intent extra, inside a WebView that is
 * hidden behind a progress dialog until loading completes. Page script drives native navigation
 * through a JavaScript bridge, and native code can place a paid order. submitOrder posts the order
 * asynchronously, and the reply returns through handleMessage keyed by request code. A successful
 * charge reply is handed to Pingpp, whose outcome arrives in onActivityResult. Either that success
 * or a PaySuccessEvent from EventBus reloads the page, which relies on the EventBus registration
 * made in initViews and released in onDestroy.
 */
package cn.galvalix.wannianli.activity.huangli;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.PayActivity;
import cn.galvalix.wannianli.activity.myself.TitleWebActivity;
import cn.galvalix.wannianli.databinding.ShopWebBinding;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.event.PaySuccessEvent;
import cn.galvalix.wannianli.network.ActivityHelper;
import cn.galvalix.wannianli.network.FadeAnimator;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.ToastUtils;

import com.pingplusplus.android.Pingpp;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QiMingWebActivity extends BaseFullActivity {

    private WebView webView;

    /**
     * Request codes tag asynchronous HTTP replies; HttpHandler hands each one back as msg.what to
     * handleMessage.
     */
    private static final int CHARGE_REQUEST_CODE = 22;
    private static final int GOOGLE_IAP_REQUEST_CODE = 33;
    ShopWebBinding binding;

    /**
     * Appended to App.youzanImUrl when the page asks to open the chat screen.
     */
    private String alias;

    /**
     * Set by submitOrder to "wx" for payType 1 and "alipay" otherwise; it is sent only when the
     * build is not the Google channel.
     */
    String payChannel;

    private String pageUrl;

    private ZLoadingDialog loadingView;
    /**
     * Cleared on the first progress callback so the loading dialog is shown once, not on every
     * progress update.
     */
    private boolean firstLoad = true;

    private JsBridge jsBridge;
    /**
     * Price in whole units; getAmount scales it by 100, so 48 is sent as "4800".
     */
    private int price = 48;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @SuppressLint("JavascriptInterface")
    public void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shop_web);
        // Registration lets ReportPaySuccedEvent receive PaySuccessEvent; it must stay paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ActivityHelper.init(this);

        // Both extras may be absent; pageUrl is passed straight to loadUrl below.
        pageUrl = getIntent().getStringExtra("url");
        alias = getIntent().getStringExtra("alias");

        webView = (WebView) findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        setupWebView(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links containing "web-qifu" are loaded into this same view and reported as
                // handled; returning false for any other link lets the WebView load it by default.
                if (url.contains("web-qifu")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // WebResourceRequest.getUrl exists only from API 21, so older devices fall through
                // to false here.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (request.getUrl().toString().contains("web-qifu")) {
                        view.loadUrl(request.getUrl().toString());
                        return true;
                    }
                }

                return false;
            }
        });

        webView.loadUrl(pageUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Serve the bundled KaiTi font instead of fetching it
                if (url.contains("KAITIFont.ttf")) {
                    try {
                        // Answers the font request with a class-path resource typed "font/ttf" and
                        // no encoding, so the page never downloads the font.
                        return new WebResourceResponse(
                                "font/ttf",
                                null,
                                getClass().getResourceAsStream("/assets/fonts/kaiti.TTF")
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Returning null means no interception, so every other resource loads normally.
                return null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The visibility check makes the reveal happen once, whichever of this callback or
                // the 100% progress callback gets there first.
                if (webView.getVisibility() != View.VISIBLE) {
                    dismissLoading();
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

        });

        // Created before the chrome client is installed because onProgressChanged uses it from the
        // first callback.
        loadingView = new ZLoadingDialog(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("onProgressChanged", newProgress + "");
                // The dialog style is rebuilt on every callback; the hint reads the word for
                // "loading" plus the percentage, so progress 37 shows "加载中37%".
                loadingView.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                        .setLoadingColor(Color.parseColor("#EB1818"))
                        .setHintText("加载中" + newProgress + "%")
                        .setHintTextSize(13.0F)
                        .setHintTextColor(Color.parseColor("#EB1818"));
                if (firstLoad) {
                    firstLoad = false;
                    loadingView.show();
                }
                loadingView.setHintText("加载中" + newProgress + "%");
                // At 100% with the view still hidden, the dialog is dismissed and the view faded
                // in through a runnable posted to the activity handler after 10 ms.
                if (newProgress == 100) {
                    if (webView.getVisibility() != View.VISIBLE) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                FadeAnimator.animateState(webView, FadeAnimator.VisibilityState.STATE_SHOW, 10L);
                            }
                        }, 10);
                    }
                }
            }
        });

        // The bridge is exposed to page script as "QFGJsInterface" only on API 17 and above, where
        // only @JavascriptInterface methods are callable.
        jsBridge = new JsBridge();
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            webView.addJavascriptInterface(jsBridge, "QFGJsInterface");
        }

    }

    protected void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();

        // Compatibility mode lets an HTTPS page load some HTTP content on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (android.os.Build.VERSION.SDK_INT >= 17) {
            // JavaScript is enabled under the same API 17 guard as the bridge, so the bridge is
            // never exposed without script.
            webSettings.setJavaScriptEnabled(true);
        }

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // DOM storage and the database API let page scripts keep state across reloads of this
        // view.
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from staying attached to a destroyed activity.
        dismissLoading();
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Builds the order parameters on top of the user parameters. The amount is taken from
     * getAmount, meaning price times 100. Google-channel builds post to googleIapLicenseNumber
     * with request code 33; other builds post to chargeRequest with request code 22.
     */
    private void submitOrder(int amount, int payType) {

        if (payType == 1) {
            payChannel = "wx";
        } else {
            payChannel = "alipay";
        }

        List<NameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("productType", "qimingjieming"));
        params.add(new BasicNameValuePair("rechargeAmount", getAmount()));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("subProductType", ""));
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
        params.add(new BasicNameValuePair("productId", "com.lunar_calendar.qimingjieming"));

        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", params, handler, GOOGLE_IAP_REQUEST_CODE);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", params, handler, CHARGE_REQUEST_CODE);
        }
    }

    private String getAmount() {
        return "" + (price * 100);
    }

    /**
     * Only a successful reply is used: its "charge" string starts the Pingpp payment, whose result
     * comes back in onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
     */
    private void startPayment(String json) {
        JsonObjectResponse response = new JsonObjectResponse(json);
        if (response.success) {
            String charge = response.data.optString("charge");
            Pingpp.createPayment(this.getActivity(), charge);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Only the charge reply is acted on; any other request code, including the Google one,
        // reaches the default branch and is ignored.
        switch (msg.what) {
            case CHARGE_REQUEST_CODE:
                startPayment(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    /**
     * The view and its timers are resumed before reload so the refreshed page runs even if the
     * view was paused while payment ran in another screen.
     */
    @Subscribe
    public void ReportPaySuccedEvent(PaySuccessEvent event) {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
            webView.reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // pay_result is matched against the known Pingpp outcomes, and each one gets its own
            // toast; "invalid" is shown as the WeChat client not being installed.
            String result = data.getExtras().getString("pay_result");
            data.getExtras().getString("error_msg");
            if (result.equals("success")) {
                ToastUtils.show(this, "支付成功");
                // Same resume-then-reload sequence as the event handler, so the page shows the
                // purchase.
                if (webView != null) {
                    webView.onResume();
                    webView.resumeTimers();
                    webView.reload();
                }
            } else if (result.equals("fail")) {
                ToastUtils.show(this, "支付失败");
            } else if (result.equals("cancel")) {
                ToastUtils.show(this, "支付取消");
            } else if (result.equals("invalid")) {
                ToastUtils.show(this, "未安装微信客户端");
            } else {
                ToastUtils.show(this, "支付无效");
            }
        } else {
            // Results from other request codes go on to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Methods called by page script; WebView invokes them on its own background thread, not the UI
     * thread. Each one either finishes this activity or starts another screen.
     */
    private class JsBridge {

        @JavascriptInterface
        public void backHome(String str) {
            Log.i("QFGJsInterface", "backHome");
            getActivity().finish();
        }

        @JavascriptInterface
        public void goChat(String str) {
            Intent intent = new Intent(QiMingWebActivity.this, TitleWebActivity.class);
            intent.putExtra("url", App.youzanImUrl + alias);
            intent.putExtra("title", "在线客服");
            startActivity(intent);
        }

        @JavascriptInterface
        public void goShopTrolley(String str) {
            Intent intent = new Intent(QiMingWebActivity.this, TitleWebActivity.class);
            intent.putExtra("url", App.youzanCartUrl);
            intent.putExtra("title", "购物车");
            startActivity(intent);
        }

        @JavascriptInterface
        public void goPayShop(String path) {
            Intent intent = new Intent(QiMingWebActivity.this, TitleWebActivity.class);
            if (path.contains("http")) {
                intent.putExtra("url", path);
            } else {
                intent.putExtra("url", "https://" + path);
            }
            intent.putExtra("title", "确认订单");
            startActivity(intent);
        }

        @JavascriptInterface
        public void goPayName(String str) {
            // Opens the native payment screen with a fixed report type and a title taken from
            // string resources.
            Intent intent = new Intent(QiMingWebActivity.this, PayActivity.class);
            intent.putExtra("reportType", "1245");
            intent.putExtra("reportName", getResources().getString(R.string.pay_jieming));
            startActivity(intent);
        }

    }
}
