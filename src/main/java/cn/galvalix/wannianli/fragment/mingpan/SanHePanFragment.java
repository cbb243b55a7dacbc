/*
 * Shows a list of chart entries built from a local asset web page, and opens a chart screen when
 * an entry is tapped. After the page loads, a configuration command and a script carrying the sex
 * and lunar birthday from App.contacts are queued. The returned token drives an energy request,
 * and its JSON result fills the adapter, with three extra entries for current-time and random
 * charts appended. Every script goes through one queue that runs a single script at a time and
 * advances only when completePending matches a result by code, whether from the evaluateJavascript
 * value or the shared JsBridgeA listener.
 */
package cn.galvalix.wannianli.fragment.mingpan;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import cn.galvalix.wannianli.adapter2.SanHeListAdapter;
import cn.galvalix.wannianli.activity.mingpan.SanHePanActivity;
import cn.galvalix.wannianli.activity.myself.MingPanSetingActivity;
import cn.galvalix.wannianli.base.BaseFragment;
import cn.galvalix.wannianli.bean.mingpanbean.SanhePanListModel;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.jsbridge.JsBridgeA;
import cn.galvalix.wannianli.jsbridge.JsErrorCodes;
import cn.galvalix.wannianli.jsbridge.ResultListener;
import cn.galvalix.wannianli.network.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lint's ValidFragment check is suppressed because the class has a constructor with arguments; an
 * instance the system recreates through the empty constructor has a null bazi.
 */
@SuppressLint("ValidFragment")
public class SanHePanFragment extends BaseFragment {
    private static final String TAG = "SanHePanFragment";
    private static final boolean DEBUG = true;

    private SanHeListAdapter adapter;
    private WebView webView;

    private String contactId;
    /**
     * Replaced by loadModels on each non-empty result, and the new list is handed to the adapter.
     */
    private List<SanhePanListModel> models = new ArrayList<>();

    /**
     * Passed unchanged to SanHePanActivity as the "bazi" extra for every tapped entry.
     */
    private String bazi;
    /**
     * Set from the CODE_10028 result and embedded in getEnergy; only the fallback branch of the
     * click handler forwards it to the chart screen.
     */
    private String userToken = null;
    private String userToken2;
    private String hourName;

    private boolean initialized = false;

    private int hour;
    private int year;
    private int month;
    private int day;


    public SanHePanFragment() {}

    public SanHePanFragment(StringBuffer bazi) {
        this.bazi = String.valueOf(bazi);
    }

    // ================= WebView 回调 =================
    private ResultListener jsCallback = new ResultListener() {
        @Override
        public void onResult(int backCode, String result) {
            // Shared by the queued scripts whose results need handling; onJsResult acts only on
            // CODE_10007 and CODE_10028.
            onJsResult(backCode, result);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        rootView.setOnTouchListener(App.touchBlocker);
        // Registered here and unregistered in onDestroyView, so ResumeEvents reach the fragment
        // only while its view exists.
        EventBus.getDefault().register(this);

        // 获取当前时间
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding one stores March as 3 rather than 2.
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // The hour of day is converted once at view creation; positions 9 and 10 reuse this name
        // with year, month and day.
        hourName = DateUtil.getShiChen(hour);

        initData();
        initViews();
        // Must run after initViews, which creates the adapter this method attaches the listener
        // to.
        setupAdapterClick();
        return rootView;
    }

    private void setupAdapterClick() {
        adapter.setListener(new SanHeListAdapter.SanHeItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getActivity(), SanHePanActivity.class);
                intent.putExtra("PaiPanContactID", contactId);

                // Positions 9 and 10 differ only in the sex field; both use the date captured in
                // onCreateView, packed as comma-separated fields inside one quoted argument.
                if (position == 9) {
                    //当前起盘
                    intent.putExtra("PaiPanIsMine", false);
                    intent.putExtra("bazi", bazi);
                    String saveInfo = "saveUserBasicInfo(\"" + AppStorage.getPaipanText()+ ",XXX,男," + year+ "," + month + "," + day + "," + hourName + "时\")";
                    intent.putExtra("PaiPanJSJianBirthday", saveInfo);

                } else if (position == 10) {
                    //当前起盘
                    intent.putExtra("PaiPanIsMine", false);
                    intent.putExtra("bazi", bazi);
                    String saveInfo = "saveUserBasicInfo(\"" + AppStorage.getPaipanText() + ",XXX,女," + year+ "," + month + "," + day + "," + hourName + "时\")";
                    intent.putExtra("PaiPanJSJianBirthday", saveInfo);
                }  else if (position == 11) {
                    //随机起盘
                    int minYear = year + 1;
                    int maxYear = 2050;
                    // Math.random() stays below 1 and the span is 2049 minus the current year, so
                    // truncation yields a year from the current year up to 2048.
                    randomYear = (int) (year + Math.random() * (maxYear - minYear));
                    // Months fall in 1..12 and days in 1..26 below, so every generated date exists
                    // in any month.
                    randomMonth = (int) (1 + Math.random() * 12);
                    randomDay = (int) (1 + Math.random() * 26);
                    double minHour = 0;
                    double maxHour = 24;
                    // Hours fall in 0..23 before conversion to a branch name.
                    int hour = (int) (minHour + Math.random() * (maxHour - minHour));
                    randomHourName = DateUtil.getShiChen(hour);

                    intent.putExtra("PaiPanIsMine", false);
                    intent.putExtra("bazi", bazi);
                    String saveInfo = "saveUserBasicInfo(\"" + AppStorage.getPaipanText() + ",XXX,男," + randomYear + "," + randomMonth + "," + randomDay + "," + randomHourName + "时\")";
                    intent.putExtra("PaiPanJSJianBirthday", saveInfo);
                }else {
                    //其他 起盘
                    intent.putExtra("PaiPanIsMine", false);
                    intent.putExtra("bazi", bazi);
                    // Uses the contact's stored birthday; when App.contacts is null the script is
                    // empty.
                    String saveInfo = buildUserInfoScript();
                    intent.putExtra("PaiPanJSJianBirthday", saveInfo);
                    // Only this branch forwards the token obtained from the page.
                    intent.putExtra("userPaiPanToken", userToken);


                }
                //这里是 地盘
                if (position == 7) {
                    // Positions 7 and 8 also pass that item's star array and palace data; other
                    // positions send neither.
                    intent.putExtra("startArray", adapter.getItems().get(position).getDiPanStarArray());
                    intent.putExtra("paiGongWei", adapter.getItems().get(position).getDiPanGongWei());
                }else if(position == 8){
                    intent.putExtra("startArray",adapter.getItems().get(position).getRenPanStarArray());
                    intent.putExtra("paiGongWei",adapter.getItems().get(position).getRenPanGongWei());
                }

                // The position itself is the chart type, so the chart screen tells entries apart
                // by index.
                intent.putExtra("paiPanType", position);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_san_he_pan;
    }

    @Override
    protected void initViews() {
        RecyclerView rv = (RecyclerView) findView(R.id.rv_san_he);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new SanHeListAdapter(getActivity());
        //拿前缀
        if (App.contacts != null) {
            if (adapter != null) {
                // The user name becomes the list prefix; when App.contacts is null the adapter
                // keeps its default.
                adapter.setPrefix(App.contacts.getUserName());
            }
        }

        rv.setAdapter(adapter);

        // Read from the host activity's intent; a missing extra leaves it null and it is forwarded
        // as is.
        contactId = getActivity().getIntent().getStringExtra("PaiPanContactID");
        initWebView();
    }

    private void callJs(String js) {
        Log.i("js-->", js);
        // onJsResult has no case for CODE_3001, so this result only releases the queue.
        enqueue(JsErrorCodes.CODE_3001, js, jsCallback);
    }

    @Subscribe
    public void onResumeEvent(ResumeEvent event) {


        try {
            // Skipped while App.loginFlag equals "1"; otherwise refreshes the prefix and re-queues
            // the config command and user script, whose CODE_10028 result reloads the energy list.
            if (!"1".equals(App.loginFlag)){
                if (App.contacts != null) {
                    if (adapter != null) {
                        adapter.setPrefix(App.contacts.getUserName());
                        adapter.notifyDataSetChanged();
                    }
                }
                enqueue(0, MingPanSetingActivity.buildConfigCommand(), null);
                sendUserToken(buildUserInfoScript());
            }
        } catch (Exception exception) {
            // Exceptions are printed and swallowed so a failure here does not propagate into event
            // dispatch.
            exception.printStackTrace();
        }
    }

    @Override
    protected void onMessage(Message msg) {}

    @SuppressLint("SimpleDateFormat")
    private void requestEnergy() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        String todayTimeStr = dateFormat.format(new Date());
        // Token and minute-precision time share one quoted argument, as
        // getEnergy("tok,yyyy-MM-dd-HH-mm").
        String js = "getEnergy(\"" + userToken + "," + todayTimeStr + "\")";
        Log.i("js-->", js);
        enqueue(JsErrorCodes.CODE_10007, js, jsCallback);
    }

    /**
     * An empty array or unparsable text leaves models and the adapter unchanged; parse errors are
     * printed, not thrown.
     */
    private void loadModels(String result) {
        try {
            JSONArray array = new JSONArray(result);
            if (array != null) {
                int len = array.length();
                if (len > 0) {
                    models = new ArrayList<>();
                    for (int i=0; i<len; i++) {
                        models.add(new SanhePanListModel(array.optJSONObject(i)));
                    }
                    // The three fixed entries follow the parsed ones, so with nine parsed entries
                    // they land at positions 9, 10 and 11, which the click handler treats
                    // specially.
                    models.add(new SanhePanListModel("男", "当前起盘(男)"));
                    models.add(new SanhePanListModel("女", "当前起盘(女)"));
                    models.add(new SanhePanListModel("自", "随机起盘"));
                    adapter.setItems(models);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void onJsResult(int backCode, String resultJSON) {
        switch (backCode) {
            case JsErrorCodes.CODE_10007:
                // A string returned by evaluateJavascript is JSON-encoded, so its outer quotes are
                // cut and escape backslashes removed, turning "[{\"a\":1}]" into [{"a":1}] before
                // parsing.
                Log.e(TAG, "energy-->" + resultJSON.substring(1, resultJSON.length() - 1).replace("\\", ""));
                loadModels(resultJSON.substring(1, resultJSON.length() - 1).replace("\\", ""));
                break;
            case JsErrorCodes.CODE_10028:
                // Quotes are stripped only when the result is longer than three characters, e.g.
                // "tok" with quotes (5 characters) becomes tok; shorter results are kept whole.
                userToken = resultJSON.length() > 3 ? resultJSON.substring(1, resultJSON.length() - 1) : resultJSON;
                Log.e(TAG, "mUserToken-->" + userToken);
                // The energy request is chained here because getEnergy embeds the token this
                // result provides.
                requestEnergy();
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        JsBridgeA jsBridge = JsBridgeA.getInstance();

        webView = (WebView) findView(R.id.san_he_list_wv);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        // Cache is cleared and disabled so the asset page loads fresh each time the view is built.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach the bridge under the name SiHuaJSData; results it reports arrive on
        // jsDataListener.
        webView.addJavascriptInterface(jsBridge, "SiHuaJSData");
        webView.loadUrl("file:///android_asset/sanhePan/tiangonggong.html");
        // JsBridgeA is a singleton, so the fragment that registers last receives its results.
        JsBridgeA.getInstance().setJSDataCallBackListener(jsDataListener);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The scripts call functions defined by the page, so they are queued only once it
                // has finished loading.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        enqueue(0, MingPanSetingActivity.buildConfigCommand(), null);
                        // 设置用户数据
                        sendUserToken(buildUserInfoScript());
                    }
                });
            }
        });
    }

    /**
     * Any sex value other than "M" yields the female marker, dashes become commas and the
     * traditional 閏 becomes the simplified 闰. A birthday containing 早子 has it replaced by 子时
     * first. The argument always ends with ",true", and the result is empty when App.contacts is
     * null.
     */
    private String buildUserInfoScript() {
        String info = "";
        if (App.contacts != null) {
            String sex = "男";
            if ("M".equals(App.contacts.getSex())) {
                sex = "男";
            } else {
                sex = "女";
            }

            if ((App.contacts.getLunarBirthDay().contains("早子"))) {
                String birthday = App.contacts.getLunarBirthDay().replaceAll("早子", "子时");
                info = "saveUserBasicInfo(\"" + AppStorage.getPaipanText() + ",abc," + sex + "," + birthday.replaceAll("-", ",").replace("閏", "闰") + ",true\")";
            } else {
                info = "saveUserBasicInfo(\"" + AppStorage.getPaipanText() + ",abc," + sex + "," + App.contacts.getLunarBirthDay().replaceAll("-", ",").replace("閏", "闰") + ",true\")";
            }
        }
        return info;
    }

    public void sendUserToken(String js) {
        // Queued under CODE_10028 so its result sets userToken and starts the energy request.
        enqueue(JsErrorCodes.CODE_10028, js, jsCallback);
    }

    private JsBridgeA.JsDataCallback jsDataListener = new JsBridgeA.JsDataCallback() {

        @Override
        public void onResult(int backCode, String resultStr) {
            Log.e(TAG, "JS BackCode : " + backCode + " , Str : " + resultStr);
            // Posting keeps completePending on the handler's thread, alongside the queue's other
            // changes.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    completePending(backCode, resultStr);
                }
            });
        }

    };

    /**
     * The head is the script currently running; entries stay until a result with their code
     * arrives.
     */
    private ArrayList<PendingCall> pendingCalls = new ArrayList<PendingCall>();

    /**
     * True from when processQueue starts the head script until completePending consumes a matching
     * result.
     */
    private boolean requestInFlight = false;

    /**
     * Always returns true; the script starts at once only if nothing is in flight, otherwise it
     * waits behind earlier entries.
     */
    private boolean enqueue(int backCode, String script, ResultListener callback) {
        PendingCall pendingCall = new PendingCall(backCode, script, callback);

        pendingCalls.add(pendingCall);

        processQueue();
        return true;
    }

    // 一次只执行一条脚本，结果返回后再执行下一条
    private void processQueue() {
        if (requestInFlight) { return; }
        requestInFlight = true;

        // An empty queue clears the flag again so the next enqueue can start immediately.
        if (pendingCalls.size() == 0) {
            requestInFlight = false;
        } else {
            PendingCall pendingCall = pendingCalls.get(0);
            runScript(pendingCall);
        }
    }

    private void runScript(final PendingCall pendingCall) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Set on the shared bridge before each script runs; results are matched back to
                // calls by this code in completePending.
                JsBridgeA.getInstance().setBackCode(pendingCall.code);

                Log.e(TAG, "JS Run : Old : " + pendingCall.script);
                String script = pendingCall.script;

                String js = "javascript:" + script;
                // Below API 19 loadUrl returns no value, so completion depends on the page calling
                // back through JsBridgeA.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(js, new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String string) {
                            // This result finishes the call unless a JsBridgeA callback with the
                            // same code finished it first.
                            handleValue(string);

                        }

                        public void handleValue(String string) {
                            Log.e(TAG, "JS BackCode : " + pendingCall.code + " , Str : " + string);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // If a bridge result with the same code already removed this
                                    // call, it is no longer at the head and this value is dropped.
                                    if (pendingCalls.indexOf(pendingCall) == 0) {
                                        completePending(pendingCall.code, string);
                                    }
                                }
                            });
                            Log.i("sihuaWebView=--->", string + "----" + pendingCall.code);
                        }
                    });
                } else {
                    webView.loadUrl(js);
                }
            }
        });
    }

    private String buildInvokeScript(String command) {
        if (command.endsWith(";")) {
            // replace removes every semicolon in the command, not only the trailing one.
            command = command.replace(";", "");
        }

        String params = "";
        if (command.endsWith("()")||command.endsWith("();")) {
            params = "\"" + command.replace("()", "").replace(";", "") + "\"";
        } else {
            // A command with no "(" makes start -1, and substring(0, -1) then throws
            // StringIndexOutOfBoundsException.
            int start = command.indexOf("(");
            int end = command.length();
            String methodName = command.substring(0, start);
            // For foo(1,2) this gives "foo",1,2, producing
            // javascript:AndroidFacade.invoke("foo",1,2); bar() takes the other branch and gives
            // only "bar".
            params = "\"" + methodName+ "\"," + command.substring(start + 1, end-1);
        }

        return "javascript:AndroidFacade.invoke(" + params + ")";
    }

    /**
     * One queued script with its result code and optional listener; the code is the only key used
     * to match results.
     */
    private static class PendingCall {
        public int code = 0;
        public String script = null;
        public ResultListener callback = null;

        public PendingCall(int backCode, String script, ResultListener callback) {
            this.code = backCode;
            this.script = script;
            this.callback = callback;
        }
    }

    /**
     * Scans from the head for the first call with the given code, which need not be the head; a
     * result with no matching call changes nothing.
     */
    private void completePending(int backCode, String jsonStringRet) {
        int count = pendingCalls.size();
        for(int i = 0; i < count; ++i) {
            PendingCall pendingCall = pendingCalls.get(i);

            if (pendingCall.code != backCode) { continue; }

            if (pendingCall.callback != null) {
                // The callback runs before removal; if it enqueues, as onJsResult does via
                // requestEnergy, requestInFlight is still true, so the new script only waits in
                // the list.
                pendingCall.callback.onResult(pendingCall.code , jsonStringRet);
            }
            pendingCalls.remove(pendingCall);
            requestInFlight = false;

            processQueue();
            // Breaking right after removal keeps the loop from reading indices shifted by the
            // removal or by scripts the callback added.
            break;
        }
    }

    /**
     * Hold the values last generated for the random entry; they are read only in that branch.
     */
    private String randomHourName;
    private int randomYear;
    private int randomMonth;
    private int randomDay;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clearing the listener stops later bridge results from reaching this fragment after its
        // view is gone.
        JsBridgeA.getInstance().setJSDataCallBackListener(null);
        if (webView != null) {
            webView.destroy();
        }
    }
}
