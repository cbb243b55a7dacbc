/*
 * Hosts a shop web page in a WebView and links it to native features through a JavaScript bridge
 * named QFGJsInterface. Through the bridge, page script can close the screen, open a detail
 * screen, open a date picker, open chat, cart or checkout in ShopTitleWebActivity, or start a
 * payment. Dates picked in a solar/lunar picker are checked against the other end of the stored
 * range, then pushed back into the page through javascript: calls. On the payment path, goPayName
 * shows PayDialogFragment, the choice goes to requestPay, and a charge reply goes to startPingpp.
 * The Ping++ result comes back in onActivityResult and reloads the page on success.
 */
package cn.galvalix.wannianli.activity.shop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.huangli.ZeRiActivity;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.databinding.ShopWebBinding;
import cn.galvalix.wannianli.widget.PayDialogFragment;
import cn.galvalix.wannianli.network.ActivityHelper;
import cn.galvalix.wannianli.network.DateUtil;
import cn.galvalix.wannianli.network.FadeAnimator;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.ToastUtils;

import com.bigkoo.pickerview.view.TimePickerView;
import com.pingplusplus.android.Pingpp;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ShopWebActivity extends BaseFullActivity {

    /**
     * Message codes given to HttpHandler.postAsync; handleMessage switches on the message code.
     */
    private static final int REQUEST_CHARGE = 22;
    private static final int REQUEST_GOOGLE_IAP = 33;
    /**
     * Appended to App.youzanImUrl when the page opens chat.
     */
    private String alias;

    private JsInterface jsInterface;

    /**
     * Makes onProgressChanged show the loading dialog on the first progress event only; later
     * events just update its text.
     */
    private boolean firstLoad = true;
    ShopWebBinding binding;
    private WebView webView;
    private ZLoadingDialog loadingView;
    private String url;
    String payType;
    /**
     * Which end of the range the next picker selection fills: "end" sets the end date, and any
     * other value, including the empty default, sets the start date.
     */
    private String selectType = "";
    private Calendar pickedDate;
    private TimePickerView pickerView;
    /**
     * Current range as strings, set in initView to today and to today plus 30 days; picker
     * selections replace them once they pass the order check.
     */
    private String startDate;
    private String endDate;
    private PayDialogFragment payDialog;
    /**
     * Price in whole units; getRechargeAmount multiplies it by 100.
     */
    private int price=48;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @SuppressLint("JavascriptInterface")
    public void initView() {
        binding = DataBindingUtil.setContentView(ShopWebActivity.this,R.layout.activity_shop_web);
        ActivityHelper.init(this);
        url = getIntent().getStringExtra("url");
        alias = getIntent().getStringExtra("alias");
        webView = (WebView) findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Settings are applied before the first loadUrl, so JavaScript and DOM storage are active
        // for the first page.
        setWebSettings(webView);

        webView.setWebViewClient(new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    if(request.getUrl().toString().contains("web-qifu")) {
                        view.loadUrl(request.getUrl().toString());
                        return true;
                    }
                }
                return false;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 设置点击网页里面的链接还是在当前的webview里跳转
                if(url.contains("web-qifu")) {
                    view.loadUrl(url);
                    return true;
                }else{
                    return false;
                }
            }
        });

        webView.loadUrl(url);

        // One picker is built here and reused for both the start and the end date; selectType
        // decides which one a selection fills.
        initDatePicker();

        // This client answers the font request and reveals the page once loading finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                //检查url中是否包含字体文件
                if (url.contains("KAITIFont.ttf")) {
                    try {
                        //用本地assets下的字体文件替换
                        return new WebResourceResponse("font/ttf", null, this.getClass().getResourceAsStream("/assets/fonts/kaiti.TTF"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return null;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // While the WebView is not yet visible, a finished page dismisses the dialog and
                // shows the view; once it is visible, later page loads skip this.
                if (webView.getVisibility() != View.VISIBLE) {
                    hideLoading();
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        loadingView = new ZLoadingDialog(this);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // On every tick the dialog style is rebuilt and the percentage text updated; for
                // example, progress 40 shows 加载中40%.
                Log.i("onProgressChanged",newProgress+"");
                loadingView.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                        .setLoadingColor(Color.parseColor("#EB1818"))//颜色
                        .setHintText("加载中"+newProgress +"%")//显示文字
                        .setHintTextSize(13.0F)//字体大小
                        .setHintTextColor(Color.parseColor("#EB1818"));
                if (firstLoad) {
                    firstLoad = false;
                    loadingView.show();
                }
                loadingView.setHintText("加载中"+newProgress + "%");
                // At 100%, if the view is still not visible, a dialog dismissal and a 10 ms
                // fade-in are posted 10 ms later through handler. onPageFinished can reveal the
                // view before that.
                if (newProgress == 100) {
                    if (webView.getVisibility() != View.VISIBLE) {
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideLoading();
                                FadeAnimator.animateState(webView, FadeAnimator.VisibilityState.STATE_SHOW, 10);
                            }
                        }, 10);
                    }
                }
            }
        });

        jsInterface=new JsInterface();
        // The bridge is registered only from API 17, where only methods marked
        // @JavascriptInterface can be called from script; below that, the page gets no
        // QFGJsInterface object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(jsInterface,"QFGJsInterface");
        }

        startDate = DateUtil.getTodayDate();
        Calendar nextCalendar = Calendar.getInstance();
        // The end of the default range is today plus 30 days, formatted as yyyy-MM-dd.
        nextCalendar.add(Calendar.DAY_OF_YEAR,30);
        SimpleDateFormat  sdf=new SimpleDateFormat("yyyy-MM-dd");
        endDate=sdf.format(nextCalendar.getTime());
    }

    private void initDatePicker() {

        // The local startDate and endDate are only the picker's selectable bounds, years 1900 to
        // 2099, and they shadow the fields of the same name. The listener reaches the fields
        // through ShopWebActivity.this.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 01);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);
        pickedDate = Calendar.getInstance();
        //时间选择器
        pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(getActivity(), new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String str) {
                // Null or unformattable selections leave the range and the page unchanged.
                if (date == null || TextUtils.isEmpty(DateUtil.formatDate(date, "yyyy-MM-dd"))) {
                    return;
                }

                pickedDate.setTime(date);
                int y = pickedDate.get(Calendar.YEAR);
                // Calendar months are zero-based, so the third month comes back as 2 and becomes 3
                // here.
                int m = (pickedDate.get(Calendar.MONTH) + 1);
                int d = pickedDate.get(Calendar.DAY_OF_MONTH);

                //转农历
                int[] lunar = com.bigkoo.pickerview.utils.LunarCalendar.solarToLunar(y, m, d);
                int ly, ld;
                String lm;
                ly = lunar[0];
                lm = com.bigkoo.pickerview.utils.ChinaDate.nStr1[lunar[1]] + "月";
                ld = lunar[2];
                String lunarDay = com.bigkoo.pickerview.utils.ChinaDate.getChinaDate(ld);
                // picked is y-m-d with no zero padding, and it is the form passed to
                // DateUtil.isStartBeforeEnd against the other stored end.
                String picked = y + "-" + m + "-" + d;
                // For the end date, if a start exists, the new end is kept only when the start
                // comes before it; otherwise a toast rejects it. With no start it is accepted
                // outright. The page receives obtainEndDate with the lunar month and day, a comma,
                // and then the solar date in 年月日 form.
                if("end".equals(selectType)){
                    if(!TextUtils.isEmpty(ShopWebActivity.this.startDate)){
                        if(DateUtil.isStartBeforeEnd(ShopWebActivity.this.startDate,picked)){
                            ShopWebActivity.this.endDate = picked;
                            webView.loadUrl("javascript:obtainEndDate('"+lm+lunarDay+","+y + "年" + m + "月" + d + "日"+"')");
                        }else{
                            ToastUtils.show(ShopWebActivity.this,"结束时间不能小于开始时间");
                        }
                    }else{
                        ShopWebActivity.this.endDate = picked;
                        webView.loadUrl("javascript:obtainEndDate('"+lm+lunarDay+","+y + "年" + m + "月" + d + "日"+"')");
                    }
                }else{
                    // Mirror case for the start date, checked against the stored end date and sent
                    // to obtainStartDate.
                    if(!TextUtils.isEmpty(ShopWebActivity.this.endDate)){
                        if(DateUtil.isStartBeforeEnd(picked,ShopWebActivity.this.endDate)){
                            ShopWebActivity.this.startDate = picked;
                            webView.loadUrl("javascript:obtainStartDate('"+lm+lunarDay+","+y + "年" + m + "月" + d + "日"+"')");
                        }else{
                            ToastUtils.show(ShopWebActivity.this,"开始时间不能大于结束时间");
                        }
                    }else{
                        ShopWebActivity.this.startDate = picked;
                        webView.loadUrl("javascript:obtainStartDate('"+lm+lunarDay+","+y + "年" + m + "月" + d + "日"+"')");
                    }
                }
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate)
                //自定义布局
                .setLayoutRes(R.layout.pickerview_custom_lunar, new com.bigkoo.pickerview.listener.CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own confirm, cancel and lunar-toggle
                        // controls.
                        final ImageView tvFinish = (ImageView)v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView)v.findViewById(R.id.iv_cancel);
                        final CheckBox cbLunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //返回并选择当前日期
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                        cbLunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged( CompoundButton buttonView,  boolean isChecked) {
                                // Switches the wheels between solar and lunar based on the
                                // picker's current mode rather than on isChecked.
                                pickerView.setLunarCalendar(!pickerView.isLunarCalendar());//农历切换
                            }
                        });
                    }
                })

                .setType(new boolean[]{true, true, true, false, false, false})	//是否显示年月日时分秒
                .isCenterLabel(false)
                .setDividerColor(0xFFFF0000)
                .build();
    }

    protected void hideLoading() {
        if(loadingView != null){
            loadingView.dismiss();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void setWebSettings(WebView webview) {
        WebSettings webSettings = webview.getSettings();
        // Mixed content mode exists from API 21; compatibility mode lets an HTTPS page load some
        // HTTP resources.
        if(Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Enabled on the same API level at which the bridge is registered.
            webSettings.setJavaScriptEnabled(true);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed and the WebView destroyed so that neither outlives the
        // activity.
        hideLoading();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * These methods run when page script calls them on QFGJsInterface. Calls arrive on a WebView
     * background thread, which is why selectDate posts its view work with runOnUiThread.
     */
    private class JsInterface {

        @JavascriptInterface
        public void backHome(String type){
            Log.i("QFGJsInterface","backHome");
            getActivity().finish();
        }

        @JavascriptInterface
        public void intoDetails(String data){
            // Empty data opens nothing; otherwise the string goes unchanged to ZeRiActivity under
            // "data".
            if(!TextUtils.isEmpty(data)){
                Intent intent = new Intent(ShopWebActivity.this, ZeRiActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void selectDate(String type){
            // Stored before the picker opens, so the selection that follows knows which end to
            // fill.
            selectType = type;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (pickerView != null) {
                        pickerView.show();
                    }
                }
            });
        }
        @JavascriptInterface
        public void goChat(String name){
            Intent intent = new Intent(ShopWebActivity.this, ShopTitleWebActivity.class);
            // Chat, cart and checkout each open ShopTitleWebActivity with a page address and a
            // title.
            intent.putExtra("url", App.youzanImUrl + alias);
            intent.putExtra("title","在线客服");
            startActivity(intent);
        }
        @JavascriptInterface
        public void goShopTrolley(String name){
            Intent intent = new Intent(ShopWebActivity.this, ShopTitleWebActivity.class);
            intent.putExtra("url", App.youzanCartUrl);
            intent.putExtra("title","购物车");
            startActivity(intent);
        }

        @JavascriptInterface
        public void goPayShop(String url){
            Intent intent = new Intent(ShopWebActivity.this, ShopTitleWebActivity.class);
            if(url.contains("http")){
                intent.putExtra("url", url);
            }else{
                intent.putExtra("url","https://"+url);
            }
            intent.putExtra("title","确认订单");
            startActivity(intent);
        }

        @JavascriptInterface
        public void goPayName(String name){
            try{
                payDialog = new PayDialogFragment();
                // The dialog reports the chosen position and channel, which go straight to
                // requestPay; the "qiming" argument and tag are passed to the fragment.
                payDialog.setListener(new PayDialogFragment.PayListener() {
                    @Override
                    public void onPaySelected(int pos, int channel) {
                        requestPay(pos, channel);
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("types","qiming");
                payDialog.setArguments(bundle);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                if(payDialog.isAdded()) {
                    ft.remove(payDialog).commitAllowingStateLoss();
                }
                // Showing is skipped while the activity is finishing, since committing a fragment
                // at that point is not allowed.
                if (!isFinishing() && !payDialog.isAdded()) {
                    payDialog.show(ft, "qiming");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    private void requestPay(int pos, int channel) {

        // Channel 1 maps to "wx", and any other value maps to "alipay".
        if(channel==1){
            payType = "wx";
        }else{
            payType = "alipay";
        }
        // Starts from the user parameters HttpHandler supplies, then adds fixed product fields,
        // with empty strings for subProductType, liuNian, liuYue and daYunNum.
        List reqParams = HttpHandler.userParams();
        reqParams.add(new BasicNameValuePair("productType", "qimingjieming"));
        reqParams.add(new BasicNameValuePair("rechargeAmount", getRechargeAmount()));
        reqParams.add(new BasicNameValuePair("contactId", App.loginFlag));
        reqParams.add(new BasicNameValuePair("subProductType", ""));
        reqParams.add(new BasicNameValuePair("liuNian", ""));
        reqParams.add(new BasicNameValuePair("liuYue", ""));
        reqParams.add(new BasicNameValuePair("daYunNum", ""));

        reqParams.add(new BasicNameValuePair("isSandBox", "0"));
        reqParams.add(new BasicNameValuePair("loginOut", App.yesFlag));
        // On the Google channel the request names googleIap and goes to the license-number
        // endpoint under REQUEST_GOOGLE_IAP. Otherwise it names the chosen channel and goes to
        // chargeRequest under REQUEST_CHARGE.
        if(AppStorage.isGoogleChannel()) {
            reqParams.add(new BasicNameValuePair("payChannel", "googleIap"));
        }else{
            reqParams.add(new BasicNameValuePair("payChannel", payType));
        }
        reqParams.add(new BasicNameValuePair("productId", "com.lunar_calendar.qimingjieming"));
        if(AppStorage.isGoogleChannel()){
            HttpHandler.postAsync(App.baseUrl+"doushu/googleIapLicenseNumber", reqParams, handler, REQUEST_GOOGLE_IAP);
        }else{
            HttpHandler.postAsync(App.baseUrl+"doushu/chargeRequest", reqParams, handler, REQUEST_CHARGE);
        }
    }
    private String getRechargeAmount() {
        // With the price of 48, this yields the string "4800".
        return price*100+"";
    }

    private void startPingpp(String strCharge) {
        JsonObjectResponse res = new JsonObjectResponse(strCharge);
        // The reply text is parsed as JSON. Only a successful response starts a payment, passing
        // the "charge" field of its data object to Pingpp.createPayment, whose outcome comes back
        // in onActivityResult.
        if(res.success) {

            String charge = res.data.optString("charge");
            Pingpp.createPayment(getActivity(), charge);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Only REQUEST_CHARGE messages are acted on; their reply body arrives as msg.obj.
        switch (msg.what) {
            case REQUEST_CHARGE:
                startPingpp(msg.obj.toString());
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            /* 处理返回值
   			  result = success, fail, cancel, invalid
   				 */
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息

            if (result.equals("success")) {
                ToastUtils.show(this, "支付成功");
                if(webView!=null){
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
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
