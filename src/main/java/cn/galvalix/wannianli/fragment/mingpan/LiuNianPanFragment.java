/*
 * Shows a bazi chart's xiao yun entries in a RecyclerView, driven through the same kind of WebView
 * request queue as the da yun chart. Scripts go through enqueueJs, processQueue and
 * completeRequest one at a time, with replies arriving from evaluateJavascript or the JsBridgeE
 * listener. Page load sends the config command and user info; the user-info reply sets the token,
 * after which an optional calibration call and the liu nian request (code 10034) are queued. The
 * 10034 reply is a JSON array that parseLiuNianData turns into XiaoYunModel rows for the adapter,
 * and a ResumeEvent repeats the sequence when the login flag is not "1".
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
import cn.galvalix.wannianli.bean.mingpanbean.XiaoYunModel;
import cn.galvalix.wannianli.bean.mingpanbean.XiaoYunPanAdapter;
import cn.galvalix.wannianli.base.BaseFragment;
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

@SuppressLint("ValidFragment")
public class LiuNianPanFragment extends BaseFragment {
    public static final String ARGUMENT_KEY="ARGUMENT";
    private static final String TAG="BaziPanFragment";
    private static final boolean DEBUG=true;

    private WebView webView;
    private boolean loaded=false;
    /**
     * Four dash-split parts used by requestCalibration; null when built through newInstance or the
     * no-arg constructor.
     */
    private String[] baziParts;
    private String token="";
    private String userInfo;
    private String userId;
    private XiaoYunPanAdapter adapter;
    /**
     * Cleared and refilled by parseLiuNianData only when the reply has at least one element; the
     * same list is handed to the adapter.
     */
    private List<XiaoYunModel> xiaoYunList=new ArrayList<XiaoYunModel>();

    private ResultListener callback=new ResultListener() {
        @Override
        public void onResult(int code,String data) {
            onJsResult(code,data);
        }
    };
    /**
     * Running head plus waiting requests; requestPending ensures only one runs at a time.
     */
    private ArrayList<PendingRequest> pendingRequests=new ArrayList<PendingRequest>();
    private boolean requestPending=false;
    /**
     * Bridge results are re-posted through the handler before completeRequest, matching the
     * evaluateJavascript path.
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
     * Text with other than four dash-separated parts gets no calibration call.
     */
    public LiuNianPanFragment(StringBuffer paipanText) {
        baziParts=paipanText.toString().split("-");
    }

    public LiuNianPanFragment() {
        super();
    }

    public static LiuNianPanFragment newInstance(String content) {
        Bundle args=new Bundle();
        args.putString(ARGUMENT_KEY,content);
        LiuNianPanFragment fragment=new LiuNianPanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        rootView=inflater.inflate(getLayoutId(),null);
        // Paired with the unregister in onDestroyView.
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
        return R.layout.fragment_liu_nian_pan;
    }

    @Override
    protected void initViews() {
        loaded=false;
        userInfo=buildUserInfo();
        userId=App.loginFlag;

        RecyclerView recyclerView=(RecyclerView) rootView.findViewById(R.id.rv_xiaoyun);
        adapter=new XiaoYunPanAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        setupWebView();
    }

    @Override
    protected void onMessage(Message msg) {
    }

    /**
     * Only 10031 and 10034 are handled; the calibration reply falls through unhandled.
     */
    private void onJsResult(int code,String result) {
        switch (code) {
            case JsErrorCodes.CODE_10031:
                // Strips the quotes evaluateJavascript puts around a string value when the reply
                // is longer than three chars.
                if (result.length()>3) {
                    token=result.substring(1,result.length()-1);
                } else {
                    token=result;
                }
                if (DEBUG) {
                    Log.i("FEIXING--token__",token);
                }
                requestCalibration();
                break;
            case JsErrorCodes.CODE_10034:
                if (DEBUG) {
                    Log.i("getLiuNianBaZi:",result);
                }
                // Removes the outer quote pair and all backslashes, so quoted, escaped text such
                // as "[{\"k\":1}]" becomes [{"k":1}].
                String data=result.substring(1,result.length()-1).replace("\\","");
                parseLiuNianData(data);
                break;
        }
    }

    private void requestCalibration() {
        // Calibration needs exactly four parts; the liu nian request is queued either way and, the
        // queue being FIFO, runs after it.
        if (baziParts!=null&&baziParts.length==4) {
            String time=baziParts[3];
            String day=baziParts[2];
            String month=baziParts[1];
            String year=baziParts[0];
            String script="BaZi.calibrationBaZiInfoInterface(\""+token+"\",\""+year+"\",\""+day+"\",\""+month+"\",\""+time+"\")";
            enqueueJs(JsErrorCodes.CODE_10035,script,callback);
        }
        requestLiuNianBaZi();
    }

    private void requestLiuNianBaZi() {
        // Chart text comes from AppStorage, with the current token as the first argument.
        String paipan=AppStorage.getPaipanText();
        String script="BaZi.getLiuNianBaZiInfoInterface(\""+token+"\",\""+paipan+"\")";
        enqueueJs(JsErrorCodes.CODE_10034,script,callback);
    }

    private void resetState() {
    }

    private void parseLiuNianData(String data) {
        if (DEBUG) {
            Log.i("getData__",data);
        }
        try {
            // An empty array leaves the previous rows and the adapter unchanged; a reply that is
            // not an array throws JSONException, which is printed and otherwise ignored.
            JSONArray array=new JSONArray(data);
            if (array!=null&&array.length()>0) {
                xiaoYunList.clear();
                for (int i=0;i<array.length();i++) {
                    xiaoYunList.add(new XiaoYunModel(array.optJSONObject(i)));
                }
                adapter.setXiaoYunModels(xiaoYunList);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        JsBridgeE jsData=JsBridgeE.getInstance();
        webView=(WebView) findView(R.id.bazi_web);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        // Cache off so the bundled page is loaded fresh.
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(jsData,"SiHuaJSData");
        webView.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        // Set here and cleared in onDestroyView.
        JsBridgeE.getInstance().setJSDataCallBackListener(jsDataListener);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view,String url) {
                super.onPageFinished(view,url);
                // Config command first (code 0, no callback), then the user info, whose reply
                // starts the token and data chain.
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
            // When loginFlag is not "1", the load sequence is queued again; exceptions are printed
            // only.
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
     * Builds the same saveUserBasicInfo text as the da yun chart: chart text, abc, sex (男 for "M",
     * otherwise 女), birthday fields with 早子 as 子时, dashes as commas and 閏 as 闰, then true; empty
     * when App.contacts is null.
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
        // Code 10031 routes the reply to onJsResult, which takes the token from it.
        enqueueJs(JsErrorCodes.CODE_10031,info,callback);
    }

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
        // Set before the empty check so nested calls from a callback return early.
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
                // The bridge gets the running request's code before the script runs.
                JsBridgeE.getInstance().setBackCode(request.code);
                String script="javascript:"+request.script;
                // Below KitKat only the bridge listener can finish a request, since loadUrl
                // returns no value.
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
                                        // A request leaves index 0 only once completed, so if it
                                        // is no longer there this value is dropped.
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
     * Turns "f(a,b)" into javascript:AndroidFacade.invoke("f",a,b) and "f()" into
     * javascript:AndroidFacade.invoke("f"); a trailing ";" causes all semicolons to be removed
     * first.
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
     * Takes the earliest request with the given code, runs its callback, removes it and starts the
     * next head; an unmatched code changes nothing.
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
            requestPending=false;
            processQueue();
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stops bridge results reaching this fragment once its view is gone.
        JsBridgeE.getInstance().setJSDataCallBackListener(null);
    }

    /**
     * Code, script text and optional listener of one queued call; the code is what completeRequest
     * matches.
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
