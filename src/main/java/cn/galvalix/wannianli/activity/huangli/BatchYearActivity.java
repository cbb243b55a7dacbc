/*
 * Shows one lunar year's summary and a month-by-slot status grid, and sells the unlocked version
 * of that view. initViews reads the year and the isViewed flag from the intent. onResume then
 * either fetches the full summary from the server (unlocked) or renders the built-in summaryJson
 * (locked). Buying starts in the PayDialogFragment listener and goes through requestPayOrder. Off
 * the Google channel, the order becomes a charge passed to Pingpp. On the Google channel, a
 * license number is fetched first, then the IabHelper purchase runs, and the purchase is verified
 * and consumed. Every HTTP reply comes back through handleMessage, keyed by request code. A
 * successful payment restarts this activity with isViewed set to true.
 */
package cn.galvalix.wannianli.activity.huangli;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.PayDialogActivity;
import cn.galvalix.wannianli.adapter.MonthSummaryAdapter;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.huanglibean.MonthSummaryModel;
import cn.galvalix.wannianli.event.PaySuccessEvent;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.widget.PayDialogFragment;
import cn.galvalix.wannianli.widget.ScrollableTextDialog;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.LunarUtils;
import cn.galvalix.wannianli.network.TextViewVertical;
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
import org.json.JSONObject;

/**
 * Implements IabBroadcastListener so that onBroadcastReceived can query the billing inventory
 * again when purchases change outside this screen.
 */
public class BatchYearActivity extends BaseFullActivity implements IabBroadcastReceiver.IabBroadcastListener {

    /**
     * Request codes become Message.what in handleMessage, so all five (22, 1, 2, 33, 4) must stay
     * distinct from each other.
     */
    private static final int REQUEST_CHARGE = 22;

    private static final int REQUEST_LIU_NIAN_INFO = 1;
    private static final int REQUEST_MONTH_INFO = 2;

    /**
     * The default year is replaced by a non-empty "year" extra in initViews. It is sent to the
     * server as liuNian or lunarYear.
     */
    String year = "2019";
    /**
     * Set from the isViewed extra. It picks the unlocked or locked layout in onResume and the
     * adapter's VIP mode.
     */
    private boolean viewed;
    private PayDialogFragment payTypeSelector;
    /**
     * Set to "wx" for pay type 1 and to "alipay" for any other type. On the Google channel it is
     * overridden by "googleIap" in the request.
     */
    String payChannel;
    private static final int REQUEST_GOOGLE_IAP_LICENSE = 33;
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    private LoadingDialog2 loadingDialog;

    private TextViewVertical summaryText;
    private HorizontalScrollView summaryScroll;
    private ImageView titleImage;

    /**
     * Created lazily on the first detail reply and reused for every later one.
     */
    private ScrollableTextDialog dayDetailDialog;

    private RecyclerView batchRecyclerView;
    private RecyclerView vipBatchRecyclerView;
    /**
     * One adapter instance backs both lists; onResume only switches which list is visible.
     */
    private MonthSummaryAdapter monthAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets ReportPaySuccedEvent receive PaySuccessEvent posts; it is paired with
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_batch_year);
        loadingDialog = new LoadingDialog2(this);
        loadingDialog.setLoadingText("加载中...");
        payTypeSelector = new PayDialogFragment();
        // initViews must run before bindListeners, because bindListeners sets a listener on
        // monthAdapter, which initViews creates.
        initViews();
        bindListeners();
        if (AppStorage.isGoogleChannel()) {
            // productSku is set before setup starts, so the inventory query after setup looks up
            // this product.
            productSku = "com.lunar_calendar.piliunian";
            initIabHelper();
        }
        payTypeSelector.setListener(new PayDialogFragment.PayListener() {
            @Override
            public void onPaySelected(int chargeRiqiDay, int payType) {
                if (AppStorage.isGoogleChannel()) {
                    // The loading dialog is shown only on the Google channel and is dismissed when
                    // the REQUEST_GOOGLE_IAP_LICENSE reply arrives.
                    loadingDialog.show();
                }
                requestPayOrder(chargeRiqiDay, payType);
            }
        });
    }

    // IAP相关代码
    protected IabHelper iabHelper;
    /**
     * Stays null off the Google channel, which keeps handleLicenseResponse from launching a
     * purchase flow.
     */
    protected String productSku = null;
    /**
     * Request code for the billing purchase flow; onActivityResult routes it to
     * IabHelper.handleActivityResult.
     */
    protected final int payRequestCode = 1011;
    protected boolean iabSetupSuccessful = false;
    /**
     * Filled from the license reply and passed as the extra payload of launchPurchaseFlow.
     */
    protected String licenseNumber = null;
    /**
     * Holds the latest purchase so that onSetPayResponse can consume it after the server has
     * answered.
     */
    protected Purchase purchase = null;
    protected static final String PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Request code for the Google purchase verification reply.
     */
    private static final int REQUEST_IAP_VERIFY = 4;

    //--------------以下为IAB相关实现代码---------------
    private IabHelper.OnIabSetupFinishedListener setupListener = new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            // Only a successful setup goes on to query the inventory. That query picks up a
            // purchase that is already owned but not yet consumed, so it gets verified.
            if (!result.isSuccess()) {
                iabSetupSuccessful = false;
            } else {
                iabSetupSuccessful = true;
                try {
                    if (iabHelper != null)
                        iabHelper.queryInventoryAsync(inventoryListener);
                } catch (IabHelper.IabException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    //监听查询IAP库存信息
    protected IabHelper.OnInventoryListener inventoryListener = new IabHelper.OnInventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (!result.isFailure()) {
                // getPurchase returns null when the product is not owned, and handlePurchase does
                // nothing for null.
                handlePurchase(inventory.getPurchase(productSku));
            }
        }
    };
    //监听IAP支付完成
    protected IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isSuccess()) {
                ToastUtils.showToast(BatchYearActivity.this, "支付成功");
                // A successful purchase goes straight to server verification through
                // handlePurchase.
                handlePurchase(purchase);
            } else {
                ToastUtils.showToast(BatchYearActivity.this, "支付失败");
            }
        }
    };
    protected void initIabHelper() {
        // Setup is asynchronous, and setupListener receives its result.
        iabHelper = new IabHelper(this, PUBLIC_KEY);
        iabHelper.enableDebugLogging(true);
        iabHelper.startSetup(setupListener);
    }

    protected void handlePurchase(Purchase purchase) {
        if (purchase != null) {
            this.purchase = purchase;
            // The purchase token is sent as "licence" and the order id as "orderNo" in the
            // verification request.
            String product_id = purchase.getSku();
            String iapSignature = purchase.getToken();
            String google_orderNo = purchase.getOrderId();
            // 谷歌渠道下订单号过短时改用测试订单号
            verifyGooglePurchase(product_id,
                    AppStorage.isGoogleChannel() && google_orderNo.length() < 2 ? "GPA.1234-5678-9000-00000" : google_orderNo,
                    iapSignature);
        }
    }

    protected void verifyGooglePurchase(String product_id, String google_orderNo, String iapSignature) {
        // This global loading indicator is dismissed in handleMessage when the REQUEST_IAP_VERIFY
        // reply arrives.
        App.getInstance().showLoading(this);
        List<NameValuePair> pairs = HttpHandler.userParams();
        pairs.add(new BasicNameValuePair("productId", product_id));
        pairs.add(new BasicNameValuePair("licence", iapSignature));
        pairs.add(new BasicNameValuePair("orderNo", google_orderNo));
        pairs.add(new BasicNameValuePair("client", "A"));
        pairs.add(new BasicNameValuePair("contactId", App.loginFlag));
        pairs.add(new BasicNameValuePair("app", AppStorage.appFolderName));
        pairs.add(new BasicNameValuePair("version", AppStorage.getAppVersionName()));
        pairs.add(new BasicNameValuePair("signature", ""));
        pairs.add(new BasicNameValuePair("loginOut", App.yesFlag));
        HttpHandler.postAsync(App.baseUrl + "doushu/googleIapVerify", pairs, handler, REQUEST_IAP_VERIFY);
    }

    /**
     * Called with the verification reply. It unlocks the report only on success, but it consumes
     * the stored purchase in every case.
     */
    private void onSetPayResponse(String jsonStr) {
        Log.e("setPayjson", jsonStr);
        JsonObjectResponse jsonResponse = new JsonObjectResponse(jsonStr);
        if (jsonResponse.success == true) {
            onPaySuccess();
        }
        // Consuming removes the owned item, so the product can be bought again and later inventory
        // queries do not re-verify it.
        consumePurchase(purchase);
    }

    private void consumePurchase(Purchase purchase) {
        try {
            // The consume result is ignored; a failed consume is only logged if it throws.
            iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                }
            });
        } catch (IabHelper.IabException e) {
            e.printStackTrace();
        }
    }

    //监听IAB事件
    @Override
    public void onBroadcastReceived() {
        try {
            // IabHelper allows one async operation at a time, so a query during another operation
            // throws. That case shows an alert.
            iabHelper.queryInventoryAsync(inventoryListener);
        } catch (IabHelper.IabException e) {
            showError("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * On success it reads licenseNumber from the reply data and starts the purchase only when a
     * product SKU is set.
     */
    protected void handleLicenseResponse(String jsonStr) {
        JsonObjectResponse jsonResponse = new JsonObjectResponse(jsonStr);
        if (jsonResponse.success == true) {
            JSONObject retJson = jsonResponse.data;
            licenseNumber = retJson.optString("licenseNumber");
            if (productSku != null && productSku.length() > 0)
                launchPurchaseFlow(productSku, licenseNumber);
        }
    }

    protected void launchPurchaseFlow(String productSku, String licenseNumber) {
        // If either value is null, an error alert is shown instead of the purchase flow.
        if (productSku != null && licenseNumber != null)
            try {
                iabHelper.launchPurchaseFlow(this, productSku, payRequestCode, purchaseListener, licenseNumber);
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            }
        else
            showError("获取支付凭证失败");
    }

    //---------util methods---------
    void showError(String message) {
        // Every message gets the "Error: " prefix and is shown as an alert.
        showAlert("Error: " + message);
    }

    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        // A null listener means the OK button just dismisses the dialog.
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * On the Google channel the order goes to the license endpoint and the reply arrives as
     * REQUEST_GOOGLE_IAP_LICENSE. Otherwise it goes to chargeRequest and comes back as
     * REQUEST_CHARGE.
     */
    private void requestPayOrder(int days, int payType) {
        if (payType == 1) {
            payChannel = "wx";
        } else {
            payChannel = "alipay";
        }
        List<NameValuePair> pairs = HttpHandler.userParams();
        pairs.add(new BasicNameValuePair("productType", "piliunian"));
        //应支付的费用，以分为单位
        pairs.add(new BasicNameValuePair("rechargeAmount", getRechargeAmount()));
        pairs.add(new BasicNameValuePair("contactId", App.loginFlag));
        pairs.add(new BasicNameValuePair("subProductType", ""));
        // liuNian carries the year this report is bought for, so the unlock applies to that year.
        pairs.add(new BasicNameValuePair("liuNian", year));
        pairs.add(new BasicNameValuePair("liuYue", ""));
        pairs.add(new BasicNameValuePair("daYunNum", ""));
        pairs.add(new BasicNameValuePair("isSandBox", "0"));
        pairs.add(new BasicNameValuePair("loginOut", App.yesFlag));
        if (AppStorage.isGoogleChannel()) {
            pairs.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            pairs.add(new BasicNameValuePair("payChannel", payChannel));
        }
        pairs.add(new BasicNameValuePair("productId", "com.lunar_calendar.piliunian"));
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", pairs, handler, REQUEST_GOOGLE_IAP_LICENSE);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", pairs, handler, REQUEST_CHARGE);
        }
    }

    /**
     * Multiplied by 100 for the amount field; for example, 198 becomes "19800".
     */
    private int price = 198;

    private String getRechargeAmount() {
        // Concatenating with an empty string turns the int product into the String the request
        // pair needs.
        return price * 100 + "";
    }

    /**
     * The server returns a charge object, and its string form is handed to Pingpp. The payment
     * outcome arrives in onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
     */
    private void handleChargeResponse(String jsonStr) {
        JsonObjectResponse jsonResponse = new JsonObjectResponse(jsonStr);
        if (jsonResponse.success == true) {
            JSONObject retJson = jsonResponse.data;
            String charge = retJson.optString("charge");
            Pingpp.createPayment(getActivity(), charge);
        }
    }

    /**
     * EventBus calls this for a posted PaySuccessEvent. It restarts the screen unlocked, like
     * onPaySuccess, but without the toast.
     */
    @Subscribe
    public void ReportPaySuccedEvent(PaySuccessEvent event) {
        Intent intent = new Intent(this, BatchYearActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("isViewed", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // pay_result maps as follows: "success" unlocks the report, "fail" and "cancel" show
            // toasts, "invalid" reports the missing client app, and anything else counts as an
            // invalid payment.
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            if (result.equals("success")) {
                onPaySuccess();
            } else if (result.equals("fail")) {
                ToastUtils.showToast(this, "支付失败");
            } else if (result.equals("cancel")) {
                ToastUtils.showToast(this, "支付取消");
            } else if (result.equals("invalid")) {
                ToastUtils.showToast(this, "未安装微信客户端");
            } else {
                ToastUtils.showToast(this, "支付无效");
            }
        } else {
            //谷歌IAP支付
            if (iabHelper != null && !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 支付成功
     */
    private void onPaySuccess() {
        ToastUtils.showToast(this, "支付成功");
        viewed = true;
        Intent intent = new Intent(this, BatchYearActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("isViewed", true);
        startActivity(intent);
        finish();
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // The extra is used only when it is present and non-empty. The value "0" is mapped to the
        // current lunar year.
        if (getIntent().getStringExtra("year") != null && getIntent().getStringExtra("year").length() > 0) {
            year = getIntent().getStringExtra("year");
            if (year.equals("0")) {
                year = LunarUtils.getCurrentLunarYear() + "";
            }
        }
        viewed = getIntent().getBooleanExtra("isViewed", false);
        TextView liuNianTitle = (TextView) findViewById(R.id.liuNianTitle);
        titleImage = (ImageView) findViewById(R.id.iv_batch_year_title);
        liuNianTitle.setText(year + getResources().getString(R.string.batch_year_title));
        findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleImage.setImageResource(R.mipmap.icon_batch_year_title);
        summaryText = (TextViewVertical) findViewById(R.id.tv_content);
        summaryScroll = (HorizontalScrollView) findViewById(R.id.sv);
        // Gives the vertical text view the scroll handler defined further down.
        summaryText.setHandler(scrollHandler);
        batchRecyclerView = (RecyclerView) findViewById(R.id.rv_batch);
        vipBatchRecyclerView = (RecyclerView) findViewById(R.id.rv_batch_vip);
        monthAdapter = new MonthSummaryAdapter(getActivity());
        // VIP mode is fixed here from the intent, so a change in unlock state only shows after the
        // restart in onPaySuccess.
        monthAdapter.setVipMode(viewed);
        batchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        batchRecyclerView.setAdapter(monthAdapter);
        vipBatchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        vipBatchRecyclerView.setAdapter(monthAdapter);
    }

    private void bindListeners() {
        findViewById(R.id.ll_batch_year_no_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the locked block opens PayDialogActivity for product type piliunian and
                // passes it this year and the report name.
                Intent intent = new Intent(BatchYearActivity.this, PayDialogActivity.class);
                intent.putExtra("type", "piliunian");
                intent.putExtra("liuNian", year + "");
                intent.putExtra("reportName", "流年批命");
                startActivity(intent);
            }
        });
        monthAdapter.setStatusListener(new MonthSummaryAdapter.MonthStatusListener() {
            @Override
            public void onStatusClick(View v, int monthIndex, int dayIndex) {
                // Statuses are read as strings, and only "1" or "2" request details. Indexes are
                // sent 1-based: for example, monthIndex 0 and dayIndex 3 send month "1" and
                // gongWei "4".
                String checkStaus = monthAdapter.getMonths().get(monthIndex).getMonthStatus().get(dayIndex);
                if (checkStaus.equals("1") || checkStaus.equals("2")) {
                    requestMonthInfo(monthIndex + 1 + "", dayIndex + 1 + "", monthAdapter.getMonths().get(monthIndex).getMonthStatus().get(dayIndex));
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DisplayMetrics metric = getResources().getDisplayMetrics();
        float density = metric.density;  // 屏幕密度（像素比例：0.75/1.0/1.5/2.0/3.0）
        //字号大小限制
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        // Integer division happens before the float conversion. On a 1080x1920 screen, 1080/28 =
        // 38 and 1920/40 = 48, so the smaller value, 38, becomes textSize.
        float textSizeInit = width / 28;
        float textSizeDset = height / 40;
        textSize = textSizeInit > textSizeDset ? textSizeDset : textSizeInit;
        // Unlocked screens fetch the summary from the server. Locked ones render summaryJson at
        // once, then hide the text and show the pay block.
        if (viewed) {
            summaryScroll.setVisibility(View.VISIBLE);
            summaryText.setVisibility(View.VISIBLE);
            requestLiuNianInfo();
            hideView(R.id.ll_title_no_vip);
            showView(R.id.ll_title_vip);
            showView(R.id.rv_batch_vip);
            hideView(R.id.rv_batch);
            hideView(R.id.rl_no_vip);

        } else {
            summaryText.setVisibility(View.GONE);
            summaryScroll.setVisibility(View.GONE);
            handleSummaryResponse(summaryJson);
            showView(R.id.ll_title_no_vip);
            hideView(R.id.ll_title_vip);
            hideView(R.id.rv_batch_vip);
            showView(R.id.rv_batch);
            showView(R.id.rl_no_vip);
        }
    }

    /**
     * The reply comes back as REQUEST_LIU_NIAN_INFO and is rendered by handleSummaryResponse.
     */
    private void requestLiuNianInfo() {
        List<NameValuePair> pairs = HttpHandler.userParams();
        pairs.add(new BasicNameValuePair("liuNian", year));
        pairs.add(new BasicNameValuePair("contactId", App.loginFlag));
        HttpHandler.postAsync(App.baseUrl + "doushu/getDouShuPiLiuNianInfo", pairs, handler, REQUEST_LIU_NIAN_INFO);
    }

    /**
     * The reply comes back as REQUEST_MONTH_INFO and opens the detail dialog through
     * handleDayDetailResponse.
     */
    private void requestMonthInfo(String month, String gongwei, String monthStatus) {
        List<NameValuePair> pairs = HttpHandler.userParams();
        pairs.add(new BasicNameValuePair("lunarYear", year));
        pairs.add(new BasicNameValuePair("month", month));
        pairs.add(new BasicNameValuePair("gongWei", gongwei));
        pairs.add(new BasicNameValuePair("monthStatus", monthStatus));
        pairs.add(new BasicNameValuePair("contactId", App.loginFlag));
        HttpHandler.postAsync(App.baseUrl + "doushu/getDouShuMonthInfo", pairs, handler, REQUEST_MONTH_INFO);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_LIU_NIAN_INFO:
                handleSummaryResponse(msg.obj.toString());
                break;
            case REQUEST_MONTH_INFO:
                handleDayDetailResponse(msg.obj.toString());
                break;

            case REQUEST_IAP_VERIFY:
                App.getInstance().dismissDialogs();
                onSetPayResponse(msg.obj.toString());
                break;
            case REQUEST_CHARGE:
                handleChargeResponse(msg.obj.toString());
                break;
            case REQUEST_GOOGLE_IAP_LICENSE:
                if (AppStorage.isGoogleChannel()) {
                    // This dismiss matches the show in the pay listener, which also runs only on
                    // the Google channel.
                    loadingDialog.dismiss();
                }
                handleLicenseResponse(msg.obj.toString());
                break;
        }
    }

    /**
     * The dialog opens only when the reply's hasDaysDeatil flag is true. The keys are read exactly
     * as spelled, and the title and content come from gongWeiInfo and dayDeatilInfo.
     */
    private void handleDayDetailResponse(String jsonStr) {
        JsonObjectResponse jsonResponse = new JsonObjectResponse(jsonStr);
        if (jsonResponse.success) {
            JSONObject data = jsonResponse.data;
            boolean hasDayDetail = data.optBoolean("hasDaysDeatil", false);
            if (hasDayDetail) {
                if (dayDetailDialog == null) {
                    dayDetailDialog = new ScrollableTextDialog(getActivity());
                    dayDetailDialog.initView();
                }

                dayDetailDialog.setTitleAndContent(data.optString("gongWeiInfo"), data.optString("dayDeatilInfo"));
                dayDetailDialog.show();
            }
        }
    }
    /**
     * Computed in onResume before either summary path calls handleSummaryResponse, which applies
     * it to summaryText.
     */
    float textSize;

    /**
     * Built-in reply used for the locked view: twelve monthSummary entries with ten status codes
     * each, plus mainSummary. It is parsed the same way as a server reply.
     */
    private String summaryJson = "{\"code\":0,\"data\":{\"monthSummary\":[{\"monthInfo\":\"正月\",\"monthStatus\":[1,1,2,2,1,5,5,2,5,5]},{\"monthInfo\":\"二月\",\"monthStatus\":[3,4,3,2,1,2,1,5,1,1]},{\"monthInfo\":\"三月\",\"monthStatus\":[1,1,1,1,2,5,5,1,2,5]},{\"monthInfo\":\"四月\",\"monthStatus\":[2,3,2,3,2,1,1,5,1,2]},{\"monthInfo\":\"五月\",\"monthStatus\":[1,1,2,2,2,5,5,2,5,2]},{\"monthInfo\":\"六月\",\"monthStatus\":[3,3,3,3,1,2,2,1,2,1]},{\"monthInfo\":\"七月\",\"monthStatus\":[2,2,1,1,5,2,4,1,2,5]},{\"monthInfo\":\"八月\",\"monthStatus\":[3,4,3,3,2,1,1,2,1,2]},{\"monthInfo\":\"九月\",\"monthStatus\":[1,1,1,3,2,5,5,1,5,5]},{\"monthInfo\":\"十月\",\"monthStatus\":[3,4,2,5,1,2,2,5,2,1]},{\"monthInfo\":\"冬月\",\"monthStatus\":[2,2,1,1,5,5,1,1,3,5]},{\"monthInfo\":\"腊月\",\"monthStatus\":[3,2,3,3,1,1,1,5,1,2]}],\"mainSummary\":\"己\"},\"message\":\"ok\"}\n";
    private List<MonthSummaryModel> months = new ArrayList<>();
    /**
     * Sets the summary text and queues the scroll message. The month list and adapter data are
     * replaced only when monthSummary is non-empty; otherwise the adapter keeps its previous
     * months.
     */
    private void handleSummaryResponse(String jsonStr) {
        JsonObjectResponse jsonResponse = new JsonObjectResponse(jsonStr);
        if (jsonResponse.success) {
            summaryText.setTextSize(textSize);
            summaryText.setText(jsonResponse.data.optString("mainSummary"));
            if (scrollHandler != null) {
                // Sending a message instead of scrolling directly defers the scroll to a later
                // pass of the main loop, after the new text has been applied.
                scrollHandler.sendEmptyMessage(1);
            }

            JSONArray monthSummary = jsonResponse.data.optJSONArray("monthSummary");
            if (monthSummary != null && monthSummary.length() > 0) {
                months = new ArrayList<>();
                for (int i = 0; i < monthSummary.length(); i++) {
                    months.add(new MonthSummaryModel(monthSummary.optJSONObject(i)));
                }
                monthAdapter.setMonths(months);
                monthAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Scrolls horizontally by the full width that the vertical text view reports.
                    summaryScroll.scrollBy(summaryText.getTextWidth(), 0);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The helper is disposed and set to null so that the null check in onActivityResult skips
        // billing for any late result.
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
