/*
 * Shows one San He destiny chart (natal, decade, year, month, day, hour or minute) and sells the
 * written analysis of its palaces. The chart data comes from JavaScript functions in a hidden
 * WebView, which are called strictly one at a time through a queue. After the page loads, the
 * birthday is sent first and the returned token drives a chain: the user info, then 12 palace
 * texts, then 12 star lists, then the moving-star layers, and finally rendering in
 * SanHeMingPanView. Navigation taps rebuild the chart by restarting that chain. A server list
 * supplies the analysis items, and locked ones are paid for through Pingpp or Google in-app
 * billing, after which the item opens or the activity relaunches.
 */
package cn.galvalix.wannianli.activity.mingpan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.print.PrintHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.PrefsStore;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.PayDialogActivity;
import cn.galvalix.wannianli.activity.myself.MingPanSetingActivity;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.event.PaySuccessEvent;
import cn.galvalix.wannianli.jsbridge.JsBridgeE;
import cn.galvalix.wannianli.jsbridge.ResultListener;
import cn.galvalix.wannianli.paipan.GongWeiStyle;
import cn.galvalix.wannianli.paipan.MingPanData;
import cn.galvalix.wannianli.paipan.MingPanData.MingPanType;
import cn.galvalix.wannianli.paipan.PanInfo;
import cn.galvalix.wannianli.paipan.SanHeMingPanView;
import cn.galvalix.wannianli.paipan.StarDefinition;
import cn.galvalix.wannianli.adapter2.MingPanListAdapter;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.widget.PayDialogFragment;
import cn.galvalix.wannianli.network.DateUtil;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.LunarChart;
import cn.galvalix.wannianli.network.LunarUtils;
import cn.galvalix.wannianli.network.ToastUtils;
import cn.galvalix.wannianli.network.WheelPicker;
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

/**
 * Receives taps from the chart view (next, previous, pickers, palace and branch selection) through
 * PaipanViewListener, and purchase broadcasts through IabBroadcastListener.
 */
public class SanHePanActivity extends BaseFullActivity implements SanHeMingPanView.PaipanViewListener, IabBroadcastReceiver.IabBroadcastListener {
    private static final boolean debugEnabled = true;
    private static final String TAG = "SanHePanActivity";
    /**
     * Optional per-palace star arrays from the "startArray" extra. Element sectionIndex-1 belongs
     * to palace sectionIndex in the natal chart, and the whole array is sent with the
     * four-transformation request in time mode.
     */
    JSONArray startArray;
    /**
     * Optional per-palace name overrides from the "paiGongWei" extra. They are read by element
     * sectionIndex-1 when natal palace texts are filled.
     */
    JSONArray paiGongWeiArray;
    private SanHeMingPanView panView;
    /**
     * The four request codes are the message.what values that HttpHandler responses carry back
     * into handleMessage.
     */
    private static final int REQUEST_LIST = 1;
    private static final int REQUEST_CHARGE = 2;

    private static final int REQUEST_LICENSE = 3;
    private static final int REQUEST_VERIFY = 4;
    public static final String EXTRA_PAI_PAN_TYPE = "paiPanType";
    public static final String EXTRA_BAZI = "bazi";
    public static final String EXTRA_USER_PAI_PAN_TOKEN = "userPaiPanToken";
    public static final String EXTRA_TOKEN_MESSAGE = "tokenMessage";
    /**
     * Birthday string from the intent. It is evaluated as JavaScript to produce the user token,
     * and the single character before "时" is read as the hour-branch name.
     */
    private String jianBirthday;
    private String baziText;
    private MingPanType mingPanKind;
    /**
     * Year taken from the first field of the parsed birthday. It is the lower bound for yearly
     * navigation, and maxYear is derived from it.
     */
    private int birthYear;
    MingPanListAdapter panAdapter;
    /**
     * 120 labels for the year picker, built by initAgeAndLabels as either ages or calendar years.
     */
    private String[] yearLabels;
    private String[] dayuanNames;
    /**
     * Counts completed palaces while a chart loads. It goes from 0 to 12 and is reset to 0 between
     * the text pass and the star pass.
     */
    private int sectionIndex = 0;
    /**
     * One-based decade number. Navigation keeps it between 1 and 10, and it is sent both to the JS
     * section calls and to the list and charge requests.
     */
    private int daYunIndex = 1;
    /**
     * Hour-branch index from 0 to 11 used for hour and minute charts. The minute index below moves
     * in steps of 10.
     */
    private int liuShiIndex = LunarUtils.getCurrentHourIndex();
    private int liuFenIndex = LunarUtils.getMinuteOffset();

    /**
     * These are static, so they are shared by every instance and survive the relaunch done after a
     * payment. onCreate can override the year from the "liuNian" extra.
     */
    public static int baseYear = LunarUtils.getCurrentLunarYear();
    public static int baseMonth = LunarUtils.getLunarMonth();
    public static int baseDay = LunarUtils.getLunarDay();

    /**
     * Upper year bound for yearly navigation. initAgeAndLabels resets it to birthYear + 119.
     */
    private int maxYear = 2099;

    /**
     * Contact id from the intent. It filters the adapter list and is forwarded to the analysis
     * screen when it is non-empty.
     */
    private String otherUserId = "";
    /**
     * Token the JS side returns for the current birthday. It is embedded as the first argument of
     * every later chart command.
     */
    private String userToken = null;


    /**
     * One chart model per kind. Only the one matching mingPanKind is created, by its start or load
     * method, before the section requests read it.
     */
    private MingPanData xianTianPan = null;
    private MingPanData liuNianPan = null;
    private MingPanData daYunPan = null;
    private MingPanData liuYuePan = null;
    private MingPanData liuRiPan = null;
    private MingPanData liuShiPan = null;
    private MingPanData liuFenPan = null;


    private String pendingText = null;
    private boolean isPaiPanMine = false;
    /**
     * When set, a natal render is replaced once by a daily chart for the base date. The flag is
     * cleared first so that daily load cannot trigger it again.
     */
    private boolean needsRefresh = false;

    /**
     * Chart type from the intent: 0 natal, 1 decade, 2 year, 3 month, 4 day, 5 hour, 6 minute.
     * Types 7 to 11 are natal charts in time mode.
     */
    private int paiPanType = 0;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_LIST:
                requestIdle = true;
                onMingPanListLoaded(msg.obj.toString());
                break;
            case REQUEST_CHARGE:
                onChargeReceived(msg.obj.toString());

                break;
            case REQUEST_LICENSE:
                loadingDialog.dismiss();
                onLicenseLoaded(msg.obj.toString());

                break;
            case REQUEST_VERIFY:
                App.getInstance().dismissDialogs();
                onPurchaseVerified(msg.obj.toString());

                break;
        }
        super.handleMessage(msg);
    }

    /**
     * Hands the server's charge object to Pingpp, which opens the payment UI. The outcome returns
     * through onActivityResult under Pingpp.REQUEST_CODE_PAYMENT, and an unsuccessful response
     * shows nothing.
     */
    private void onChargeReceived(String result) {
        JsonObjectResponse responseModel = new JsonObjectResponse(result);
        if (responseModel.success) {
            String charge = responseModel.data.optString("charge");
            Pingpp.createPayment(getActivity(), charge);
        }
    }

    /**
     * EventBus handler for a payment reported elsewhere. It restarts this screen with the
     * birthday, bazi, token and type so the chart and list reload, and finishes the current
     * instance. Extras not copied here, such as the contact id and star arrays, are absent in the
     * new instance.
     */
    @Subscribe
    public void ReportPaySuccedEvent(PaySuccessEvent empty) {
        Intent intent = new Intent(this, SanHePanActivity.class);
        intent.putExtra(EXTRA_BAZI, baziText);
        intent.putExtra("PaiPanIsMine", false);

        intent.putExtra("PaiPanJSJianBirthday", jianBirthday);
        intent.putExtra(EXTRA_USER_PAI_PAN_TOKEN, userToken);
        intent.putExtra(EXTRA_PAI_PAN_TYPE, paiPanType);

        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pingpp reports "success", "fail", "cancel" or "invalid" in the "pay_result" extra. Only
        // success unlocks content, and every other value just shows a toast.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            requestIdle = false;
            String result = data.getExtras().getString("pay_result");
            data.getExtras().getString("error_msg");
            if (result.equals("success")) {
                //支付成功
                onPaymentSuccess();


            } else if (result.equals("fail")) {
                //支付失败
                ToastUtils.show(this, "支付失败");
            } else if (result.equals("cancel")) {
                //支付取消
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
    }

    private LoadingDialog2 loadingDialog;

    /**
     * accessCount holds the model picked in the pay dialog. Model 1 is the all-palace purchase,
     * which relaunches the whole screen. Any other model unlocks only the selected item and opens
     * it.
     */
    private void onPaymentSuccess() {
        ToastUtils.show(this, "支付成功");
        if (accessCount == 1) { //all
            Intent intent = new Intent(this, SanHePanActivity.class);
            intent.putExtra(EXTRA_BAZI, baziText);
            intent.putExtra("PaiPanIsMine", false);

            intent.putExtra("PaiPanJSJianBirthday", jianBirthday);
            intent.putExtra(EXTRA_USER_PAI_PAN_TOKEN, userToken);
            intent.putExtra(EXTRA_PAI_PAN_TYPE, paiPanType);

            startActivity(intent);
            finish();
        } else {
            // open analysis directly
            if (panAdapter != null && panAdapter.getItems() != null && panAdapter.getItems().size() > 0) {
                // The item must be marked viewed before openAnalysis runs, because openAnalysis
                // checks that flag to decide between the analysis screen and the pay dialog.
                panAdapter.getItems().get(selectedIndex).setViewed(true);
                panAdapter.notifyDataSetChanged();
            }

            openAnalysis(selectedIndex);
        }
    }

    //>>>>>>>>>>>>> google billing <<<<<<<<<<<<<<
    private RecyclerView panRecycler;
    protected static final String publicKey = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
    protected final int REQUEST_PAY = 1011;
    protected boolean billingReady = false;
    protected String licenseNumber = null;
    protected Purchase purchase = null;
    /**
     * Reads the intent extras and builds the list. A missing or malformed JSON extra leaves its
     * array null, and the fill methods then fall back to the plain palace setters. The paiPanType
     * switch then picks the title, list visibility, time mode and chart kind.
     */
    private void initViews() {
        TextView titleTv = (TextView) findViewById(R.id.san_he_title);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String startArraystr = getIntent().getStringExtra("startArray");
        String paiGongWeiStr = getIntent().getStringExtra("paiGongWei");
        if (paiGongWeiStr != null && paiGongWeiStr.length() > 0) {
            try {
                paiGongWeiArray = new JSONArray(paiGongWeiStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (startArraystr != null && startArraystr.length() > 0) {
            try {
                startArray = new JSONArray(startArraystr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jianBirthday = getIntent().getStringExtra("PaiPanJSJianBirthday");
        baziText = getIntent().getStringExtra(EXTRA_BAZI);
        otherUserId = getIntent().getStringExtra("PaiPanContactID");
        userToken = getIntent().getStringExtra(EXTRA_USER_PAI_PAN_TOKEN);
        panRecycler = (RecyclerView) findViewById(R.id.rv_pan);
        panRecycler.setLayoutManager(new LinearLayoutManager(this));
        panRecycler.setNestedScrollingEnabled(false);
        panAdapter = new MingPanListAdapter(this);
        panRecycler.setAdapter(panAdapter);

        paiPanType = getIntent().getIntExtra(EXTRA_PAI_PAN_TYPE, 0);

        // Types 1 to 3 raise pageSize to 800 before it is handed to the adapter below. Types 4 to
        // 6 hide the list, and the natal-based types 7 to 11 keep the list but switch on time
        // mode.
        switch (paiPanType) {
            case 0:
                isTimeMode = false;
                titleTv.setText(getResources().getString(R.string.paipan_xiantian));
                panRecycler.setVisibility(View.VISIBLE);
                mingPanKind = MingPanType.MingPan_XianTian;


                break;
            case 1:
                isTimeMode = false;
                pageSize = 800;

                titleTv.setText(getResources().getString(R.string.paipan_dayun));
                panRecycler.setVisibility(View.VISIBLE);
                mingPanKind = MingPanType.MingPan_DaYun;
                break;
            case 2:
                isTimeMode = false;
                titleTv.setText(getResources().getString(R.string.paipan_liunian));
                pageSize = 800;
                panRecycler.setVisibility(View.VISIBLE);
                mingPanKind = MingPanType.MingPan_LiuNian;
                break;
            case 3:
                isTimeMode = false;
                pageSize = 800;
                titleTv.setText(getResources().getString(R.string.paipan_liuyue));
                panRecycler.setVisibility(View.VISIBLE);
                mingPanKind = MingPanType.MingPan_LiuYue;
                break;
            case 4:
                isTimeMode = true;
                titleTv.setText(getResources().getString(R.string.paipan_liuri));
                panRecycler.setVisibility(View.GONE);
                mingPanKind = MingPanType.MingPan_LiuRi;
                break;
            case 5:
                isTimeMode = true;
                titleTv.setText(getResources().getString(R.string.paipan_liushi));
                panRecycler.setVisibility(View.GONE);
                mingPanKind = MingPanType.MingPan_LiuShi;
                break;
            case 6:
                isTimeMode = true;
                titleTv.setText(getResources().getString(R.string.paipan_liufen));
                panRecycler.setVisibility(View.GONE);
                mingPanKind = MingPanType.MingPan_LiuFen;
                break;

            case 7:
                isTimeMode = true;
                titleTv.setText(getResources().getString(R.string.paipan_dipan));
                panRecycler.setVisibility(View.VISIBLE);
                mingPanKind = MingPanType.MingPan_XianTian;
                break;
            case 8:
                isTimeMode = true;
                titleTv.setText(getResources().getString(R.string.paipan_renpan));
                panRecycler.setVisibility(View.VISIBLE);
                mingPanKind = MingPanType.MingPan_XianTian;
                break;
            case 9:
                isTimeMode = true;
                titleTv.setText("当前起盘");
                panRecycler.setVisibility(View.VISIBLE);
                mingPanKind = MingPanType.MingPan_XianTian;
                break;
            case 10:
                isTimeMode = true;
                titleTv.setText("当前起盘");
                panRecycler.setVisibility(View.VISIBLE);
                mingPanKind = MingPanType.MingPan_XianTian;
                break;
            case 11:
                isTimeMode = true;
                titleTv.setText("随机起盘");
                panRecycler.setVisibility(View.VISIBLE);
                mingPanKind = MingPanType.MingPan_XianTian;
                break;
        }

        // Runs after the switch so the enlarged limit for types 1 to 3 takes effect.
        panAdapter.setLimit(pageSize);

        panAdapter.setFilterText(otherUserId);
    }


    int pageSize = 500;
    boolean isTimeMode = false;
    /**
     * Fetches the analysis list for a chart type. It is skipped in time mode, and also for type 3
     * until the month chart exists, because its month value is sent. requestIdle allows only one
     * list request in flight. Type 1 adds the decade number, type 2 the year, and type 3 the year
     * plus month.
     */
    private void requestMingPanList(int type) {

        if (!isTimeMode && (type != 3 || liuYuePan != null)) {
            if (requestIdle) {
                requestIdle = false;
                List<NameValuePair> params = HttpHandler.userParams();
                params.add(new BasicNameValuePair("mingpanType", String.valueOf(type)));

                params.add(new BasicNameValuePair("contactId", App.loginFlag));

                switch (type) {

                    case 1:

                        params.add(new BasicNameValuePair("daYunIndex", String.valueOf(daYunIndex)));
                        break;

                    case 2:
                        params.add(new BasicNameValuePair("year", String.valueOf(baseYear)));
                        break;

                    case 3:

                        params.add(new BasicNameValuePair("year", String.valueOf(baseYear)));
                        params.add(new BasicNameValuePair("month", liuYuePan.getMonthValue()));
                        break;
                }
                HttpHandler.postAsync(App.baseUrl + "calendar/minpanList.mvc", params, handler, REQUEST_LIST);

            }
        }
    }

    /**
     * Gate for requestMingPanList. handleMessage sets it back to true when a list arrives, and a
     * Pingpp result sets it to false.
     */
    boolean requestIdle = true;

    private List<PanInfo> panItems = new ArrayList<>();

    /**
     * Replaces the adapter items only when the response holds a non-empty "mingPanList", so an
     * empty list keeps the previous items on screen. For decade charts the list is shown only for
     * decades 2 to 7.
     */
    private void onMingPanListLoaded(String result) {
        JsonObjectResponse responseModel = new JsonObjectResponse(result);
        if (responseModel.success) {
            JSONArray data = responseModel.data.optJSONArray("mingPanList");
            if (data != null && data.length() > 0) {

                int len = data.length();
                panItems = new ArrayList<>();

                for (int i = 0; i < len; i++) {
                    panItems.add(new PanInfo(data.optJSONObject(i)));
                }
                panAdapter.setItems(panItems);
                panAdapter.notifyDataSetChanged();
            }


            switch (paiPanType) {

                case 1:
                    if (daYunIndex > 1 && daYunIndex < 8) {
                        panRecycler.setVisibility(View.VISIBLE);
                    } else {
                        panRecycler.setVisibility(View.GONE);
                    }
                    break;


            }

        }
    }

    /**
     * Sizes the chart view to fill the screen below the status bar and title. The title is
     * measured with unspecified specs (0, 0). For example, a 1920 px screen with a 72 px status
     * bar and a 144 px title gives 1704 px. initWebView comes last because page loading starts the
     * whole data chain.
     */
    private void initPanView() {
        DisplayMetrics display = getResources().getDisplayMetrics();
        float density = display.density;
        int width = display.widthPixels;
        int height = display.heightPixels;
        
        panView = (SanHeMingPanView) findViewById(R.id.san_pan_view);
        if (AppStorage.getPaipanText().equals("1")) {
            // Traditional-character palace names are used when the display setting is "1".
            // openAnalysis maps simplified titles onto this array by index, so both arrays must
            // keep the same order.
            gongWeiNames = new String[]{"命宮", "事業", "財帛", "遷移", "夫妻", "福德", "疾厄", "田宅", "子女", "父母", "兄弟", "交友"};
            gongWeiNamesShort = new String[]{"命宮", "事業", "財帛", "夫妻"};

        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panView.getLayoutParams();
        Log.i("height--->", height + "width-->" + width);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title);
        titleLayout.measure(0, 0);
        titleLayout.getMeasuredWidth();
        int titleHeight = titleLayout.getMeasuredHeight();
        params.height = height - getStatusBarHeight(this) - titleHeight;
        panView.setLayoutParams(params);
        panView.setPaipanViewListener(this);

        bindAdapterListener();
        initWebView();
    }

    /**
     * A list tap passes the adapter position to openAnalysis. That position is also the index into
     * subProductCodes and gongWeiNames, so the list order must match those arrays.
     */
    private void bindAdapterListener() {
        panAdapter.setListener(new MingPanListAdapter.MingPanItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                openAnalysis(position);
            }
        });
    }

    private void checkStoragePermission() {
        //在Android6.0及以上系统时，需要授权
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.show(this, "自Android 6.0开始需要打开存储权限");
                }
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    private void printView(View imageView) {
        imageView.setDrawingCacheEnabled(true);

        imageView.buildDrawingCache();
        Bitmap bitmap = imageView.getDrawingCache();

        PrintHelper photoPrinter = new PrintHelper(getActivity());
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        photoPrinter.printBitmap("droids.jpg - test print", bitmap);
    }

    private void onPermissionGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the storage request. Any denied entry shows a toast, and only an
        // all-granted result reaches onPermissionGranted.
        switch (requestCode) {
            case 1:
                try {
                    if (grantResults.length > 0) {
                        List<String> deniedPermissions = new ArrayList<>();
                        for (int i = 0; i < grantResults.length; i++) {
                            int result = grantResults[i];
                            String permission = permissions[i];
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                //没有授权
                                deniedPermissions.add(permission);
                            }
                        }

                        if (deniedPermissions.isEmpty()) {
                            //说明权限都授权了
                            onPermissionGranted();
                        } else {
                            ToastUtils.show(this, "未授权存储权限，分享功能无法使用！请在设置中授权！");

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();


        // Reopens the tap gate that openAnalysis closes, so returning from another screen allows a
        // new selection.
        isSelectionEnabled = true;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_san_he_pan);
        String liuNianStr  = getIntent().getStringExtra("liuNian");
        if(!TextUtils.isEmpty(liuNianStr)){
            baseYear = Integer.valueOf(liuNianStr);
        }

        EventBus.getDefault().register(this);
        loadChecker = new PayDialogFragment();
        loadingDialog = new LoadingDialog2(getActivity());
        initViews();
        initPanView();

        bindAdapterListener();
        if (AppStorage.isGoogleChannel()) {
            initBilling();
        }

        // Model 0 buys one palace at 12 yuan and model 1 buys all palaces at 228 yuan. productId
        // and priceYuan are stored before the request methods read them through getPriceAmount.
        // With model 0 and a paiPanType outside 0 to 3, no request is sent.
        loadChecker.setListener(new PayDialogFragment.PayListener() {
            @Override
            public void onPaySelected(int model, int type) {
                if (AppStorage.isGoogleChannel()) {
                    loadingDialog.setLoadingText("加载中...");
                    loadingDialog.show();
                }
                accessCount = model;
                if (model == 0) {
                    productId = "com.wannianli.gwjx4";
                    priceYuan = 12;
                    switch (paiPanType) {
                        case 0:
                            requestGongWeiReport(model, type);
                            break;
                        case 1:
                            requestDaYunReport(model, type);
                            break;
                        case 2:
                            requestLiuNianReport(model, type);
                            break;
                        case 3:
                            requestLiuYueReport(model, type);
                            break;

                    }

                } else {
                    productId = "com.wannianli.allgwjx";
                    priceYuan = 228;
                    requestAllGongWeiReport(model, type);
                }
            }
        });

    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>.  Google Billing >>>>>>>>>>>>>>>>>>>>>>>>>
    protected IabHelper billingHelper;
    /**
     * After a successful setup, the inventory is queried so that an earlier, unconsumed purchase
     * of productId is verified and unlocked. A failed setup only clears billingReady.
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
                } catch (IabHelper.IabException ex) {
                    ex.printStackTrace();
                }
            }
        }
    };
    protected void initBilling() {

        billingHelper = new IabHelper(this, publicKey);
        billingHelper.enableDebugLogging(true);
        billingHelper.startSetup(setupListener);
    }

    /**
     * Looks up the purchase for the current productId. That id is empty until a pay option is
     * picked, and handlePurchase ignores a null purchase.
     */
    protected IabHelper.OnInventoryListener inventoryListener = new IabHelper.OnInventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {

            if (!result.isFailure()) {
                handlePurchase(inv.getPurchase(productId));
            }
        }
    };

    protected IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (result.isSuccess()) {
                //支付成功
                ToastUtils.show(SanHePanActivity.this, "支付成功");
                handlePurchase(info);
            } else {
                ToastUtils.show(SanHePanActivity.this, "支付失败");
            }
        }
    };

    /**
     * Keeps the purchase so onPurchaseVerified can consume it after the server replies, then sends
     * its product id, token and order id for verification.
     */
    protected void handlePurchase(Purchase purchase) {
        if (purchase != null) {
            this.purchase = purchase;
            String productId = purchase.getSku();
            String licence = purchase.getToken();
            String orderNo = purchase.getOrderId();
            if (AppStorage.isGoogleChannel() && orderNo.length() < 2) orderNo = "GPA.1234-5678-9000-00000";
            verifyGooglePurchase(productId, orderNo, licence);
        }
    }

    /**
     * Posts the purchase to the server. The reply returns as REQUEST_VERIFY, and handleMessage
     * dismisses the loading shown here before onPurchaseVerified runs.
     */
    protected void verifyGooglePurchase(String productId, String orderNo, String licence) {
        App.getInstance().showLoading(this);
        List<NameValuePair> param = HttpHandler.userParams();
        param.add(new BasicNameValuePair("productId", productId));
        param.add(new BasicNameValuePair("licence", licence));
        param.add(new BasicNameValuePair("orderNo", orderNo));
        param.add(new BasicNameValuePair("client", "A"));
        param.add(new BasicNameValuePair("contactId", App.loginFlag));
        param.add(new BasicNameValuePair("app", AppStorage.appFolderName));
        param.add(new BasicNameValuePair("version", AppStorage.getAppVersionName()));
        param.add(new BasicNameValuePair("signature", ""));
        param.add(new BasicNameValuePair("loginOut", App.yesFlag));
        HttpHandler.postAsync(App.baseUrl + "doushu/googleIapVerify", param, handler, REQUEST_VERIFY);

    }


    /**
     * The purchase is consumed whether or not the server accepted it, so the same consumable
     * product can be bought again later. Only an accepted purchase unlocks content.
     */
    private void onPurchaseVerified(String result) {
        JsonObjectResponse resp = new JsonObjectResponse(result);
        if (resp.success) {
            onPaymentSuccess();
        }
        consumePurchase(purchase);
    }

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

    @Override
    public void onBroadcastReceived() {
        try {
            billingHelper.queryInventoryAsync(inventoryListener);
        } catch (IabHelper.IabException e) {
            showErrorMessage("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * The license number from the server is passed as the developer payload of the purchase flow.
     * With no productId chosen, no flow is launched.
     */
    protected void onLicenseLoaded(String result) {
        JsonObjectResponse resp = new JsonObjectResponse(result);
        if (resp.success) {
            licenseNumber = resp.data.optString("licenseNumber");
            if (productId == null || productId.length() <= 0)
                return;

            launchPurchase(productId, licenseNumber);
        }
    }

    /**
     * Starts the Google purchase UI under REQUEST_PAY. Its result comes back through
     * onActivityResult to billingHelper.handleActivityResult and then to purchaseListener.
     */
    protected void launchPurchase(String productId, String licenseNumber) {
        if (productId != null && licenseNumber != null) {
            try {
                billingHelper.launchPurchaseFlow(this, productId, REQUEST_PAY, purchaseListener, licenseNumber);
            } catch (IabHelper.IabException e) {
                e.printStackTrace();
            }
        } else {
            showErrorMessage("获取支付凭证失败");
        }
    }

    void showErrorMessage(String message) {
        showAlert("Error: " + message);
    }

    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    //<<<<<<<<<<<<<<<<<<<<<<< End Google Billing <<<<<<<<<<<<<<<<<<<<

    //>>>>>>>>>>>>>>>>>>>>>>> 查看解盘结果 >>>>>>>>>>>>>>>>>>>>>>>>>>
    private boolean isSelectionEnabled = true;

    private void openAnalysis(int index) {
        // selectedIndex is stored even when the gate is closed, because the charge requests read
        // subProductCodes[selectedIndex] when a payment follows.
        selectedIndex = index;
        if (isSelectionEnabled) {
            isSelectionEnabled = false;
            // On an empty list the method returns with the gate still closed. onResume reopens it.
            if (panAdapter == null || panAdapter.getItems() == null || panAdapter.getItems().size() <= 0) {
                return;
            }

            if (panAdapter.getItems().get(index).isViewed()) {
                // The first two characters of the item title name the palace. For example, a title
                // starting "事业" gives "事业", which matches index 1 and becomes "事業" when
                // traditional names are on. The view then highlights that palace before it is
                // captured.
                String extract = panAdapter.getItems().get(index).getTitle().substring(0, 2);
                String gongweiNames[] = new String[]{"命宫", "事业", "财帛", "迁移", "夫妻", "福德", "疾厄", "田宅", "子女", "父母", "兄弟", "交友"};
                String paipanText = AppStorage.getPaipanText();
                if (paipanText.equals("1")) {
                    for (int i = 0; i < gongweiNames.length; i++) {
                        if (extract.equals(gongweiNames[i])) {
                            extract = gongWeiNames[i];
                            break;
                        }
                    }
                }

                panView.mingPanName = extract;
                Bitmap bitmap = captureGongWeiImage();
                // The cropped palace image is stored under "gongweiImage" for the analysis screen
                // to read, so it must be saved before that screen starts.
                PrefsStore.saveBitmap(getActivity(), "gongweiImage", bitmap);

                Intent intent = new Intent(this, MingPanAnalyActivity.class);
                intent.putExtra("gongWeiName", panAdapter.getItems().get(index).getTitle());
                intent.putExtra("mingPanType", paiPanType);
                intent.putExtra("types", panAdapter.getItems().get(index).getType());
                if (otherUserId != null && otherUserId.length() > 0) {
                    intent.putExtra("otherUserId", otherUserId);
                }

                // The analysis screen gets a chart-specific key: the decade number for decade
                // charts, the year for yearly charts, and the year plus month name for monthly
                // charts.
                switch (paiPanType) {
                    case 1:
                        intent.putExtra("subType", daYunIndex);
                        break;
                    case 2:
                        intent.putExtra("subType", baseYear);
                        break;
                    case 3:
                        intent.putExtra("subType", baseYear);
                        intent.putExtra("monthName", panView.paipan.getMonthName());
                        break;
                }
                isSelectionEnabled = true;
                startActivity(intent);
            } else {
                isSelectionEnabled = true;
                Intent intent = new Intent(this, PayDialogActivity.class);
                intent.putExtra("type", "mingpan");
                intent.putExtra("reportName", "古典解盘");
                startActivity(intent);
            }
        }
    }

    //-------------------------- payment ---------------------------------
    private void requestGongWeiReport(final int model, final int type) {
        if (type == 1) {
            payChannel = "wx";
        } else {
            payChannel = "alipay";
        }

        List<NameValuePair> param = HttpHandler.userParams();
        param.add(new BasicNameValuePair("productType", "gongweibaogao"));
        if (AppStorage.isGoogleChannel()) {
            param.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            param.add(new BasicNameValuePair("payChannel", payChannel));
        }
        param.add(new BasicNameValuePair("rechargeAmount", getPriceAmount()));
        param.add(new BasicNameValuePair("contactId", App.loginFlag));
        param.add(new BasicNameValuePair("subProductType", subProductCodes[selectedIndex]));
        param.add(new BasicNameValuePair("liuNian", ""));
        param.add(new BasicNameValuePair("liuYue", ""));
        param.add(new BasicNameValuePair("daYunNum", ""));
        param.add(new BasicNameValuePair("isSandBox", "0"));
        param.add(new BasicNameValuePair("loginOut", App.yesFlag));
        param.add(new BasicNameValuePair("productId", "com.lunar_calendar.xtgw"));
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", param, handler, REQUEST_LICENSE);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", param, handler, REQUEST_CHARGE);
        }

    }

    /**
     * Same flow as the palace report, with the current decade number sent as daYunNum.
     */
    private void requestDaYunReport(final int model, final int type) {
        if (type == 1) {
            payChannel = "wx";
        } else {
            payChannel = "alipay";
        }

        List<NameValuePair> param = HttpHandler.userParams();
        param.add(new BasicNameValuePair("productType", "dayungongwei"));
        if (AppStorage.isGoogleChannel()) {
            param.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            param.add(new BasicNameValuePair("payChannel", payChannel));
        }
        param.add(new BasicNameValuePair("rechargeAmount", getPriceAmount()));
        param.add(new BasicNameValuePair("contactId", App.loginFlag));
        param.add(new BasicNameValuePair("subProductType", subProductCodes[selectedIndex]));
        param.add(new BasicNameValuePair("liuNian", ""));
        param.add(new BasicNameValuePair("liuYue", ""));
        param.add(new BasicNameValuePair("daYunNum", daYunIndex + ""));
        param.add(new BasicNameValuePair("isSandBox", "0"));
        param.add(new BasicNameValuePair("loginOut", App.yesFlag));
        param.add(new BasicNameValuePair("productId", "com.lunar_calendar.xtgw"));
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", param, handler, REQUEST_LICENSE);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", param, handler, REQUEST_CHARGE);
        }
    }

    /**
     * Sends the current year as liuNian. On the Google channel it also replaces productId, so
     * onLicenseLoaded and the inventory query use this year-report product.
     */
    private void requestLiuNianReport(final int model, final int type) {
        if (type == 1) {
            payChannel = "wx";
        } else {
            payChannel = "alipay";
        }

        List<NameValuePair> param = HttpHandler.userParams();
        param.add(new BasicNameValuePair("productType", "liuniangongwei"));
        if (AppStorage.isGoogleChannel()) {
            param.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            param.add(new BasicNameValuePair("payChannel", payChannel));
        }
        param.add(new BasicNameValuePair("rechargeAmount", getPriceAmount()));
        param.add(new BasicNameValuePair("contactId", App.loginFlag));
        param.add(new BasicNameValuePair("subProductType", subProductCodes[selectedIndex]));
        param.add(new BasicNameValuePair("liuNian", baseYear + ""));
        param.add(new BasicNameValuePair("liuYue", ""));
        param.add(new BasicNameValuePair("daYunNum", ""));
        param.add(new BasicNameValuePair("isSandBox", "0"));
        param.add(new BasicNameValuePair("loginOut", App.yesFlag));
        if (AppStorage.isGoogleChannel()) {
            param.add(new BasicNameValuePair("productId", "com.zwdoushu.gwjx18"));
            productId = "com.zwdoushu.gwjx18";
        } else {
            param.add(new BasicNameValuePair("productId", "com.lunar_calendar.xtgw"));
        }
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", param, handler, REQUEST_LICENSE);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", param, handler, REQUEST_CHARGE);
        }
    }

    /**
     * Sends the year and the month value of the monthly chart, so liuYuePan must already exist.
     * The parameter set matches the other reports, only in a different order.
     */
    private void requestLiuYueReport(final int model, final int type) {
        if (type == 1) {
            payChannel = "wx";
        } else {
            payChannel = "alipay";
        }

        List<NameValuePair> param = HttpHandler.userParams();
        param.add(new BasicNameValuePair("productType", "liuyuegongwei"));
        param.add(new BasicNameValuePair("rechargeAmount", getPriceAmount()));
        param.add(new BasicNameValuePair("contactId", App.loginFlag));
        param.add(new BasicNameValuePair("subProductType", subProductCodes[selectedIndex]));
        param.add(new BasicNameValuePair("liuNian", baseYear + ""));
        param.add(new BasicNameValuePair("liuYue", liuYuePan.getMonthValue()));
        param.add(new BasicNameValuePair("daYunNum", ""));
        param.add(new BasicNameValuePair("isSandBox", "0"));
        param.add(new BasicNameValuePair("loginOut", App.yesFlag));
        if (AppStorage.isGoogleChannel()) {
            param.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            param.add(new BasicNameValuePair("payChannel", payChannel));
        }

        param.add(new BasicNameValuePair("productId", "com.lunar_calendar.xtgw"));
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", param, handler, REQUEST_LICENSE);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", param, handler, REQUEST_CHARGE);
        }
    }

    /**
     * Buys every palace at once, so subProductType is empty and selectedIndex is not used.
     */
    private void requestAllGongWeiReport(final int model, final int type) {
        if (type == 1) {
            payChannel = "wx";
        } else {
            payChannel = "alipay";
        }

        List<NameValuePair> param = HttpHandler.userParams();
        param.add(new BasicNameValuePair("productType", "allgongweianaly"));
        if (AppStorage.isGoogleChannel()) {
            param.add(new BasicNameValuePair("payChannel", "googleIap"));
        } else {
            param.add(new BasicNameValuePair("payChannel", payChannel));
        }
        param.add(new BasicNameValuePair("rechargeAmount", getPriceAmount()));
        param.add(new BasicNameValuePair("contactId", App.loginFlag));
        param.add(new BasicNameValuePair("subProductType", ""));
        param.add(new BasicNameValuePair("liuNian", ""));
        param.add(new BasicNameValuePair("liuYue", ""));
        param.add(new BasicNameValuePair("daYunNum", ""));
        param.add(new BasicNameValuePair("isSandBox", "0"));
        param.add(new BasicNameValuePair("loginOut", App.yesFlag));
        param.add(new BasicNameValuePair("productId", "com.lunar_calendar.qbjx"));
        if (AppStorage.isGoogleChannel()) {
            HttpHandler.postAsync(App.baseUrl + "doushu/googleIapLicenseNumber", param, handler, REQUEST_LICENSE);
        } else {
            HttpHandler.postAsync(App.baseUrl + "doushu/chargeRequest", param, handler, REQUEST_CHARGE);
        }

    }

    private String payChannel;
    /**
     * Product id for Google billing. It is set by the pay dialog or the year report and read by
     * the inventory query and onLicenseLoaded.
     */
    protected String productId = "";
    /**
     * Rebuilds the view's drawing cache so the capture shows the palace set in mingPanName, then
     * splits it into a 4 by 4 grid. The 12 border cells b1 to b12 run from the bottom row (third
     * column leftward), up the left edge, across the top and down the right edge. The palace whose
     * branch sits at earthlyBranches index j is cell b(j+1).
     */
    private Bitmap captureGongWeiImage() {
        panView.destroyDrawingCache();
        panView.setDrawingCacheEnabled(false);
        panView.buildDrawingCache();
        Bitmap cacheBitmap = panView.getDrawingCache();
        Bitmap gongWeiBitmap = null;
        Bitmap b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, b12;
        int mingGongIndex = -1;
        boolean flag = false;
        String mingGongStr = panView.mingPanName;
        // getBranchesByStar gives the branches that carry the name. The first one found in
        // earthlyBranches wins, and if none matches the method returns null.
        for (int i = 0; i < panView.paipan.getBranchesByStar(mingGongStr).length; i++) {
            for (int j = 0; j < panView.earthlyBranches.length; j++) {
                if (panView.paipan.getBranchesByStar(mingGongStr)[i].equals(panView.earthlyBranches[j])) {
                    mingGongIndex = j;
                    flag = true;
                    // Cells are a quarter of the width and height, with the multiplication done
                    // before the division. For an 800 by 800 cache each cell is 200 by 200, and b1
                    // starts at (400, 600).
                    b1 = Bitmap.createBitmap(cacheBitmap, cacheBitmap.getWidth() / 2, cacheBitmap.getHeight() * 3 / 4, cacheBitmap.getWidth() / 4, cacheBitmap.getHeight() / 4);
                    b2 = Bitmap.createBitmap(cacheBitmap, cacheBitmap.getWidth() / 4, cacheBitmap.getHeight() * 3 / 4, cacheBitmap.getWidth() / 4, cacheBitmap.getHeight() / 4);
                    b3 = Bitmap.createBitmap(cacheBitmap, 0, cacheBitmap.getHeight() * 3 / 4, cacheBitmap.getWidth() / 4, cacheBitmap.getHeight() / 4);
                    b4 = Bitmap.createBitmap(cacheBitmap, 0, cacheBitmap.getHeight() / 2, cacheBitmap.getWidth() / 4, cacheBitmap.getHeight() / 4);
                    b5 = Bitmap.createBitmap(cacheBitmap, 0, cacheBitmap.getHeight() / 4, cacheBitmap.getWidth() / 4, cacheBitmap.getHeight() / 4);
                    b6 = Bitmap.createBitmap(cacheBitmap, 0, 0, cacheBitmap.getWidth() / 4, cacheBitmap.getHeight() / 4);
                    b7 = Bitmap.createBitmap(cacheBitmap, cacheBitmap.getWidth() / 4, 0, cacheBitmap.getWidth() / 4, cacheBitmap.getHeight() / 4);
                    b8 = Bitmap.createBitmap(cacheBitmap, cacheBitmap.getWidth() / 2, 0, cacheBitmap.getWidth() / 4, cacheBitmap.getHeight() / 4);
                    b9 = Bitmap.createBitmap(cacheBitmap, cacheBitmap.getWidth() * 3 / 4, 0, cacheBitmap.getWidth() / 4, cacheBitmap.getHeight() / 4);
                    b10 = Bitmap.createBitmap(cacheBitmap, cacheBitmap.getWidth() * 3 / 4, cacheBitmap.getHeight() / 4, cacheBitmap.getWidth() / 4, cacheBitmap.getHeight() / 4);
                    b11 = Bitmap.createBitmap(cacheBitmap, cacheBitmap.getWidth() * 3 / 4, cacheBitmap.getHeight() / 2, cacheBitmap.getWidth() / 4, cacheBitmap.getHeight() / 4);
                    b12 = Bitmap.createBitmap(cacheBitmap, cacheBitmap.getWidth() * 3 / 4, cacheBitmap.getHeight() * 3 / 4, cacheBitmap.getWidth() / 4, cacheBitmap.getHeight() / 4);
                    //cacheBitmap是整张小屏幕的截图，
                    switch (mingGongIndex) {
                        case 0:
                            gongWeiBitmap = LunarUtils.concatHorizontal(0, PrefsStore.drawWatermark(b1, " ", panView.unitSize), PrefsStore.drawWatermark(b5, "会", panView.unitSize), PrefsStore.drawWatermark(b9, "会", panView.unitSize), PrefsStore.drawWatermark(b7, "照", panView.unitSize));
                            break;

                        case 1:
                            gongWeiBitmap = LunarUtils.concatHorizontal(0, PrefsStore.drawWatermark(b2, " ", panView.unitSize), PrefsStore.drawWatermark(b6, "会", panView.unitSize), PrefsStore.drawWatermark(b10, "会", panView.unitSize), PrefsStore.drawWatermark(b8, "照", panView.unitSize));
                            break;

                        case 2:
                            gongWeiBitmap = LunarUtils.concatHorizontal(0, PrefsStore.drawWatermark(b3, " ", panView.unitSize), PrefsStore.drawWatermark(b7, "会", panView.unitSize), PrefsStore.drawWatermark(b11, "会", panView.unitSize), PrefsStore.drawWatermark(b9, "照", panView.unitSize));
                            break;

                        case 3:
                            gongWeiBitmap = LunarUtils.concatHorizontal(0, PrefsStore.drawWatermark(b4, " ", panView.unitSize), PrefsStore.drawWatermark(b8, "会", panView.unitSize), PrefsStore.drawWatermark(b12, "会", panView.unitSize), PrefsStore.drawWatermark(b10, "照", panView.unitSize));
                            break;

                        case 4:
                            gongWeiBitmap = LunarUtils.concatHorizontal(0, PrefsStore.drawWatermark(b5, " ", panView.unitSize), PrefsStore.drawWatermark(b9, "会", panView.unitSize), PrefsStore.drawWatermark(b1, "会", panView.unitSize), PrefsStore.drawWatermark(b11, "照", panView.unitSize));
                            break;

                        case 5:
                            gongWeiBitmap = LunarUtils.concatHorizontal(0, PrefsStore.drawWatermark(b6, " ", panView.unitSize), PrefsStore.drawWatermark(b10, "会", panView.unitSize), PrefsStore.drawWatermark(b2, "会", panView.unitSize), PrefsStore.drawWatermark(b12, "照", panView.unitSize));
                            break;

                        case 6:
                            gongWeiBitmap = LunarUtils.concatHorizontal(0, PrefsStore.drawWatermark(b7, " ", panView.unitSize), PrefsStore.drawWatermark(b11, "会", panView.unitSize), PrefsStore.drawWatermark(b3, "会", panView.unitSize), PrefsStore.drawWatermark(b1, "照", panView.unitSize));
                            break;

                        case 7:
                            gongWeiBitmap = LunarUtils.concatHorizontal(0, PrefsStore.drawWatermark(b8, " ", panView.unitSize), PrefsStore.drawWatermark(b12, "会", panView.unitSize), PrefsStore.drawWatermark(b4, "会", panView.unitSize), PrefsStore.drawWatermark(b2, "照", panView.unitSize));
                            break;

                        case 8:
                            gongWeiBitmap = LunarUtils.concatHorizontal(0, PrefsStore.drawWatermark(b9, " ", panView.unitSize), PrefsStore.drawWatermark(b1, "会", panView.unitSize), PrefsStore.drawWatermark(b5, "会", panView.unitSize), PrefsStore.drawWatermark(b3, "照", panView.unitSize));
                            break;

                        case 9:
                            gongWeiBitmap = LunarUtils.concatHorizontal(0, PrefsStore.drawWatermark(b10, " ", panView.unitSize), PrefsStore.drawWatermark(b2, "会", panView.unitSize), PrefsStore.drawWatermark(b6, "会", panView.unitSize), PrefsStore.drawWatermark(b4, "照", panView.unitSize));
                            break;

                        case 10:
                            gongWeiBitmap = LunarUtils.concatHorizontal(0, PrefsStore.drawWatermark(b11, " ", panView.unitSize), PrefsStore.drawWatermark(b3, "会", panView.unitSize), PrefsStore.drawWatermark(b7, "会", panView.unitSize), PrefsStore.drawWatermark(b5, "照", panView.unitSize));
                            break;

                        case 11:
                            gongWeiBitmap = LunarUtils.concatHorizontal(0, PrefsStore.drawWatermark(b12, " ", panView.unitSize), PrefsStore.drawWatermark(b4, "会", panView.unitSize), PrefsStore.drawWatermark(b8, "会", panView.unitSize), PrefsStore.drawWatermark(b6, "照", panView.unitSize));
                            break;
                    }
                    break;
                }
            }
            if (flag) {
                break;
            }
        }


        return gongWeiBitmap;
    }
    //<<<<<<<<<<<<<<<<<<<<<<< -- 查看解盘结果 --<<<<<<<<<<<<<<<<<<<<<<<<<<<<


    private void initAgeAndLabels() {
        int startYear = birthYear;
        maxYear = startYear + 119;
        yearLabels = new String[120];
        for (int i = 0; i < 120; i++) {
            if (useAgeLabels) {

                yearLabels[i] = (i + 1) + "岁";
            } else {
                yearLabels[i] = "" + (startYear + i);
            }
        }
        dayuanNames = getActivity().getResources().getStringArray(R.array.dayuan);
    }

    private String genderText = null;

    private String mingJuText = null;
    private String solarBirthdayText = null;
    private String lunarBirthdayText = null;
    private String baziValue = null;
    private String zodiacText = null;

    private String mingZhuText = null;

    /**
     * Parses the getUserInfo result into the header texts. The birthday and lunar birthday are
     * "year-month-day-hour" strings. For example, "1990-5-12-8" becomes "阳历:1990年5月12日8时" and sets
     * birthYear to 1990. A missing required key throws and is caught, leaving the later fields
     * unset.
     */
    private void parseBaziInfo(String text) {
        try {
            JSONObject obj = new JSONObject(text);
            String gender = obj.getString("gender");
            gender = obj.getString("genderDescriptor") + gender;
            genderText = gender;
            // The bazi passed in the intent takes priority over the one computed by JS.
            if (baziText != null && baziText.length() > 0) {
                baziValue = baziText;
            } else {
                baziValue = obj.getString("bazi");
            }


            String birthStr = obj.getString("birthday");
            if (birthStr != null && birthStr.length() > 0) {
                String[] bsTokens = birthStr.split("-");
                solarBirthdayText = "阳历:" + bsTokens[0] + "年" + bsTokens[1] + "月" + bsTokens[2] + "日" + bsTokens[3] + "时";
                birthYear = Integer.parseInt(bsTokens[0]);
            }

            String lunarStr = obj.getString("lunarBirthday");
            String[] lsTokens = lunarStr.split("-");
            lunarBirthdayText = "阴历:" + lsTokens[0] + "年" + lsTokens[1] + "月" + lsTokens[2] + "日" + lsTokens[3] + "时";
            zodiacText = obj.getString("zodiac");
            initAgeAndLabels();
            String mingju = obj.optString("mingJu", null);
            if (mingju != null) {
                // Only the first three characters of the mingJu value are shown, followed by the
                // zodiac.
                mingJuText = "命局:" + mingju.substring(0, 3) + " " + zodiacText;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The header line is set only when both mingZhu and shenZhu are present in the palace JSON.
     */
    private void parseMingZhu(String mingPanText) {
        String mingZhuStr = null;
        String shenZhuStr = null;
        try {
            JSONObject obj = new JSONObject(mingPanText);
            mingZhuStr = obj.optString("mingZhu", null);
            shenZhuStr = obj.optString("shenZhu", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mingZhuStr != null && shenZhuStr != null) {
            mingZhuText = "命主:" + mingZhuStr + " 身主:" + shenZhuStr;
        }

    }

    /**
     * Single handler for every JS result, chosen by the code the call was queued with. The chain
     * is: 10028 token, then 10002 user info, which starts the chart. Then 10003 runs twelve times
     * for palace texts and 10004 twelve times for stars. Then 10006 and 10005 add the moving stars
     * before rendering. 10008 gives the current decade, and 10029 gives branch highlights.
     */
    private void onSectionLoaded(int code, String text) {

        switch (code) {
            case 10002:
                parseBaziInfo(text);
                // Each chart kind starts from the base date or index fields. With age labels on, a
                // yearly chart starts at birthYear + 1.
                switch (mingPanKind) {
                    case MingPan_XianTian:
                        startXianTian(xianTianOffset);
                        break;
                    case MingPan_DaYun:
                        requestDaYunPeriod();
                        break;
                    case MingPan_LiuNian:
                        if (useAgeLabels) {
                            baseYear = birthYear + 1;
                        }
                        loadLiuNianYear(baseYear);
                        break;
                    case MingPan_LiuYue:
                        startLiuYue(baseYear, baseMonth, null);
                        break;
                    case MingPan_LiuRi:
                        startLiuRi(baseYear, baseMonth, baseDay);
                        break;
                    case MingPan_LiuShi:
                        startLiuShi(baseYear, baseMonth, baseDay, liuShiIndex);
                        break;
                    case MingPan_LiuFen:
                        startLiuFen(baseYear, baseMonth, baseDay, liuShiIndex, liuFenIndex);
                        break;
                }
                break;
            case 10003:
                Log.i("str",text);
                // evaluateJavascript returns a JSON-encoded string. When the result is wrapped in
                // quotes, the outer quotes and all backslashes are removed to get the raw JSON
                // text.
                if(text.substring(0, 1).equals("\"")){
                    text=text.substring(1,text.length()-1).replace("\\","");
                }


                // Incremented before filling, so palaces are filled as 1 to 12 while the next
                // request asks for index sectionIndex, starting at 0. If filling fails, the
                // counter is rolled back and the same section is requested again.
                sectionIndex++;
                try {
                    fillSection(text, sectionIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                    sectionIndex--;

                }

                parseMingZhu(text);

                // After palace 12 the analysis list is requested and the counter is reset for the
                // star pass.
                if (sectionIndex == 12) {
                    requestMingPanList(paiPanType);
                    sectionIndex = 0;
                    requestSectionStars(0);
                } else {
                    requestSection(sectionIndex);
                }
                break;
            case 10004:
                sectionIndex++;
                fillSectionFromArray(text, sectionIndex);
                // After the twelfth star list, the moving-star steps begin. For natal charts
                // requestYunYao renders at once.
                if (sectionIndex == 12) {
                    sectionIndex = 0;
                    requestYunYao(0);
                } else {
                    requestSectionStars(sectionIndex);
                }
                break;
            // Moving stars with mode LiuYao are the last layer, so the chart is rendered right
            // after.
            case 10005: {
                applyXingYao(text, StarDefinition.StarMode.XingYao_LiuYao);
                showMingPan();
                break;
            }
            // Moving stars with mode YunYao come first. requestXingYao then either renders
            // directly (decade charts) or fetches the LiuYao layer.
            case 10006: {
                applyXingYao(text, StarDefinition.StarMode.XingYao_YunYao);

                requestXingYao(0);
                break;
            }
            case 10008: {
                Log.i("GET_DaYunPeriod--->", text.substring(1,text.length()-1).replace("\\",""));
                onDaYunPeriodLoaded(text.substring(1,text.length()-1).replace("\\",""));
                break;
            }
            case 10028:{
                // The token arrives as a quoted JSON string. Stripping the first and last
                // characters leaves the bare token used in every later command.
                userToken = text.substring(1,text.length()-1);
                Log.i("paipanjstoken__",userToken);
                //获取userinfo接口：
                requestUserInfo();
                break;
            }

            case 10029:{
                Log.i("SiHuaDeatil-->",text);
                try {
                    JSONArray array = new JSONArray(text);
                    if (array != null && array.length() > 0) {

                        siHuaList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            siHuaList.add(new GongWeiStyle(array.optJSONObject(i)));
                        }

                        // The highlight list applies to the branch chosen in onBranchSelected,
                        // whose chart and title were saved before the request.
                        panView.setPaipanWithHighlights(currentSection, currentSectionTitle, siHuaList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
    private List<GongWeiStyle> siHuaList = new ArrayList<>();
    /**
     * Starts the decade chart at the decade the JS reports as current, or 1 when the key is
     * missing or age labels are on.
     */
    private void onDaYunPeriodLoaded(String text) {
        try {
            JSONObject obj = new JSONObject(text);
            daYunIndex = obj.optInt("currentDaYun", 1);
            if (useAgeLabels) {
                daYunIndex = 1;
            }

            loadDaYunIndex(daYunIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void requestUserInfo() {
        // Every JS command passes its arguments as one quoted, comma-joined string, for example
        // getUserInfo("TOKEN").
        enqueueJsCall(10002, "getUserInfo(\"" + userToken + "\")", jsCallback);
    }

    private void requestDaYunPeriod() {
        // Asks for the current decade, based on the current lunar year.
        enqueueJsCall(10008, "getDaYunagePeriod(\"" + userToken + "," + LunarUtils.getCurrentLunarYear() + "\")", jsCallback);
    }
    /**
     * Builds the palace-text call for the current chart kind. Each kind adds its own date fields
     * ahead of the section index, and hour and minute charts pass the hour-branch name. The chart
     * model for that kind must already exist, since its month and day values are read here.
     */
    private void requestSection(int sectionIndex) {
        String jsCmd = null;

        switch (mingPanKind) {
            case MingPan_XianTian:
                jsCmd = "getXianTianMingPanSection(\"" + userToken + "," + sectionIndex + "\")";
                break;
            case MingPan_DaYun:
                jsCmd = "getDaYunMingPanSection(\"" + userToken + "," + daYunIndex + "," + sectionIndex + "\")";
                break;
            case MingPan_LiuNian:
                jsCmd = "getLiuNianMingPanSection(\"" + userToken + "," + baseYear + "," + sectionIndex + "\")";
                break;
            case MingPan_LiuYue:
                jsCmd = "getLiuYueMingPanSection(\"" + userToken + "," + baseYear + "," + liuYuePan.getMonthValue() + "," + sectionIndex + "\")";
                break;
            case MingPan_LiuRi:
                jsCmd = "getLiuRiMingPanSection(\"" + userToken + "," + baseYear + "," + liuRiPan.getMonthValue() + "," + liuRiPan.getChart().getDayValue() + "," + sectionIndex + "\")";
                break;
            case MingPan_LiuShi:
                jsCmd = "getLiuShiMingPanSection(\"" + userToken + "," + baseYear + "," + liuShiPan.getMonthValue() + "," + liuShiPan.getChart().getDayValue() + "," + LunarChart.getShiChenName(liuShiIndex) + "," + sectionIndex + "\")";
                break;
            case MingPan_LiuFen:
                jsCmd = "getLiuFenMingPanSection(\"" + userToken + "," + baseYear + "," + liuFenPan.getMonthValue() + "," + liuFenPan.getChart().getDayValue() + "," + LunarChart.getShiChenName(liuShiIndex) + "," + liuFenIndex + "," + sectionIndex + "\")";
                break;

        }
        Log.i("MingPanSection-->",jsCmd);
        enqueueJsCall(10003, jsCmd, jsCallback);
    }
    /**
     * Asks for the star list of one palace. Hour and minute charts both use the hour-chart
     * function.
     */
    private void requestSectionStars(int sectionIndex) {
        String jsCmd = null;
        String sectionStarsMethod = null;
        switch (mingPanKind) {

            case MingPan_XianTian:
                sectionStarsMethod = "getXianTianMingPanSectionStars";
                break;
            case MingPan_DaYun:
                sectionStarsMethod = "getDaYunMingPanSectionStars";
                break;
            case MingPan_LiuNian:
                sectionStarsMethod = "getLiuNianMingPanSectionStars";
                break;
            case MingPan_LiuYue:
                sectionStarsMethod = "getLiuYueMingPanSectionStars";
                break;
            case MingPan_LiuRi:
                sectionStarsMethod = "getLiuRiMingPanSectionStars";
                break;
            case MingPan_LiuShi:
                sectionStarsMethod = "getLiuShiMingPanSectionStars";
                break;
            case MingPan_LiuFen:
                sectionStarsMethod = "getLiuShiMingPanSectionStars";
                break;

        }
        jsCmd = sectionStarsMethod + "(\"" + userToken + "," + sectionIndex + "\")";
        Log.i("LiuShiSectionStars-->", jsCmd);
        enqueueJsCall(10004, jsCmd, jsCallback);
    }
    /**
     * Loads the LiuYao layer (flag 0). Natal and decade charts have no such layer and render
     * immediately.
     */
    private void requestXingYao(int sectionIndex) {
        String jsCmd = "";
        switch (mingPanKind) {

            case MingPan_XianTian:
                showMingPan();
                return;
            case MingPan_DaYun:
                showMingPan();
                return;
            case MingPan_LiuNian:
                jsCmd = "getLiuNianMingPanSectionXingYao(\"" + userToken + ",0\")";
                break;
            case MingPan_LiuYue:
                jsCmd = "getLiuYueMingPanSectionXingYao(\"" + userToken + ",0\")";
                break;
            case MingPan_LiuRi:
                jsCmd = "getLiuRiMingPanSectionXingYao(\"" + userToken + ",0\")";
                break;
            case MingPan_LiuShi:
                jsCmd = "getLiuShiMingPanSectionXingYao(\"" + userToken + ",0\")";
                break;
            case MingPan_LiuFen:
                jsCmd = "getLiuShiMingPanSectionXingYao(\"" + userToken + ",0\")";
                break;
        }
        enqueueJsCall(10005, jsCmd, jsCallback);
    }

    /**
     * Loads the YunYao layer (flag 1). Natal charts have neither moving layer, so they render at
     * once and skip requestXingYao.
     */
    private void requestYunYao(int sectionIndex) {
        String jsCmd = "";
        switch (mingPanKind) {

            case MingPan_XianTian:
                showMingPan();
                return;
            case MingPan_DaYun:
                jsCmd = "getDaYunMingPanSectionXingYao(\"" + userToken + ",1\")";
                break;
            case MingPan_LiuNian:
                jsCmd = "getLiuNianMingPanSectionXingYao(\"" + userToken + ",1\")";
                break;
            case MingPan_LiuYue:
                jsCmd = "getLiuYueMingPanSectionXingYao(\"" + userToken + ",1\")";
                break;
            case MingPan_LiuRi:
                jsCmd = "getLiuRiMingPanSectionXingYao(\"" + userToken + ",1\")";
                break;
            case MingPan_LiuShi:
                jsCmd = "getLiuShiMingPanSectionXingYao(\"" + userToken + ",1\")";
                break;
            case MingPan_LiuFen:
                jsCmd = "getLiuShiMingPanSectionXingYao(\"" + userToken + ",1\")";
                break;
        }
        enqueueJsCall(10006, jsCmd, jsCallback);
    }

    /**
     * Stores one palace's JSON text into the active chart. Natal charts use the name override at
     * index sectionIndex-1 when present. Decade charts refresh baseYear from the model's starting
     * age after every palace.
     */
    private void fillSection(String text, int sectionIndex) {

        switch (mingPanKind) {
            case MingPan_XianTian:
                if (paiGongWeiArray != null && paiGongWeiArray.length() > 0) {
                    xianTianPan.setPalaceTexts(sectionIndex, text, paiGongWeiArray.optString(sectionIndex - 1));
                }else{
                    xianTianPan.setPalaceText(sectionIndex, text);
                }
                break;

            case MingPan_DaYun:
                daYunPan.setPalaceText(sectionIndex, text);
                baseYear = daYunPan.getYunAge();
                break;
            case MingPan_LiuNian:
                liuNianPan.setPalaceText(sectionIndex, text);
                break;
            case MingPan_LiuYue:
                liuYuePan.setPalaceText(sectionIndex, text);
                break;
            case MingPan_LiuRi:
                liuRiPan.setPalaceText(sectionIndex, text);
                break;
            case MingPan_LiuShi:
                liuShiPan.setPalaceText(sectionIndex, text);
                break;
            case MingPan_LiuFen:
                liuFenPan.setPalaceText(sectionIndex, text);
                break;


        }


    }

    /**
     * Stores one palace's star list. Natal charts add the matching star array from the intent when
     * it is present.
     */
    private void fillSectionFromArray(String array, int sectionIndex) {

        switch (mingPanKind) {
            case MingPan_XianTian:
                if (startArray != null && startArray.length() > 0) {
                    xianTianPan.setPalaceStars(sectionIndex, array, startArray.optJSONArray(sectionIndex - 1));
                }else{
                    xianTianPan.setPalaceValue(sectionIndex, array);
                }
                break;
            case MingPan_DaYun:
                daYunPan.setPalaceValue(sectionIndex, array);

                break;
            case MingPan_LiuNian:
                liuNianPan.setPalaceValue(sectionIndex, array);

                break;
            case MingPan_LiuYue:
                liuYuePan.setPalaceValue(sectionIndex, array);

                break;
            case MingPan_LiuRi:
                liuRiPan.setPalaceValue(sectionIndex, array);

                break;
            case MingPan_LiuShi:
                liuShiPan.setPalaceValue(sectionIndex, array);

                break;
            case MingPan_LiuFen:
                liuFenPan.setPalaceValue(sectionIndex, array);

                break;

        }


    }

    /**
     * Adds a moving-star layer, chosen by mode, to the chart of the current kind.
     */
    private void applyXingYao(String text, StarDefinition.StarMode mode) {

        switch (mingPanKind) {
            case MingPan_XianTian:
                xianTianPan.initStars(mode, text);
                break;
            case MingPan_DaYun:
                daYunPan.initStars(mode, text);
                break;
            case MingPan_LiuNian:
                liuNianPan.initStars(mode, text);
                break;
            case MingPan_LiuYue:
                liuYuePan.initStars(mode, text);
                break;
            case MingPan_LiuRi:
                liuRiPan.initStars(mode, text);
                break;
            case MingPan_LiuShi:
                liuShiPan.initStars(mode, text);
                break;
            case MingPan_LiuFen:
                liuFenPan.initStars(mode, text);
                break;


        }

    }

    private void showMingPan() {
        // Setting isLoading to true reopens the navigation gate, since the tap handlers act only
        // while it is true.
        isLoading = true;

        App.getInstance().dismissDialogs();
        panView.setBaziInfo(genderText + " " + mingJuText, solarBirthdayText, lunarBirthdayText, mingZhuText, baziValue, isPaiPanMine, useAgeLabels, birthYear, isTimeMode);
        // The life-palace name must match the chart's palace names, so the traditional form is
        // used when traditional text is on.
        String mingGongName = AppStorage.getPaipanText().equals("1") ? "命宮" : "命宫";
        switch (mingPanKind) {
            case MingPan_XianTian:
                if (needsRefresh) {
                    needsRefresh = false;
                    startLiuRi(baseYear, baseMonth, baseDay);
                } else {
                    panView.setPaipan(xianTianPan, mingGongName);
                }
                break;
            case MingPan_DaYun:
                panView.setPaipan(daYunPan, mingGongName);
                break;
            case MingPan_LiuNian:
                panView.setPaipan(liuNianPan, mingGongName);
                break;
            case MingPan_LiuYue:
                panView.setPaipan(liuYuePan, mingGongName);
                break;
            case MingPan_LiuRi:
                panView.setPaipan(liuRiPan, mingGongName);
                break;
            case MingPan_LiuShi:
                panView.setPaipan(liuShiPan, mingGongName);
                break;
            case MingPan_LiuFen:
                panView.setPaipan(liuFenPan, mingGongName);
                break;

        }

    }

    private void showMingPanEmpty() {
        isLoading = true;

        App.getInstance().dismissDialogs();
        panView.setBaziInfo("", "", "", mingZhuText, "", isPaiPanMine, useAgeLabels, birthYear, isTimeMode);
        String mingGongName = AppStorage.getPaipanText().equals("1") ? "命宮" : "命宫";
        switch (mingPanKind) {
            case MingPan_XianTian:
                if (needsRefresh) {
                    needsRefresh = false;
                    startLiuRi(baseYear, baseMonth, baseDay);
                } else {
                    panView.setPaipan(xianTianPan, mingGongName);
                }
                break;
            case MingPan_DaYun:
                panView.setPaipan(daYunPan, mingGongName);
                break;
            case MingPan_LiuNian:
                panView.setPaipan(liuNianPan, mingGongName);
                break;
            case MingPan_LiuYue:
                panView.setPaipan(liuYuePan, mingGongName);
                break;
            case MingPan_LiuRi:
                panView.setPaipan(liuRiPan, mingGongName);
                break;
            case MingPan_LiuShi:
                panView.setPaipan(liuShiPan, mingGongName);
                break;
            case MingPan_LiuFen:
                panView.setPaipan(liuFenPan, mingGongName);
                break;

        }

    }

    /**
     * Keeps the year between birthYear and maxYear. With a birth year of 1990, a request for 1985
     * loads 1990. The list is requested for the clamped year, and then palace 0 starts the section
     * chain.
     */
    private void loadLiuNianYear(int year) {

        if (year < birthYear) {
            year = birthYear;
            baseYear = year;
        }
        if (year > maxYear) {
            year = maxYear;
            baseYear = year;
        }
        baseYear = year;

        requestMingPanList(paiPanType);
        mingPanKind = MingPanType.MingPan_LiuNian;
        liuNianPan = new MingPanData(year);
        requestSection(0);
    }

    /**
     * Shows a loading indicator and the analysis list only for decades 2 to 7, then rebuilds the
     * decade chart. baseYear is set to that decade's starting age from the model.
     */
    private void loadDaYunIndex(int index) {
        App.getInstance().showLoading(getActivity());

        daYunIndex = index;
        Log.i("getDayYunBegin-->dayun1",daYunIndex+"");


        if (daYunIndex > 1 && daYunIndex < 8) {
            panRecycler.setVisibility(View.VISIBLE);
            requestMingPanList(paiPanType);
        } else {
            panRecycler.setVisibility(View.GONE);
        }
        mingPanKind = MingPanType.MingPan_DaYun;
        daYunPan = new MingPanData(MingPanType.MingPan_DaYun, daYunIndex);
        baseYear = daYunPan.getYunAge();
        requestSection(0);
    }

    /**
     * Sets the static base date and a fresh monthly model before the first section request reads
     * its month value.
     */
    private void startLiuYue(int year, int month, String name) {
        App.getInstance().showLoading(getActivity());
        baseYear = year;
        baseMonth = month;
        mingPanKind = MingPanType.MingPan_LiuYue;
        liuYuePan = new MingPanData(baseYear, baseMonth);
        requestSection(0);
    }

    private void startLiuRi(int year, int month, int day) {
        App.getInstance().showLoading(getActivity());
        baseYear = year;
        baseMonth = month;
        baseDay = day;
        mingPanKind = MingPanType.MingPan_LiuRi;
        liuRiPan = new MingPanData(baseYear, baseMonth, baseDay);
        requestSection(0);
    }

    private void startLiuShi(int year, int month, int day, int index) {
        App.getInstance().showLoading(getActivity());
        baseYear = year;
        baseMonth = month;
        baseDay = day;
        liuShiIndex = index;
        mingPanKind = MingPanType.MingPan_LiuShi;
        liuShiPan = new MingPanData(year, month, day, index);
        requestSection(0);
    }

    private void startLiuFen(int year, int month, int day, int hourIndex, int minuteIndex) {
        App.getInstance().showLoading(getActivity());
        baseYear = year;
        baseMonth = month;
        baseDay = day;
        liuShiIndex = hourIndex;
        liuFenIndex = minuteIndex;
        mingPanKind = MingPanType.MingPan_LiuFen;
        liuFenPan = new MingPanData(year, month, day, hourIndex, minuteIndex);
        requestSection(0);
    }

    /**
     * The natal model is keyed by the hour-branch offset, so changeShiChen and this method rebuild
     * the chart for a different hour.
     */
    private void startXianTian(int dayIndex) {
        App.getInstance().showLoading(getActivity());
        mingPanKind = MingPanType.MingPan_XianTian;
        xianTianPan = new MingPanData(dayIndex, "");
        requestSection(0);
    }


    /**
     * The pay model last picked: 0 for one palace, 1 for all. onPaymentSuccess branches on it.
     */
    int accessCount = 0;
    PayDialogFragment loadChecker;
    int selectedIndex = 0;
    /**
     * Product codes in the same order as gongWeiNames, indexed by selectedIndex.
     */
    private String[] subProductCodes = new String[]{"minggong", "shiyegong", "caibogong", "qianyigong", "fuqigong",
            "fudegong", "shentigong", "tianzhaigong", "zinvgong", "fumugong", "xiongdigong", "jiaoyougong"};
    private int priceYuan = 228;
    private String[] gongWeiNames = new String[]{"命宫", "事业", "财帛", "迁移", "夫妻", "福德", "疾厄", "田宅", "子女", "父母", "兄弟", "交友"};
    private String[] gongWeiNamesShort = new String[]{"命宫", "事业", "财帛", "夫妻"};
    private final int pageStep = 1;

    /**
     * Converts yuan to fen as a string. For example, 228 becomes "22800".
     */
    private String getPriceAmount() {
        return (priceYuan * 100) + "";
    }


    /**
     * True only while a finished chart is on screen. The next and previous handlers clear it to
     * ignore further taps until showMingPan sets it again, or set it back themselves when a bound
     * is hit.
     */
    boolean isLoading = false;
    boolean useAgeLabels = false;
    private String endOfListMessage = "到头了，不能点击了！";

    /**
     * Advances the chart by one step. The bounds are: hour offset 11 for natal charts, decade 10,
     * year maxYear, the lunar month count of the year, the day count of the month, hour index 11,
     * and a minute index of 109 or more. The minute index grows by 10 per tap.
     */
    @Override
    public void onPanTypeSelected(MingPanType type) {
        if (isLoading) {
            isLoading = false;
            switch (type) {
                case MingPan_XianTian:
                    if (xianTianOffset < 11) {
                        xianTianOffset++;
                        changeShiChen(xianTianOffset);
                    }else{
                        isLoading = true;
                        ToastUtils.show(this, endOfListMessage);
                    }
                    break;
                case MingPan_DaYun:
                    if (daYunIndex < 10) {
                        daYunIndex++;
                        loadDaYunIndex(daYunIndex);
                    } else {
                        ToastUtils.show(this, endOfListMessage);
                        isLoading = true;
                    }
                    break;

                case MingPan_LiuNian:

                    // The year moves first and is undone if it exceeds maxYear. Month and day
                    // reset to the first of the year either way.
                    baseYear++;
                    baseMonth = 1;
                    baseDay = 1;

                    if (baseYear > maxYear) {
                        baseYear--;
                        isLoading = true;
                        ToastUtils.show(this, endOfListMessage);
                    } else {
                        loadLiuNianYear(baseYear);
                    }
                    break;
                case MingPan_LiuYue:
                    baseDay = 1;
                    if (LunarChart.getMonthCount(baseYear) > baseMonth) {

                        baseMonth++;
                        String monthTitle = LunarUtils.getMonthTitle(baseYear, this.liuYuePan.text);
                        startLiuYue(baseYear, baseMonth, monthTitle);
                    } else {
                        isLoading = true;
                        ToastUtils.show(this, endOfListMessage);
                    }
                    break;
                case MingPan_LiuRi:
                    if (LunarChart.getDayCount(baseYear, baseMonth) > baseDay) {
                        baseDay++;
                        startLiuRi(baseYear, baseMonth, baseDay);
                    } else {
                        isLoading = true;
                        ToastUtils.show(this, endOfListMessage);

                    }
                    break;
                case MingPan_LiuShi:
                    if (liuShiIndex < 11) {
                        liuShiIndex++;
                        startLiuShi(baseYear, baseMonth, baseDay, liuShiIndex);
                    } else {
                        isLoading = true;
                        ToastUtils.show(this, endOfListMessage);
                    }
                    break;
                case MingPan_LiuFen:
                    if (liuFenIndex < 109) {
                        liuFenIndex += 10;
                        startLiuFen(baseYear, baseMonth, baseDay, liuShiIndex, liuFenIndex);
                    } else {
                        isLoading = true;
                        ToastUtils.show(this, endOfListMessage);
                    }
                    break;
            }
        }

    }


    /**
     * Steps the chart back. The lower bounds are: hour offset 0, decade 1, year birthYear, month
     * 1, day 1, hour index 0, and a minute index of 10 or less.
     */
    @Override
    public void onRegionOneClicked(MingPanType type) {
        if (isLoading) {
            isLoading = false;

            switch (type) {
                case MingPan_XianTian:
                    if (xianTianOffset >= 1) {
                        xianTianOffset--;
                        changeShiChen(xianTianOffset);
                    } else {
                        isLoading = true;
                        ToastUtils.show(this, endOfListMessage);
                    }
                    break;
                case MingPan_DaYun:
                    if (daYunIndex > 1) {
                        daYunIndex--;
                        loadDaYunIndex(daYunIndex);
                    } else {
                        isLoading = true;
                        ToastUtils.show(this, endOfListMessage);

                    }
                    break;

                case MingPan_LiuNian:
                    baseMonth = 1;
                    baseDay = 1;

                    if (baseYear <= birthYear) {
                        isLoading = true;
                        ToastUtils.show(this, endOfListMessage);
                    } else {
                        baseYear--;
                        loadLiuNianYear(baseYear);
                    }
                    break;
                case MingPan_LiuYue:

                    if (baseMonth != 1) {
                        baseMonth--;
                        String monthTitle = LunarUtils.getMonthTitle(baseYear, this.liuYuePan.text);
                        startLiuYue(baseYear, baseMonth, monthTitle);
                    } else {

                        isLoading = true;
                        ToastUtils.show(this, endOfListMessage);
                    }
                    break;
                case MingPan_LiuRi:
                    if (baseDay != 1) {
                        baseDay--;
                        startLiuRi(baseYear, baseMonth, baseDay);
                    } else {
                        isLoading = true;

                        ToastUtils.show(this, endOfListMessage);
                    }
                    break;
                case MingPan_LiuShi:
                    if (liuShiIndex >= 1) {
                        liuShiIndex--;
                        startLiuShi(baseYear, baseMonth, baseDay, liuShiIndex);
                    } else {
                        isLoading = true;

                        ToastUtils.show(this, endOfListMessage);
                    }
                    break;
                case MingPan_LiuFen:
                    if (liuFenIndex > 10) {
                        liuFenIndex -= 10;
                        startLiuFen(baseYear, baseMonth, baseDay, liuShiIndex, liuFenIndex);
                    } else {
                        isLoading = true;
                        ToastUtils.show(this, endOfListMessage);
                    }
                    break;
            }
        }
    }

    /**
     * Opens a picker for the current kind. The gate reopens immediately, because a picker choice
     * starts its own load. Natal charts do nothing here.
     */
    @Override
    public void onRegionTwoClicked(MingPanType type) {
        if (isLoading) {
            isLoading = false;
            switch (type) {
                case MingPan_XianTian:
                    isLoading = true;
                    break;

                case MingPan_DaYun:
                    showDaYunPicker();
                    isLoading = true;
                    break;

                case MingPan_LiuNian:
                    showLiuNianPicker();
                    isLoading = true;
                    break;

                case MingPan_LiuYue:
                    showLiuYuePicker();
                    isLoading = true;
                    break;

                case MingPan_LiuRi:
                    showLiuRiPicker();
                    isLoading = true;
                    break;
                case MingPan_LiuShi:
                    showShiChenPicker();
                    isLoading = true;
                    break;
            }
        }
    }

    /**
     * Returns the index of the last matching name, or 0 (the first palace) when nothing matches.
     * For example, "财帛" gives 2.
     */
    private int findIndex(String mingPanName, String[] names) {
        Log.i("getPosition", mingPanName + "----");
        int position = 0;
        for (int i = 0; i < names.length; i++) {
            Log.i("getPosition", "---------" + names[i] + "----");

            if (names[i].equals(mingPanName)) {
                position = i;
                Log.i("getPosition", i + "--||--");

            }

        }
        return position;
    }

    /**
     * A palace tap on the chart opens the same analysis as a list tap. Monthly charts look the
     * name up in the four-name list.
     */
    @Override
    public void onPanTypeAndNameSelected(MingPanType type, String mingPanName) {
        switch (type) {
            case MingPan_XianTian:
                openAnalysis(findIndex(mingPanName, gongWeiNames));
                break;
            case MingPan_DaYun:
                openAnalysis(findIndex(mingPanName, gongWeiNames));
                break;
            case MingPan_LiuNian:
                openAnalysis(findIndex(mingPanName, gongWeiNames));
                break;
            case MingPan_LiuYue:
                openAnalysis(findIndex(mingPanName, gongWeiNamesShort));
                break;
            default:
                break;
        }
    }

    MingPanData currentSection;
    String currentSectionTitle;

    /**
     * Saves the selected chart and title for the 10029 reply. Natal charts in time mode with star
     * arrays use the call that carries the arrays.
     */
    @Override
    public void onBranchSelected(MingPanData data, String title, int index) {
        currentSection = data;
        currentSectionTitle = title;
        switch (currentSection.getType()) {
            case MingPan_XianTian: {
                if (isTimeMode && startArray != null && startArray.length() > 0) {

                    requestSiHuaWithArray(index, startArray);
                } else {


                    requestSiHua(index);
                }
                break;
            }
            default:

                requestSiHua(index);
                break;

        }
    }

    /**
     * The star array is appended as a JavaScript literal after the quoted string. ",true" inside
     * the string marks this variant.
     */
    public void requestSiHuaWithArray(int sectionIndex, JSONArray starArray) {
        enqueueJsCall(10029, ("getGongWeiSiHuaDeatil(\"" + userToken + "," + sectionIndex + ",true\"," + starArray + ")"), jsCallback);
    }

    public void requestSiHua(int sectionIndex) {
        enqueueJsCall(10029, ("getGongWeiSiHuaDeatil(\"" + userToken + "," + sectionIndex + "\")"), jsCallback);
    }



    /**
     * Opens the outer-level picker: decades for natal and decade charts, years for monthly charts,
     * months for daily charts and days for hour charts.
     */
    @Override
    public void onRegionFourClicked(MingPanType type) {
        switch (type) {
            case MingPan_XianTian:
                showDaYunPicker();
                break;
            case MingPan_DaYun:
                showDaYunPicker();
                break;
            case MingPan_LiuYue:
                showNianPicker();
                break;
            case MingPan_LiuRi:
                showLiuRiMonthPicker();
                break;
            case MingPan_LiuShi:
                showLiuShiDatePicker();
                break;
            default:
                break;
        }
    }

    private void showDaYunPicker() {
        WheelPicker picker = new WheelPicker();
        picker.create(getActivity(), "选择大运", dayuanNames, new WheelPicker.OnItemSelectListener() {
            @Override
            public void select(int index, String text) {
                // Picker rows are zero-based and decades are one-based, so row 0 loads decade 1.
                loadDaYunIndex(index + 1);
            }
        }).show();
    }

    private void showLiuNianPicker() {
        WheelPicker picker = new WheelPicker();
        String title = useAgeLabels ? "选择岁数" : "选择流年";
        picker.create(getActivity(), title, yearLabels, new WheelPicker.OnItemSelectListener() {
            @Override
            public void select(int index, String text) {
                // With age labels, the "岁" suffix is dropped and the age is added to birthYear.
                // For example, "5岁" with a birth year of 1990 gives 1995.
                if (useAgeLabels) {
                    String substring = text.substring(0, text.length() - 1);
                    Log.i("year", "" + Integer.parseInt(substring));
                    baseYear = Integer.parseInt(substring) + birthYear;
                } else {
                    baseYear = Integer.parseInt(text);
                }

                baseMonth = 1;
                baseDay = 1;
                loadLiuNianYear(baseYear);
            }
        }).show();
    }

    private void showLiuYuePicker() {
        WheelPicker picker = new WheelPicker();
        picker.create(getActivity(), "选择月份", liuYuePan.getChart().getMonthNames(), new WheelPicker.OnItemSelectListener() {
            @Override
            public void select(int index, String text) {
                // Picker rows are zero-based months, so row 0 is month 1. The day resets to 1.
                baseMonth = index + 1;
                baseDay = 1;
                startLiuYue(baseYear, baseMonth, text);
            }
        }).show();
    }

    private void showShiChenPicker() {
        WheelPicker picker = new WheelPicker();
        picker.create(getActivity(), "选择时辰", LunarChart.getShiChenNames(), new WheelPicker.OnItemSelectListener() {
            @Override
            public void select(int index, String text) {
                liuShiIndex = index;
                // Picking a new hour resets the minute index to 1.
                liuFenIndex = 1;

                startLiuShi(baseYear, baseMonth, baseDay, liuShiIndex);
            }
        }).show();
    }

    private void showLiuRiPicker() {
        WheelPicker picker = new WheelPicker();
        picker.create(getActivity(), "选择日期", liuRiPan.getChart().getDayNames(), new WheelPicker.OnItemSelectListener() {
            @Override
            public void select(int index, String text) {
                baseDay = index + 1;
                startLiuRi(baseYear, baseMonth, baseDay);
            }
        }).show();
    }

    private void showNianPicker() {
        WheelPicker picker = new WheelPicker();
        picker.create(getActivity(), "选择年份", yearLabels, new WheelPicker.OnItemSelectListener() {
            @Override
            public void select(int index, String text) {
                // Years from 2050 onward are refused with a toast. Otherwise the monthly chart
                // restarts at the first month of the chosen year.
                if (Integer.parseInt(text) >= 2050) {
                    ToastUtils.show(SanHePanActivity.this, "请选择2050年前");
                } else {
                    baseYear = Integer.parseInt(text);
                    baseMonth = 1;
                    baseDay = 1;

                    startLiuYue(baseYear, baseMonth, "正月");
                }
            }
        }).show();
    }

    private void showLiuRiMonthPicker() {
        WheelPicker picker = new WheelPicker();
        picker.create(getActivity(), "选择月份", liuRiPan.getChart().getMonthNames(), new WheelPicker.OnItemSelectListener() {
            @Override
            public void select(int index, String text) {
                baseMonth = index + 1;
                startLiuRi(baseYear, baseMonth, baseDay);
            }
        }).show();
    }

    private void showLiuShiDatePicker() {
        WheelPicker picker = new WheelPicker();
        picker.create(getActivity(), "选择日期", liuShiPan.getChart().getDayNames(), new WheelPicker.OnItemSelectListener() {
            @Override
            public void select(int index, String text) {
                // Picking a new day resets the hour to the first branch and the minute index to 1.
                baseDay = index + 1;

                liuShiIndex = 0;
                liuFenIndex = 1;

                startLiuShi(baseYear, baseMonth, baseDay, liuShiIndex);
            }
        }).show();
    }
    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    /////js请求
    private WebView webView;
    /**
     * Hour-branch character cut from the birthday. Its index seeds xianTianOffset, which next and
     * previous move between 0 and 11.
     */
    private String shiChenName = "";
    private int xianTianOffset = 0;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        JsBridgeE jsBridge = JsBridgeE.getInstance();
        webView = (WebView) findViewById(R.id.san_he_list_wv);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(jsBridge, "SiHuaJSData");
        webView.loadUrl("file:///android_asset/sanhePan/tiangonggong.html");
        JsBridgeE.getInstance().setJSDataCallBackListener(jsDataListener);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The configuration call (code 0, no callback) is queued ahead of the
                        // birthday call, so the serial queue applies the settings first.
                        enqueueJsCall(0, MingPanSetingActivity.buildConfigCommand(), null);

                        try {
                            // A birthday that is null or has no "时" throws here. The exception is
                            // caught, and no chart load is started.
                            shiChenName = jianBirthday.substring(jianBirthday.indexOf("时") - 1, jianBirthday.indexOf("时"));
                            xianTianOffset = LunarChart.getShiChenIndex(shiChenName);
                            requestPaiPanJs(jianBirthday);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    public void requestPaiPanJs(String jianBirthday) {
        // The birthday string itself is evaluated as the script, and its result arrives under code
        // 10028 as the token.
        enqueueJsCall(10028, (jianBirthday), jsCallback);
    }

    private void changeShiChen(int xianTianOffset) {
        // Replaces every occurrence of the current hour character with the new branch name minus
        // "时", so the birthday is re-run for another hour.
        String shichen = LunarChart.getShiChenName(xianTianOffset).replace("时", "");
        String jianBirthDay = this.jianBirthday;
        jianBirthDay = jianBirthDay.replace(jianBirthDay.substring(jianBirthDay.indexOf("时") - 1, jianBirthDay.indexOf("时")), shichen);

        requestPaiPanJs(jianBirthDay);

    }

    /**
     * FIFO queue of JS calls. The head is the call in flight and stays queued until completeJsCall
     * removes it.
     */
    private ArrayList<JsRequest> pendingJsCalls = new ArrayList<>();
    private boolean jsRunning = false;

    private static class JsRequest {

        public int backCode = 0;
        public String script = null;
        public ResultListener callback = null;

        public JsRequest(int backCode, String script, ResultListener callback) {
            this.backCode = backCode;
            this.script = script;
            this.callback = callback;
        }
    }

    /**
     * Queues the call and starts it if nothing is running. It always returns true.
     */
    private boolean enqueueJsCall(int backCode, String script, ResultListener callback) {

        JsRequest jsRequest = new JsRequest(backCode, script, callback);

        pendingJsCalls.add(jsRequest);
        runNextJsCall();
        return true;
    }

    private ResultListener jsCallback = new ResultListener() {
        @Override
        public void onResult(int code, String result) {
            onSectionLoaded(code, result);
        }
    };

    // Runs the first queued call unless one is already waiting for its result
    private void runNextJsCall() {
        if (!jsRunning) {
            jsRunning = true;
        } else {
            return;
        }

        // With an empty queue the flag is released. Otherwise the head is run but not removed, so
        // a later result can still be matched to it.
        if (pendingJsCalls.size() == 0) {
            jsRunning = false;
        } else {
            JsRequest request = pendingJsCalls.get(0);
            evaluateJsRequest(request);
        }
    }

    /**
     * Tells the bridge which code to report, then runs the script on the main thread. From KitKat
     * on, the evaluateJavascript return value can also complete the call. Older versions use
     * loadUrl and rely on the bridge callback alone.
     */
    private void evaluateJsRequest(final JsRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JsBridgeE.getInstance().setBackCode(request.backCode);
                Log.e(TAG, "JS Run : Old : " + request.script);

                final String script = "javascript:" + request.script;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String result) {
                            deliverResult(result);
                        }

                        public void deliverResult(final String result) {
                            Log.e(TAG, "JS BackCode : " + request.backCode + " , Str : " + result);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The bridge may have answered this call already.
                                    if (pendingJsCalls.indexOf(request) == 0) {
                                        completeJsCall(request.backCode, result);
                                    }
                                }
                            });
                        }
                    });

                } else {
                    webView.loadUrl(script);
                }
            }
        });
    }

    /**
     * Completes the first queued call with the given code, not necessarily the head. It runs the
     * callback, removes the call and starts the next one. A code matching no queued call changes
     * nothing.
     */
    private void completeJsCall(int backCode, String result) {
        ResultListener callback;
        int i = 0;
        int count = pendingJsCalls.size();
        while (i < count) {
            JsRequest request = pendingJsCalls.get(i);
            if (request.backCode != backCode) {
                i++;
                continue;
            }

            callback = request.callback;
            if (callback != null) {
                callback.onResult(request.backCode, result);
            }

            pendingJsCalls.remove(request);
            jsRunning = false;
            runNextJsCall();
            return;
        }
    }

    private String wrapJsCall(String func) {
        if (func.endsWith(";")) {
            func = func.replace(";", "");
        }
        String script = "";
        if (func.endsWith("()") || func.endsWith("();")) {
            func = func.replace("()", "").replace(";", "");
            script += ("\"" + func + "\"");
        } else {
            int start = func.indexOf("(");
            int end = func.length();
            String methodName = func.substring(0, start);
            String methodParams = func.substring(start + 1, end - 1);
            script += ("\"" + methodName + "\"" + "," + methodParams);
        }
        script = "javascript:AndroidFacade.invoke(" + script + ")";
        return script;
    }

    /**
     * Bridge callbacks arrive off the main thread, so completion is posted to the handler to keep
     * queue access on the main thread.
     */
    private JsBridgeE.JsDataCallbackE jsDataListener = new JsBridgeE.JsDataCallbackE() {

        @Override
        public void onResult(final int backCode, final String str) {
            Log.e(TAG, "JS BackCode : " + backCode + " , Str : " + str);
            handler.post(new Runnable() {
                @Override
                public void run() {

                    completeJsCall(backCode, str);
                }
            });
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (billingHelper != null) {
            try {
                billingHelper.dispose();
            } catch (IabHelper.IabException e1) {
                e1.printStackTrace();
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();

            } catch (Exception e3) {
                e3.printStackTrace();

            }
            billingHelper = null;
        }
    }
    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
}
