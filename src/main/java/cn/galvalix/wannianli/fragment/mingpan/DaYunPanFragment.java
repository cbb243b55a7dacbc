/*
 * Shows a bazi chart's da yun data in a RecyclerView, fetching the data from script running in a
 * WebView that loads a bundled HTML page. Calls into the page run one at a time: enqueueJs appends
 * a PendingRequest, processQueue starts the head only while none is in flight, and completeRequest
 * runs the callback, drops the request and starts the next. completeRequest is fed either by
 * evaluateJavascript's return value or by the JsBridgeE listener. Once the page loads, a config
 * command and the user info are sent; the user-info reply yields a token, which queues an optional
 * calibration call and then the da yun request, whose JSON reply parseDaYunData copies into lists
 * handed to the adapter. A ResumeEvent from EventBus repeats the sequence when the login flag is
 * not "1".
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
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.myself.MingPanSetingActivity;
import cn.galvalix.wannianli.adapter2.BaziChartAdapter;
import cn.galvalix.wannianli.base.BaseFragment;
import cn.galvalix.wannianli.bean.mingpanbean.XiaoYunModel;
import cn.galvalix.wannianli.jsbridge.JsBridgeE;
import cn.galvalix.wannianli.jsbridge.JsErrorCodes;
import cn.galvalix.wannianli.jsbridge.ResultListener;
import cn.galvalix.wannianli.event.ResumeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DaYunPanFragment extends BaseFragment {
    public static final String ARGUMENT_KEY="ARGUMENT";
    private static final String TAG="BaziPanFragment";
    private static final boolean DEBUG=true;

    private WebView webView;
    private boolean loaded=false;
    /**
     * Year, month, day and time parts, in that index order, from the constructor's dash-split
     * text; stays null for instances made by newInstance or the no-arg constructor.
     */
    private String[] baziParts;
    /**
     * Taken from the page's reply to the user-info call (code 10031) and passed as the first
     * argument to each later BaZi script.
     */
    private String token="";
    private String userInfo;
    private String userId;
    private BaziChartAdapter adapter;
    /**
     * Each of these lists is cleared and refilled by parseDaYunData, and the same instance is
     * handed to the matching adapter setter.
     */
    private List<String> daYunAges=new ArrayList<String>();
    private List<String> daYunYears=new ArrayList<String>();
    private List<String> daYunZhuXings=new ArrayList<String>();
    private List<String> daYunTianGans=new ArrayList<String>();
    private List<String> daYunDiZhis=new ArrayList<String>();
    private List<String> daYunCangGans=new ArrayList<String>();
    private List<String> daYunXingYuns=new ArrayList<String>();
    private List<String> unusedList=new ArrayList<String>();
    private List<XiaoYunModel> xiaoYunList=new ArrayList<XiaoYunModel>();

    /**
     * Routes replies for requests queued with this listener into onJsResult, keyed by the
     * request's code.
     */
    private ResultListener callback=new ResultListener() {
        @Override
        public void onResult(int code,String data) {
            onJsResult(code,data);
        }
    };
    /**
     * FIFO of scripts; the head is the one currently running, and requestPending is true while it
     * is in flight.
     */
    private ArrayList<PendingRequest> pendingRequests=new ArrayList<PendingRequest>();
    private boolean requestPending=false;
    /**
     * Results reported by the bridge object exposed to the page are re-posted through the handler
     * before completing, as the evaluateJavascript path also does, so both sources change the
     * queue the same way.
     */
    private JsBridgeE.JsDataCallbackE jsDataListener=new JsBridgeE.JsDataCallbackE() {
        @Override
        public void onResult(final int code,final String result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    completeRequest(code,result);
                }
            });
        }
    };
    /**
     * Splits text such as "a-b-c-d" into four parts; any other count is kept but makes
     * requestCalibration skip the calibration call.
     */
    public DaYunPanFragment(StringBuffer paipanText) {
        baziParts=paipanText.toString().split("-");
    }

    public DaYunPanFragment() {
        super();
    }

    /**
     * Stores content under ARGUMENT_KEY; baziParts stays null for such an instance, so no
     * calibration call is made.
     */
    public static DaYunPanFragment newInstance(String content) {
        Bundle args=new Bundle();
        args.putString(ARGUMENT_KEY,content);
        DaYunPanFragment fragment=new DaYunPanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        rootView=inflater.inflate(getLayoutId(),null);
        // Paired with the unregister in onDestroyView; onResumeEvent only fires while registered.
        EventBus.getDefault().register(this);
        initData();
        initViews();
        initListeners();
        return rootView;
    }

    private void initListeners() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_da_yun_pan;
    }

    @Override
    protected void initViews() {
        loaded=false;
        // Reads App.contacts at this moment; the page-load handler builds the user info again
        // rather than using this field.
        userInfo=buildUserInfo();
        userId=App.loginFlag;

        RecyclerView recyclerView=(RecyclerView) rootView.findViewById(R.id.rv_dayun);
        adapter=new BaziChartAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        setupWebView();
    }

    @Override
    protected void onMessage(Message msg) {
    }

    /**
     * Dispatches replies by request code; codes with no case here, such as the calibration reply
     * 10035, are ignored.
     */
    private void onJsResult(int code,String result) {
        switch (code) {
            case JsErrorCodes.CODE_10031:
                // evaluateJavascript returns a JSON value, so a string token arrives wrapped in
                // quotes: a 5-char reply "abc" with its quotes becomes abc, while replies of three
                // chars or fewer are kept unchanged.
                if (result.length()>3) {
                    token=result.substring(1,result.length()-1);
                } else {
                    token=result;
                }
                if (DEBUG) {
                    Log.i("FEIXING--token__",token);
                }
                // Each new token restarts the data load, so every user-info reply leads to a fresh
                // calibration and da yun request.
                requestCalibration();
                break;
            case JsErrorCodes.CODE_10033:
                if (DEBUG) {
                    Log.i("getDaYunBaZi:",result);
                }
                // Drops the outer quote pair and every backslash to undo the JSON string escaping,
                // e.g. "{\"data\":{}}" becomes {"data":{}}.
                String data=result.substring(1,result.length()-1).replace("\\","");
                parseDaYunData(data);
                break;
        }
    }

    private void requestCalibration() {
        // Calibration runs only with exactly four parts, passing year, day, month, time in that
        // order; the da yun request is queued in both cases and, since the queue is FIFO, runs
        // after calibration.
        if (baziParts!=null&&baziParts.length==4) {
            String time=baziParts[3];
            String day=baziParts[2];
            String month=baziParts[1];
            String year=baziParts[0];
            String script="BaZi.calibrationBaZiInfoInterface(\""+token+"\",\""+year+"\",\""+day+"\",\""+month+"\",\""+time+"\")";
            enqueueJs(JsErrorCodes.CODE_10035,script,callback);
        }
        requestDaYunBaZi();
    }

    private void requestDaYunBaZi() {
        // The chart text comes from AppStorage, not from baziParts.
        String paipan=AppStorage.getPaipanText();
        String script="BaZi.getDaYunBaZiInfoInterface(\""+token+"\",\""+paipan+"\")";
        enqueueJs(JsErrorCodes.CODE_10033,script,callback);
    }

    private void resetState() {
    }

    private void parseDaYunData(String data) {
        Log.i("getData__",data);
        if (DEBUG) {
            Log.i("getData__",data);
        }
        try {
            JSONObject jsonObject=new JSONObject(data);
            JSONObject dataObject=jsonObject.optJSONObject("data");
            // Each section below is optional: a missing or empty array leaves its list cleared and
            // its adapter setter uncalled.
            adapter.setHeader(dataObject.optString("qiDaYunDesc"));
            JSONArray daYunAgesArray=dataObject.optJSONArray("daYunAges");
            daYunAges.clear();
            if (daYunAgesArray!=null&&daYunAgesArray.length()>0) {
                for (int i=0;i<daYunAgesArray.length();i++) {
                    daYunAges.add(daYunAgesArray.optString(i));
                }
                adapter.setSuiValues(daYunAges);
            }
            JSONArray daYunYearsArray=dataObject.optJSONArray("daYunYears");
            daYunYears.clear();
            if (daYunYearsArray!=null&&daYunYearsArray.length()>0) {
                for (int i=0;i<daYunYearsArray.length();i++) {
                    daYunYears.add(daYunYearsArray.optString(i));
                }
                adapter.setYearValues(daYunYears);
            }
            JSONArray daYunZhuXingsArray=dataObject.optJSONArray("daYunZhuXings");
            daYunZhuXings.clear();
            if (daYunZhuXingsArray!=null&&daYunZhuXingsArray.length()>0) {
                for (int i=0;i<daYunZhuXingsArray.length();i++) {
                    daYunZhuXings.add(daYunZhuXingsArray.optString(i));
                }
                adapter.setDayunValues(daYunZhuXings);
            }
            JSONArray daYunTianGansArray=dataObject.optJSONArray("daYunTianGans");
            daYunTianGans.clear();
            if (daYunTianGansArray!=null&&daYunTianGansArray.length()>0) {
                for (int i=0;i<daYunTianGansArray.length();i++) {
                    daYunTianGans.add(daYunTianGansArray.optString(i));
                }
                adapter.setTianganValues(daYunTianGans);
            }
            JSONArray daYunDiZhisArray=dataObject.optJSONArray("daYunDiZhis");
            daYunDiZhis.clear();
            if (daYunDiZhisArray!=null&&daYunDiZhisArray.length()>0) {
                for (int i=0;i<daYunDiZhisArray.length();i++) {
                    daYunDiZhis.add(daYunDiZhisArray.optString(i));
                }
                adapter.setDizhiValues(daYunDiZhis);
            }
            // The "daYunFuXings" key fills the cang gan list; each element is an object whose
            // daYunCangGan field holds array-like text.
            JSONArray daYunCangGansArray=dataObject.optJSONArray("daYunFuXings");
            daYunCangGans.clear();
            if (daYunCangGansArray!=null&&daYunCangGansArray.length()>0) {
                for (int i=0;i<daYunCangGansArray.length();i++) {
                    StringBuffer stringBuffer=new StringBuffer();
                    String daYunCangGan=daYunCangGansArray.optJSONObject(i).optString("daYunCangGan");
                    // These replaces turn that text into newline-separated entries, e.g. ["甲","乙"]
                    // becomes 甲\n乙.
                    daYunCangGan=daYunCangGan.replace("[\"","");
                    daYunCangGan=daYunCangGan.replace("\"]","");
                    daYunCangGan=daYunCangGan.replace("\",\"","\n");
                    daYunCangGans.add(daYunCangGan);
                }
                adapter.setDayunDetailValues(daYunCangGans);
            }
            JSONArray daYunXingYunsArray=dataObject.optJSONArray("daYunXingYuns");
            daYunXingYuns.clear();
            if (daYunXingYunsArray!=null&&daYunXingYunsArray.length()>0) {
                for (int i=0;i<daYunXingYunsArray.length();i++) {
                    daYunXingYuns.add(daYunXingYunsArray.optString(i));
                }
                adapter.setXingyunValues(daYunXingYuns);
            }
            // 小运
            JSONArray xiaoyunArray=dataObject.optJSONArray("xiaoYuns");
            xiaoYunList.clear();
            if (xiaoyunArray!=null&&xiaoyunArray.length()>0) {
                for (int i=0;i<xiaoyunArray.length();i++) {
                    // Each element object is turned into a XiaoYunModel in reply order.
                    xiaoYunList.add(new XiaoYunModel(xiaoyunArray.optJSONObject(i)));
                }
                adapter.setXiaoyunModels(xiaoYunList);
                // The adapter is refreshed here, after all the setters above have run.
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        JsBridgeE jsData=JsBridgeE.getInstance();
        webView=(WebView) findView(R.id.dayun_web);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        // Cache is cleared and disabled so the bundled page and its scripts load fresh each time.
        webView.clearCache(true);
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        // Exposes the bridge to page script as SiHuaJSData; the listener set two lines below is
        // how this fragment hears from it.
        webView.addJavascriptInterface(jsData,"SiHuaJSData");
        webView.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        JsBridgeE.getInstance().setJSDataCallBackListener(jsDataListener);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view,String url) {
                super.onPageFinished(view,url);
                // The config command (code 0, no callback) is queued first, then the user info,
                // whose reply starts the token chain; both run only once the page has finished
                // loading.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        enqueueJs(0,MingPanSetingActivity.buildConfigCommand(),null);
                        sendUserBasicInfo(buildUserInfo());
                    }
                });
            }
        });
    }

    @Subscribe
    public void onResumeEvent(ResumeEvent event) {
        try {
            // Skipped when loginFlag is "1"; otherwise the page-load sequence is queued again,
            // which reloads the chart through a new token. Exceptions are printed, not rethrown.
            if (!"1".equals(App.loginFlag)) {
                userId=App.loginFlag;
                enqueueJs(0,MingPanSetingActivity.buildConfigCommand(),null);
                sendUserBasicInfo(buildUserInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds saveUserBasicInfo("<chart text>,abc,<sex>,<birthday fields>,true"); sex is 男 only for
     * "M" and 女 for anything else, including null. Returns an empty string when App.contacts is
     * null.
     */
    private String buildUserInfo() {
        String info="";
        if (App.contacts!=null) {
            String sex;
            if ("M".equals(App.contacts.getSex())) {
                sex="男";
            } else {
                sex="女";
            }
            // 早子 in the birthday is replaced by 子时; in both branches dashes become commas and 閏
            // becomes 闰, so "x-y-z" ends up as x,y,z.
            if (App.contacts.getLunarBirthDay().contains("早子")) {
                String birthday=App.contacts.getLunarBirthDay().replaceAll("早子","子时");
                info="saveUserBasicInfo(\""+AppStorage.getPaipanText()+","+"abc,"+sex+","+birthday.replaceAll("-",",").replace("閏","闰")+",true\")";
            } else {
                info="saveUserBasicInfo(\""+AppStorage.getPaipanText()+","+"abc,"+sex+","+App.contacts.getLunarBirthDay().replaceAll("-",",").replace("閏","闰")+",true\")";
            }
        }
        return info;
    }

    public void sendUserBasicInfo(String info) {
        if (DEBUG) {
            Log.i("getUserBasicInfo",info);
        }
        // Queued under 10031 so the reply reaches onJsResult and sets the token.
        enqueueJs(JsErrorCodes.CODE_10031,info,callback);
    }

    /**
     * Always returns true; the request starts right away only if nothing is in flight.
     */
    private boolean enqueueJs(int code,String content,ResultListener callback) {
        PendingRequest request=new PendingRequest(code,content,callback);
        pendingRequests.add(request);
        processQueue();
        return true;
    }

    private void processQueue() {
        if (requestPending) {
            return;
        }
        // Set before the empty check so nested calls return early, and cleared again when there is
        // nothing to run; the head stays in the list until completeRequest removes it.
        requestPending=true;
        if (pendingRequests.size()==0) {
            requestPending=false;
            return;
        }
        final PendingRequest request=pendingRequests.get(0);
        runJsRequest(request);
    }

    private void runJsRequest(final PendingRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The bridge is given the request code before the script runs; completeRequest
                // later matches the code the bridge reports against the queue.
                JsBridgeE.getInstance().setBackCode(request.code);
                String script="javascript:"+request.script;
                // From KitKat on, the script's return value can also complete the request; below
                // that, loadUrl yields no value, so only the bridge listener can complete it.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script,new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            handleResult(value);
                        }

                        public void handleResult(final String result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The bridge may have answered this call already.
                                    if (pendingRequests.indexOf(request) == 0) {
                                        // A request leaves index 0 only by being completed, so a
                                        // late return value after the bridge already finished it
                                        // is dropped rather than completing a later request with
                                        // the same code.
                                        completeRequest(request.code,result);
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
     * Rewrites call text into an AndroidFacade.invoke script: "f(1,2);" loses all semicolons and
     * becomes javascript:AndroidFacade.invoke("f",1,2), while "f()" becomes
     * javascript:AndroidFacade.invoke("f"). Text with no "(" makes substring throw.
     */
    private String buildInvokeScript(String content) {
        if (content.endsWith(";")) {
            content=content.replace(";","");
        }
        String script;
        if (!content.endsWith("()")&&!content.endsWith("();")) {
            int index=content.indexOf("(");
            int end=content.length();
            String fuc=content.substring(0,index);
            String arg=content.substring(index+1,end-1);
            script="javascript:AndroidFacade.invoke(\""+fuc+"\","+arg+")";
        } else {
            String func=content.replace("()","");
            func=func.replace(";","");
            script="javascript:AndroidFacade.invoke(\""+func+"\")";
        }
        return script;
    }

    /**
     * Completes the first queued request with a matching code wherever it sits, so duplicate codes
     * resolve oldest first; the callback runs before removal. With no match nothing changes and
     * requestPending keeps its value.
     */
    private void completeRequest(int code,String result) {
        int size=pendingRequests.size();
        for (int i=0;i<size;i++) {
            PendingRequest request=pendingRequests.get(i);
            if (request.code!=code) {
                continue;
            }
            if (request.callback!=null) {
                request.callback.onResult(request.code,result);
            }
            pendingRequests.remove(request);
            // Clearing the flag before processQueue lets the next head start at once.
            requestPending=false;
            processQueue();
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bridge listener stops bridge results from reaching this fragment once its
        // view is gone.
        EventBus.getDefault().unregister(this);
        JsBridgeE.getInstance().setJSDataCallBackListener(null);
    }

    /**
     * One queued script: its code selects the handling in onJsResult and is what completeRequest
     * matches; callback is null for commands whose reply is not needed, such as the config
     * command.
     */
    private static class PendingRequest {
        public int code=0;
        public String script=null;

        public ResultListener callback=null;

        public PendingRequest(int code,String script,ResultListener callback) {
            this.code=code;
            this.script=script;
            this.callback=callback;
        }
    }
}
