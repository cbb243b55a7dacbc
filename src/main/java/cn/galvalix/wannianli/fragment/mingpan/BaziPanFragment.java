/*
 * Shows a BaZi chart by feeding the current contact's data into script functions of a local HTML
 * page in a WebView and listing the results in a RecyclerView. Script calls go through a queue
 * that runs one call at a time; each call is keyed by a result code, and its result arrives either
 * from evaluateJavascript or from the JsBridgeA data callback. Both paths post to the fragment's
 * handler and end in onCallResult, which pops the matching call, runs its listener and dispatches
 * the next call. The listener chain runs as follows: the user-info call (10031) yields a token,
 * which triggers the optional calibration call (10035) and the basic-info call (10032). The JSON
 * from the basic-info call fills the adapter and starts an HTTP request for solar-term data, which
 * comes back as handler message MSG_JIEQI.
 */
package cn.galvalix.wannianli.fragment.mingpan;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.myself.MingPanSetingActivity;
import cn.galvalix.wannianli.adapter2.BaZiAdapter;
import cn.galvalix.wannianli.adapter2.BaziChartAdapter;
import cn.galvalix.wannianli.base.BaseFragment;
import cn.galvalix.wannianli.bean.mingpanbean.BaZiBasicInfo;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.jsbridge.JsBridgeA;
import cn.galvalix.wannianli.jsbridge.JsErrorCodes;
import cn.galvalix.wannianli.jsbridge.ResultListener;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * The extra constructor taking a StringBuffer needs this suppression; a fragment recreated by the
 * system uses the no-argument constructor and has no baziParts.
 */
@SuppressLint("ValidFragment")
public class BaziPanFragment extends BaseFragment {

    public static final String ARGUMENT_KEY = "ARGUMENT";
    private final static String TAG = "BaziPanFragment";
    private final static int MSG_JIEQI = 5;

    private static final boolean ENABLED = true;
    private WebView webView;

    private String userInfoScript;
    private String userId;
    private BaziChartAdapter pillarView;

    private BaZiAdapter adapter;
    private boolean dataLoaded = false;
    private List<String> titles = new ArrayList<>();
    private List<String> pillarTitles = new ArrayList<>();

    private String token = "";
    List<String> solarTerms = new ArrayList<>();


    /**
     * Shared listener that routes every queued call that has a result to handleCallback, keyed by
     * the call's code.
     */
    private ResultListener callback = new ResultListener() {
        @Override
        public void onResult(int code, String result) {
            handleCallback(code, result);
        }
    };

    // a queued script call waiting for its result code
    private static class PendingCall {
        public int code = 0;
        public String script = null;
        public ResultListener callback = null;

        public PendingCall(int code, String script, ResultListener callback) {
            this.code = code;
            this.script = script;
            this.callback = callback;
        }
    }

    private ArrayList<PendingCall> pendingCalls = new ArrayList<>();
    /**
     * True while a dispatched call is waiting for its result; processNextCall does nothing while
     * it is set.
     */
    private boolean busy = false;

    public static BaziPanFragment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_KEY, content);
        BaziPanFragment fragment = new BaziPanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * JsBridgeA invokes this from the WebView's JavaScript thread; posting to the handler keeps
     * all queue access on the handler thread.
     */
    private JsBridgeA.JsDataCallback jsDataListener = new JsBridgeA.JsDataCallback() {
        @Override
        public void onResult(int code, String data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onCallResult(code, data);
                }
            });
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        // EventBus registration here is balanced by unregister in onDestroyView.
        rootView = inflater.inflate(getLayoutId(), null);
        EventBus.getDefault().register(this);
        initData();
        initViews();
        onViewInflated();
        return rootView;
    }

    private void onViewInflated() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bazi_pan;
    }

    @Override
    protected void initViews() {
        // The lists are cleared first so that a recreated view does not append duplicate titles
        // for the adapter.
        titles.clear();
        titles.add(getResources().getString(R.string.riqi_text));
        titles.add(getResources().getString(R.string.zhuxing_text));
        titles.add(getResources().getString(R.string.tiangan_text));
        titles.add(getResources().getString(R.string.dizhi_text));
        titles.add(getResources().getString(R.string.canggan_text));
        titles.add(getResources().getString(R.string.fuxing_text));
        titles.add(getResources().getString(R.string.nayin_text));
        titles.add(getResources().getString(R.string.xingyun_text));
        titles.add(getResources().getString(R.string.kongwang_text));
        titles.add(getResources().getString(R.string.shensha_text));
        titles.add(getResources().getString(R.string.bazi_base_info_text));
        titles.add(getResources().getString(R.string.xingming_text));
        titles.add(getResources().getString(R.string.gongli_texts));
        titles.add(getResources().getString(R.string.nongli_text));
        titles.add(getResources().getString(R.string.jieqi_text));
        titles.add(getResources().getString(R.string.xingzhuo_text));
        titles.add(getResources().getString(R.string.kongwangshi_text));
        titles.add(getResources().getString(R.string.minggong_text));
        titles.add(getResources().getString(R.string.taiyuan_text));
        titles.add(getResources().getString(R.string.qidayun_text));
        titles.add(getResources().getString(R.string.xiyongshen_text));
        titles.add(getResources().getString(R.string.pingyu_text));
        titles.add(getResources().getString(R.string.jilishu_text));
        titles.add(getResources().getString(R.string.jifangwei_text));
        titles.add(getResources().getString(R.string.jiyanse_text));
        titles.add(getResources().getString(R.string.bazixingge_text));

        pillarTitles.clear();
        pillarTitles.add(getResources().getString(R.string.shizhu_text));
        pillarTitles.add(getResources().getString(R.string.rizhu_text));
        pillarTitles.add(getResources().getString(R.string.yuezhu_text));
        pillarTitles.add(getResources().getString(R.string.nianzhu_text));

        dataLoaded = false;
        userInfoScript = buildUserInfoScript();
        userId = App.loginFlag;

        RecyclerView rv = (RecyclerView) findView(R.id.rv_dayun);
        adapter = new BaZiAdapter(getActivity(), titles, pillarTitles);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);

        setupWebView();
    }


    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_JIEQI:
                parseJieQis(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    private void handleCallback(int code, String data) {
        switch (code) {
            case JsErrorCodes.CODE_10031: {
                // evaluateJavascript returns a JSON string literal, so the quotes are stripped.
                // For example, "abc" with its quotes (5 characters) becomes abc. Data of 3
                // characters or fewer is kept whole.
                token = data.length() > 3 ? data.substring(1, data.length() - 1) : data;
                Log.i("FEIXING--token__", token);
                // Enqueued inside the listener, while busy is still true, so the new calls wait
                // until onCallResult removes this call.
                calibrateBaZi();
                break;
            }
            case JsErrorCodes.CODE_10032: {
                Log.i("BaZiBasicInfoAndroid:", data);
                // Removes the outer quotes and all backslashes of the JSON string literal. For
                // example, "{\"a\":1}" with its quotes becomes {"a":1}.
                parseBaZiInfo(data.substring(1, data.length() - 1).replace("\\", ""));

                break;
            }
            default:
                break;

        }
    }


    private void calibrateBaZi() {

        // baziParts comes from splitting the constructor text on "-". It is null after system
        // recreation, and calibration is then skipped while the basic-info request still goes out.
        if (baziParts != null && baziParts.length == 4) {
            String fourth = baziParts[3];
            String third = baziParts[2];
            String second = baziParts[1];
            String first = baziParts[0];
            // The parts are passed as first, third, second, fourth. For "a-b-c-d" the call
            // receives a, c, b, d after the token.
            enqueueCall(
                    JsErrorCodes.CODE_10035,
                    "BaZi.calibrationBaZiInfoInterface(\""
                            + token + "\","
                            + "\"" + first + "\","
                            + "\"" + third + "\","
                            + "\"" + second + "\","
                            + "\"" + fourth + "\")",
                    callback
            );
        }
        requestBaZiInfo();
    }

    public void requestBaZiInfo() {

        String paipan = AppStorage.getPaipanText();
        enqueueCall(
                JsErrorCodes.CODE_10032,
                "BaZi.getBaZiBasicInfoAndroid(\"" + token + "\"," + "\"" + paipan + "\")",
                callback
        );
    }

    private String[] baziParts;

    public BaziPanFragment(StringBuffer stringBuffer) {
        this.baziParts = stringBuffer.toString().split("-");
    }

    public BaziPanFragment() {
    }

    /**
     * Expects the year before 年 and the month between 年 and 月. For example, 1990年5月3日 sends
     * year=1990 and month=5. Without 年, indexOf returns -1 and substring throws, so the exception
     * is caught and no request goes out.
     */
    private void requestJieQi(String birthString) {
        if (birthString != null) {
            solarTerms = new ArrayList<>();
            try {
                String birYear = birthString.substring(0, birthString.indexOf("年"));
                String birMonth = birthString.substring(birthString.indexOf("年") + 1, birthString.indexOf("月"));
                List list = HttpHandler.userParams();
                list.add(new BasicNameValuePair("year", birYear));
                list.add(new BasicNameValuePair("month", birMonth));
                // The response comes back through the handler as MSG_JIEQI and is parsed in
                // parseJieQis.
                HttpHandler.postAsync(App.baseUrl + "doushu/jieQiInfo", list, handler, MSG_JIEQI);
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseJieQis(String res) {
        JsonObjectResponse jor = new JsonObjectResponse(res);
        if (jor.success) {
            final JSONArray solarTermsArray = jor.data.optJSONArray("jieQis");
            // The list is replaced on every successful response, but the adapter only receives a
            // non-empty list.
            solarTerms = new ArrayList<>();
            if (solarTermsArray != null && solarTermsArray.length() > 0) {
                for (int i = 0; i < solarTermsArray.length(); i++) {
                    solarTerms.add(solarTermsArray.optString(i));
                }
                adapter.setExtras(solarTerms);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void parseBaZiInfo(String data) {
        Log.i("getData__", data);
        try {
            BaZiBasicInfo info = new BaZiBasicInfo(data);
            adapter.setInfo(info);
            adapter.notifyDataSetChanged();
            // The header is set only when a contact is loaded; a parse failure skips both the
            // header and the solar-term request.
            if (getActivity().getIntent() != null) {
                if (App.contacts != null) {
                    adapter.setHeaderText(App.contacts.getUserName());
                }
            }
            String birthString = info.getSolarBirthday();
            requestJieQi(birthString);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        JsBridgeA bridge = JsBridgeA.getInstance();
        webView = (WebView) findView(R.id.bazi_web);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        // Together with LOAD_NO_CACHE, this makes the asset page and its scripts load without
        // cached copies.
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page script reaches JsBridgeA under the name SiHuaJSData.
        webView.addJavascriptInterface(bridge, "SiHuaJSData");
        webView.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");

        JsBridgeA.getInstance().setJSDataCallBackListener(jsDataListener);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Queues the config command (code 0, no listener) ahead of the user-info script,
                // which starts the token chain once the page's functions exist.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        enqueueCall(0, MingPanSetingActivity.buildConfigCommand(), null);
                        sendUserInfo(buildUserInfoScript());
                    }
                });
            }
        });
    }


    @Subscribe
    public void onResumeEvent(ResumeEvent event) {
        try {
            // When the login flag is 1, nothing is resent; any other value refreshes userId and
            // reruns the config and user-info calls.
            if (!"1".equals(App.loginFlag)) {
                userId = App.loginFlag;
                enqueueCall(0, MingPanSetingActivity.buildConfigCommand(), null);
                sendUserInfo(buildUserInfoScript());
            }
        } catch (Exception e) {
            e.printStackTrace();


        }
    }

    private String buildUserInfoScript() {
        // Stays empty when no contact is loaded, and the empty script is still queued by
        // sendUserInfo.
        String baziInfo = "";
        if (App.contacts != null) {
            // A sex of M maps to 男; any other value, including null, maps to 女.
            String sex = "M".equals(App.contacts.getSex()) ? "男" : "女";
            if (App.contacts.getLunarBirthDay().contains("早子")) {
                // 早子 is rewritten to 子时 before the birthday's "-" separators become commas. 閏 is
                // also normalised to 闰, giving saveUserBasicInfo("paipan,abc,sex,birthday
                // fields,true").
                String birthday = App.contacts.getLunarBirthDay().replaceAll("早子", "子时");
                baziInfo = "saveUserBasicInfo(\""
                        + AppStorage.getPaipanText()
                        + "," + "abc"
                        + "," + sex
                        + "," + birthday.replaceAll("-", ",").replace("閏", "闰")
                        + "," + "true" + "\")";

            } else {
                baziInfo = "saveUserBasicInfo(\""
                        + AppStorage.getPaipanText()
                        + "," + "abc"
                        + "," + sex
                        + "," + App.contacts.getLunarBirthDay().replaceAll("-", ",").replace("閏", "闰")
                        + "," + "true" + "\")";
            }
        }
        return baziInfo;
    }


    public void sendUserInfo(String userInfoScript) {
        Log.i("getUserBasicInfo", userInfoScript);
        enqueueCall(JsErrorCodes.CODE_10031, userInfoScript, callback);
    }

    private boolean enqueueCall(int code, String script, ResultListener callback) {
        // Always returns true. The call runs immediately only if the queue is idle; otherwise it
        // waits for the earlier calls.
        pendingCalls.add(new PendingCall(code, script, callback));
        processNextCall();
        return true;
    }

    private void processNextCall() {
        if (!busy) {
            busy = true;
            // With an empty queue, busy is cleared again, so the next enqueueCall can dispatch.
            if (pendingCalls.size() == 0) {
                busy = false;
            } else {
                // Dispatches the head without removing it; onCallResult removes it later by code.
                dispatchCall(pendingCalls.get(0));
            }
        }
    }

    /**
     * Runs on the handler thread. Below KitKat loadUrl gives no return value, so the result can
     * only come back through the JsBridgeA callback.
     */
    private void dispatchCall(PendingCall call) {
        final PendingCall pendingCall = call;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The call's code is stored in the shared JsBridgeA instance before the script
                // runs, so a result reported through the bridge can be matched to this call.
                JsBridgeA.getInstance().setBackCode(pendingCall.code);
                String jsCode = "javascript:" + pendingCall.script;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(jsCode, new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            handleResult((String) value);
                        }

                        public void handleResult(final String result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onCallResult(pendingCall.code, result);
                                }
                            });
                        }
                    });
                } else {
                    webView.loadUrl(jsCode);
                }
            }
        });
    }

    private String toJavascriptInvoke(String script) {
        if (script.endsWith(";")) {
            script = script.replace(";", "");
        }

        String params;
        if (script.endsWith("()") || script.endsWith("();")) {
            params = "\"" + script.replace("()", "").replace(";", "") + "\"";
        } else {
            int openIndex = script.indexOf("(");
            int length = script.length();
            params = "\"" + script.substring(0, openIndex) + "\"" + "," + script.substring(openIndex + 1, length - 1);
        }
        return "javascript:AndroidFacade.invoke(" + params + ")";
    }

    /**
     * Matches the first pending call with the same code, not necessarily the head. A result whose
     * code matches no call is ignored, and busy is left unchanged.
     */
    private void onCallResult(int code, String result) {
        int n = pendingCalls.size();
        for (int i = 0; i < n; i++) {
            PendingCall call = pendingCalls.get(i);
            if (call.code == code) {
                if (call.callback != null) {
                    // The listener may enqueue further calls; busy is still true here, so they are
                    // only queued until the lines below pop this call.
                    call.callback.onResult(call.code, result);

                }
                // Calls queued with code 0 and no listener are also removed here when a code-0
                // result arrives, which lets the queue advance.
                pendingCalls.remove(call);
                busy = false;
                processNextCall();
                return;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // JsBridgeA is a shared instance, so the listener is cleared to stop it posting results
        // into this destroyed view.
        JsBridgeA.getInstance().setJSDataCallBackListener(null);
    }
}
