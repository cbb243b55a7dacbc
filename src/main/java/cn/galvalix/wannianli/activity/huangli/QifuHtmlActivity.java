/*
 * Hosts a full-screen WebView that loads the page URL given in the launching Intent and exposes a
 * JavaScript bridge so the page can call native code. The "webType" extra picks the header. A
 * loading dialog shows the load percentage and is dismissed once progress reaches 100 or a page
 * finishes, and then the WebView is shown. Bridge calls for image saving, merit results and
 * location go through permission checks, and a missing location permission is reported back to the
 * page through obtainPosition. EventBus registration spans onCreate to onDestroy; a ResumeEvent
 * relaunches this screen with a rebuilt URL and finishes the current instance.
 */
package cn.galvalix.wannianli.activity.huangli;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.activity.myself.TitleWebActivity;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.network.ActivityHelper;
import cn.galvalix.wannianli.network.FadeAnimator;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.LunarUtils;
import cn.galvalix.wannianli.network.ToastUtils;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class QifuHtmlActivity extends BaseFullActivity {
    private WebView webView;
    private ImageView topImage;
    private View topBar;
    /**
     * Object registered as "QFGJsInterface"; its methods are the only entry points the page has
     * into native code.
     */
    private JsBridge jsBridge;
    private String url;
    public static final int REQUEST_CODE_DEFAULT = 1;
    /**
     * True until the first progress callback, so the loading dialog is shown once per activity
     * instance rather than on every progress tick.
     */
    private boolean firstProgress = true;
    private final int initialState = REQUEST_CODE_DEFAULT;
    private static final int REQUEST_CODE_STORAGE = 1;
    private static final int REQUEST_CODE_LOCATION = 2;
    /**
     * Created in initViews before the chrome client is set; showLoading creates one only if it is
     * still null.
     */
    private ZLoadingDialog loadingDialog = null;
    /**
     * Set when the bridge opens the coin purchase page.
     */
    private boolean buyPending = false;
    /**
     * Parsed payload from finishMerit; it keeps its previous value when the JSON fails to parse.
     */
    private JSONObject meritResult;
    /**
     * Empty means onResumeEvent builds the default index URL; otherwise it holds the URL passed to
     * goAddFilesActivity, to which the contactId is appended.
     */
    private String contactUrl = "";
    /**
     * Last track position chosen through goSelectMusic, replayed when closeOrOpenMusic turns music
     * back on; starts at "0".
     */
    private String musicPosition = "0";
    /**
     * Stopped, released and set to null by stopBgMusic, which every music path calls before doing
     * anything else.
     */
    private MediaPlayer bgPlayer = null;
    /**
     * Records which bridge call started the storage check: 0 for finishMerit, 1 for
     * saveImgWithUrl, and -1 until either runs.
     */
    private int pendingAction = -1;
    private String imageUrl = "";
    /**
     * Sent to the page as text by postPosition; a double zero becomes "0.0" in the script call.
     */
    double longitude = 0;
    double latitude = 0;
    /**
     * Separate from bgPlayer; created by playSound on first use and reused afterwards.
     */
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qifu_html);
        ActivityHelper.init(this);
        // Needed so onResumeEvent receives events; onDestroy unregisters, so the two calls must
        // stay paired.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        topImage = (ImageView) findViewById(R.id.top_view);
        topBar = findViewById(R.id.top_view1);
        webView = (WebView) findViewById(R.id.webView);
        // "loverpk" shows the plain bar sized to the status bar, and "mingxiang" only hides the
        // top image. Any other value, including a missing extra, shows the chant_top image sized
        // to the status bar; the literal-first equals keeps null from throwing.
        String flag = getIntent().getStringExtra("webType");
        if ("loverpk".equals(flag)) {
            topBar.setVisibility(View.VISIBLE);
            topImage.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topBar.getLayoutParams();
            layoutParams.height = getStatusBarHeight(this);
        } else if ("mingxiang".equals(flag)) {
            topImage.setVisibility(View.GONE);
            ActivityHelper.init(this);
        } else {
            topImage.setBackgroundResource(R.drawable.chant_top);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topImage.getLayoutParams();
            layoutParams.height = getStatusBarHeight(this);
            webView.setBackgroundResource(R.drawable.chant_top);
        }
        // Clears the WebView's own background so the page draws over whatever lies behind the
        // view.
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        configureWebSettings(webView);
        // The page to load; it must be passed as the "url" extra.
        url = getIntent().getStringExtra("url");
        Log.i("url--》", url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean allHandle = false;
                if (url.contains("web-qifu")) {
                    view.loadUrl(url);
                    allHandle = true;
                }
                return allHandle;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean allHandle = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.getUrl().toString().contains("web-qifu")) {
                        view.loadUrl(request.getUrl().toString());
                        allHandle = true;
                    }
                }
                return allHandle;
            }
        });
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                // Requests for KAITIFont.ttf are answered from the bundled kaiti.TTF resource
                // instead of the network. Any other URL, or a failure to build the response,
                // returns null so the WebView fetches the URL itself.
                if (url.contains("KAITIFont.ttf")) {
                    try {
                        return new WebResourceResponse("font/ttf", null, getClass().getResourceAsStream("/assets/fonts/kaiti.TTF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // While the view is still not visible, a finished page dismisses the dialog and
                // shows the view; once it is visible, later page loads leave the dialog alone.
                if (webView.getVisibility() != View.VISIBLE) {
                    hideLoading();
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // Created before the chrome client is set, so onProgressChanged always finds a dialog.
        loadingDialog = new ZLoadingDialog(QifuHtmlActivity.this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("onProgressChanged", newProgress + "");
                // The builder is reapplied on every tick and only the hint changes between ticks;
                // for example, progress 45 ends the hint with "45%".
                loadingDialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                        .setLoadingColor(Color.parseColor("#EB1818")) // 改变动画的颜色
                        .setHintText("加载中" + newProgress + "%") // 设置文字
                        .setHintTextSize(13.0F) // 设置字体大小 sp
                        .setHintTextColor(Color.parseColor("#EB1818")); // 设置字体颜色
                if (firstProgress) {
                    firstProgress = false;
                    loadingDialog.show();

                }
                loadingDialog.setHintText("加载中" + newProgress + "%");
                // At 100 with the view still hidden, the dialog is dismissed and the view fades in
                // after a 10 ms delay. Together with onPageFinished, either callback order ends
                // with the dialog gone and the view shown.
                if (newProgress == 100 && webView.getVisibility() != View.VISIBLE) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            FadeAnimator.animateState(webView, FadeAnimator.VisibilityState.STATE_SHOW, 10);
                        }
                    }, 10);
                }

            }
        });
        jsBridge = new JsBridge();
        // The bridge is added only from API 17, where only methods marked @JavascriptInterface are
        // reachable from script; below that, the page has no QFGJsInterface object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(jsBridge, "QFGJsInterface");
        }
    }

    @Subscribe
    public void onResumeEvent(ResumeEvent message) {
        // Reopens this screen instead of reloading it. If goAddFilesActivity stored a URL, the
        // current loginFlag is appended as contactId; otherwise the default index URL is built
        // with backType=yin and client A. The current instance then finishes, so one copy remains.
        Intent intent = new Intent(getActivity(), QifuHtmlActivity.class);
        if (!TextUtils.isEmpty(contactUrl)) {
            intent.putExtra("url", contactUrl + "&contactId=" + App.loginFlag);

        } else {
            intent.putExtra("url", App.baseUrl + "web-qifu-wnl/index.html?userId=" + App.shareFlag + "&contactId=" + App.loginFlag + "&backType=" + "yin" + "&version=" + AppStorage.getAppVersionName() + "&client=" + "A");
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void handleMessage(Message msg) {
        // Dismisses the dialog for every message, but parses only what 1, the reply that
        // requestYouYuanMatch posts under REQUEST_CODE_DEFAULT; other codes, such as -2 from
        // requestFoJingRecord, go no further.
        hideLoading();
        switch (msg.what) {
            case REQUEST_CODE_DEFAULT:
                showShareInfo(msg.obj.toString());
                break;
        }
    }

    private void showShareInfo(String str) {
        JsonObjectResponse response = new JsonObjectResponse(str);
        if (response.success) {
            // Hands shareInfo to the page's promotShowHide inside single quotes; an absent key
            // becomes an empty string through optString.
            webView.loadUrl("javascript:promotShowHide('" + response.data.optString("shareInfo") + "')");
        }
    }

    @Override
    public void onBackPressed() {
        // Tells the page about the back press before the default back handling runs; loadUrl does
        // not wait for the script to finish.
        webView.loadUrl("javascript:indexBack()");
        super.onBackPressed();
    }

    /**
     * WebView calls these methods on a background thread, not the main thread, which is why the
     * toasts are posted with runOnUiThread.
     */
    private class JsBridge {
        @JavascriptInterface
        public void backHome(String id1) {
            Log.i("QFGJsInterface", "backHome");
            getActivity().finish();
        }

        @JavascriptInterface
        public void buyTianBi(String statusBarHeight) {
            buyPending = true;
            Intent intent = new Intent(QifuHtmlActivity.this, TitleWebActivity.class);
            intent.putExtra("url", App.baseUrl + "web-qifu-wnl/subPage/coinBuy.html?" + "userId=" + App.shareFlag + "&version=" + AppStorage.getAppVersionName() + "&contactId=" + App.loginFlag + "&client=" + "A" + "&statusBarHeight=30" + "&language=" + AppStorage.getPaipanText() + "&client=" + "A" + "&timeZoneOffSet=" + LunarUtils.getTimezoneOffset());
            intent.putExtra("title", getResources().getString(R.string.pay_tb));
            startActivity(intent);
        }

        @JavascriptInterface
        public void saveImgWithUrl(String url) {
            Log.i("QFGJsInterface", "saveImgWithUrl");
            // 1 marks image saving as the action behind the coming storage check.
            pendingAction = 1;
            imageUrl = url;
            checkStoragePermission();
        }

        @JavascriptInterface
        public void goMyLuckProduct() {
            Log.i("QFGJsInterface", "goMyLuckProduct");
            runOnUiThread(() -> ToastUtils.show(QifuHtmlActivity.this, "去顺物"));
        }

        @JavascriptInterface
        public void goMineTask() {
            Log.i("QFGJsInterface", "goMineTask");
            runOnUiThread(() -> ToastUtils.show(QifuHtmlActivity.this, "去顺物"));
        }

        @JavascriptInterface
        public void goChargeActivity() {
            Log.i("QFGJsInterface", "goChargeActivity");
            runOnUiThread(() -> ToastUtils.show(QifuHtmlActivity.this, "去会员充值中心，去充值"));
        }

        @JavascriptInterface
        public void checkLocAuthority(String isNoque) {
            Log.i("QFGJsInterface", "checkLocAuthority");
            // Any value other than "fast" lets the system permission dialog appear; "fast" only
            // reports N to the page when a permission is missing. The argument must not be null.
            boolean needRequest = !isNoque.equals("fast");
            checkLocationPermission(needRequest);
        }

        @JavascriptInterface
        public void heHunMsg(String sex, String name) {
            Log.i("QFGJsInterface", "heHunMsg" + sex + "---" + name);
            runOnUiThread(() -> ToastUtils.show(QifuHtmlActivity.this, "去聊聊"));
        }

        @JavascriptInterface
        public void finishMerit(String json) {
            Log.i("finishMerit", json + "");
            try {
                // On malformed JSON the stack trace is printed, meritResult keeps its old value,
                // and the storage check still runs.
                meritResult = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pendingAction = 0;
            checkStoragePermission();
        }

        @JavascriptInterface
        public void goAddFilesActivity(String flag) {
            // "yin" clears contactUrl so the next ResumeEvent builds the default index URL; any
            // other value is kept as the URL to reopen.
            if ("yin".equals(flag)) {
                contactUrl = "";
            } else {
                contactUrl = flag;
            }
            getActivity().startActivity(new Intent(QifuHtmlActivity.this, AddPersonActivity.class));
        }

        @JavascriptInterface
        public void goleft(String json) {
        }

        @JavascriptInterface
        public void goHePan(String json) {

        }

        @JavascriptInterface
        public void goSelectMusic(String position) {
            // Stops any current track and remembers the position so closeOrOpenMusic("1") can
            // restart the same one.
            stopBgMusic();
            Log.e("go1json", position + "");
            musicPosition = position;
            playMusic(position);
        }

        @JavascriptInterface
        public void goPlayMusic(String position) {
            stopBgMusic();
            Log.e("go2json", position + "");
            // "0" means stop; any other value starts playback without changing musicPosition.
            if ("0".equals(position)) {
                stopBgMusic();
            } else {
                playMusic(position);
            }
        }


        @JavascriptInterface
        public void closeOrOpenMusic(String isOn) {
            Log.e("go3json", isOn + "");
            // "1" restarts the remembered track; any other value, including null, stops playback.
            if ("1".equals(isOn)) {
                playMusic(musicPosition);
            } else {
                stopBgMusic();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings(WebView mWebView) {
        WebSettings mWebSettings = mWebView.getSettings();
        // Compatibility mode lets an https page load some http subresources; the setting exists
        // only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Script is enabled from API 17, the same level at which the bridge is registered;
            // below that, script stays at its default off state.
            mWebSettings.setJavaScriptEnabled(true);
        }

        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    private void checkStoragePermission() {
        // Below API 23 permissions are granted at install time, so this goes straight to
        // onPermissionsGranted. From 23, a missing grant shows the explanatory toast only when the
        // system says a rationale is due, then requests with REQUEST_CODE_STORAGE, and the answer
        // arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.show(this, getResources().getString(R.string.tip_permission_write_external_storage));
                }
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
            } else {
                onPermissionsGranted();
            }
        } else {
            onPermissionsGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Cases are keyed by the codes passed to requestPermissions: 1 for storage and 2 for
        // location.
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                try {
                    // An empty result array means the request was interrupted, so nothing happens.
                    // Otherwise any permission collected in perList as denied shows the toast
                    // instead of proceeding.
                    if (grantResults.length > 0) {
                        List<String> perList = new ArrayList<>();
                        for (int i = 0; i < grantResults.length; i++) {
                            int result = grantResults[i];
                            String permission = permissions[i];
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                perList.add(permission);
                            }
                        }
                        if (perList.isEmpty()) {
                            onPermissionsGranted();
                        } else {
                            ToastUtils.show(this, getResources().getString(R.string.tip_permission_write_external_storage));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case REQUEST_CODE_LOCATION:
                try {
                    if (grantResults.length > 0) {
                        List<String> perList = new ArrayList<>();
                        for (int i = 0; i < grantResults.length; i++) {
                            int result = grantResults[i];
                            String permission = permissions[i];
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                perList.add(permission);
                            }
                        }
                        // For location, denial of any of the five requested permissions sends N to
                        // the page; when all are granted nothing is sent from here.
                        if (!perList.isEmpty()) {
                            postPosition("N");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    private void onPermissionsGranted() {
    }


    protected void showLoading() {
        // Builds the dialog with a fixed hint when initViews has not made one; only a dialog built
        // here is set to ignore outside touches.
        if (loadingDialog == null) {
            loadingDialog = new ZLoadingDialog(QifuHtmlActivity.this);
            loadingDialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                    .setLoadingColor(Color.parseColor("#EB1818")) // 改变动画的颜色
                    .setHintText("加载中...") // 设置文字
                    .setHintTextSize(13.0F) // 设置字体大小 sp
                    .setHintTextColor(Color.parseColor("#EB1818")); // 设置字体颜色
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays awake while this activity is in front; onPause turns this off again.
        LunarUtils.setKeepScreenOn(this,true);
    }

    @Override
    protected void handleCode(int result) {
        super.handleCode(result);
    }


    private void playMusic(String position) {
        // Every position takes the single default branch: any current player is stopped and
        // released, then bgPlayer, if present, is set to loop and started.
        switch (position) {
            default:
                stopBgMusic();
                try {
                    if (bgPlayer != null) {
                        bgPlayer.setLooping(true);
                        bgPlayer.start();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void stopBgMusic() {
        try {
            if (bgPlayer != null) {
                // Stop comes before release, and the field is set to null afterwards, so repeated
                // calls from the music methods and onDestroy skip the work once the player is
                // gone.
                bgPlayer.stop();
                bgPlayer.release();
                bgPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Music and the dialog are cleaned up and the EventBus subscription removed before the
        // WebView is destroyed.
        stopBgMusic();
        hideLoading();
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.destroy();
        }
    }

    public void playSound(String path) {
        try {
            if (player == null) {
                player = new MediaPlayer();
            }
            // Toggles: a call while a sound is playing stops it. Otherwise the player is reset,
            // given the new path and prepared asynchronously, and it starts in onPrepared. Any
            // exception, such as a bad path, is only printed.
            if (player.isPlaying()) {
                player.stop();
            } else {
                // 重置mediaplayer
                player.reset();
                player.setDataSource(path);
                // Prepare 预装载声音
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // 装载完毕回调
                        mediaPlayer.start();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestYouYuanMatch(String contactId) {
        // Shows the app-wide loading indicator and posts with REQUEST_CODE_DEFAULT, so the reply
        // reaches handleMessage and then showShareInfo; tianBi is always sent as "0".
        App.getInstance().showLoading(getActivity());
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", App.shareFlag));
        params.add(new BasicNameValuePair("contactId", contactId));
        params.add(new BasicNameValuePair("tianBi", "0"));
        HttpHandler.postAsync(App.baseUrl + "contact/youYuanRenMatch", params, handler, REQUEST_CODE_DEFAULT);
    }

    public void requestFoJingRecord() {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", App.shareFlag));
        params.add(new BasicNameValuePair("type", "E"));
        params.add(new BasicNameValuePair("foJing", "4"));
        // Posted under what -2, which handleMessage only answers by dismissing the dialog; called
        // from onPause, so each pause sends a record with type E and foJing 4.
        HttpHandler.postAsync(App.baseUrl + "/qifugong/foJingRecord.action", params, handler, -2);
    }

    private void prepareLocation() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        LunarUtils.setKeepScreenOn(this,false);
        requestFoJingRecord();
    }


    private void checkLocationPermission(boolean needRequest) {
        prepareLocation();
        // The five permissions are checked together, and nothing is sent to the page when all are
        // granted. If any is missing, needRequest chooses between the system dialog under
        // REQUEST_CODE_LOCATION and reporting N at once. Below API 23 nothing is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {

                }

                if (needRequest) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_LOCATION);
                } else {
                    postPosition("N");
                }

            }
        }
    }

    private void postPosition(final String position) {
        // Posted to the view because checkLocAuthority runs on the bridge thread, while WebView
        // methods must run on the UI thread. For example, zero coordinates with N produce
        // obtainPosition('0.0','0.0','N').
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:obtainPosition('" + longitude + "','" + latitude + "','" + position + "')");
            }
        });
    }
}
