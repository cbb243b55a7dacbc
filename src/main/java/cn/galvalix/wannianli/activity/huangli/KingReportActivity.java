/*
 * Fetches the user's king report from calendar/reportContent.mvc on every resume and fills the
 * screen's sections from the JSON reply. onCreate sets the layout, shows a loading state over the
 * scroll view and fills the header from App.contacts. onResume posts the request through
 * HttpHandler, and the reply comes back to the activity's handler under REPORT_MESSAGE. showReport
 * then passes the reply's data object to a series of section binders, each writing into its own
 * included view. A storage permission request path is also present, and its result is handled in
 * onRequestPermissionsResult under request code 1.
 */
package cn.galvalix.wannianli.activity.huangli;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.network.ActivityHelper;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.ToastUtils;
import cn.galvalix.wannianli.xutls.layout.DashiBinder;
import cn.galvalix.wannianli.xutls.layout.FlowLayout;
import cn.galvalix.wannianli.xutls.layout.GongWeiBinder;
import cn.galvalix.wannianli.xutls.layout.MingJuBinder;
import cn.galvalix.wannianli.xutls.layout.ZhuXingBinder;
import cn.galvalix.wannianli.xutls.layout.ZhuanYunBinder;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class KingReportActivity extends BaseFullActivity{
    private final int reportType = 1;
    /**
     * Message code passed to HttpHandler.postAsync and matched in handleMessage to recognise the
     * report reply.
     */
    private static final int REPORT_MESSAGE = 1;
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);

        setContentView(R.layout.king_report_layout);
        // Puts the scroll view into its loading state. Only a successful reply in showReport
        // switches it back to content, so an unsuccessful reply leaves the loading state showing.
        showLoading(R.id.scrollview);
        // The header depends only on App.contacts, not on the network reply, so it is filled once
        // here before any report arrives.
        bindHeader();
        findViewById(R.id.backTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // The report is requested on each resume, not only on creation, so returning to this
        // screen reloads and rebinds every section.
        requestReport();
        super.onResume();
    }

    private void requestReport() {
        // Identifies the contact with App.loginFlag and the user with App.shareFlag, and sends
        // reportType as the literal "1".
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("userId", App.shareFlag));
        params.add(new BasicNameValuePair("reportType", "1"));

        String url = App.baseUrl + "calendar/reportContent.mvc";
        // Asynchronous: the reply is delivered later to handleMessage with what set to
        // REPORT_MESSAGE and the response text in msg.obj.
        HttpHandler.postAsync(url, params, handler, REPORT_MESSAGE);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case REPORT_MESSAGE:
                // Logs the raw reply at error level under the tag "json" before parsing it.
                Log.e("json", msg.obj.toString());
                showReport(msg.obj.toString());
                break;
        }

        // Messages with other codes go straight to the base class, and the report message is
        // passed on to it as well after being handled.
        super.handleMessage(msg);
    }

    /**
     * Below Android M, permissions are granted at install time, so the granted callback runs at
     * once. From M on, a missing grant triggers a runtime request with code 1, and a tip toast is
     * shown first when the system says a rationale should be shown.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.show(this, getResources().getString(R.string.tip_permission_write_external_storage));
                }
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                onStoragePermissionGranted();
            }
        } else {
            onStoragePermissionGranted();
        }
    }

    private void onStoragePermissionGranted() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                try {
                    // An empty result array, which the system can deliver when the request is
                    // interrupted, does nothing here.
                    if (grantResults.length > 0) {
                        // Collects every permission in the reply that was not granted, and the
                        // callback runs only when this list stays empty. For example, one request
                        // for one permission that is granted gives an empty list, while a denial
                        // adds the permission and shows the tip toast instead.
                        List<String> noPermission = new ArrayList<>();
                        for (int i = 0; i < grantResults.length; i++) {
                            int grantResult = grantResults[i];
                            String permission = permissions[i];
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                noPermission.add(permission);
                            }
                        }
                        if (noPermission.isEmpty()) {
                            onStoragePermissionGranted();
                        } else {
                            ToastUtils.show(this, getResources().getString(R.string.tip_permission_write_external_storage));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onIntEvent(int type) {
        super.onIntEvent(type);
    }

    /**
     * Wraps the raw text in JsonObjectResponse. When its success flag is false, nothing is bound
     * and the loading state stays.
     */
    private void showReport(String jsonContent) {
        JsonObjectResponse response = new JsonObjectResponse(jsonContent);
        if (response.success) {
            showContent(R.id.scrollview);
            JSONObject json = response.data;

            // Each binder reads its own keys from the same data object. The whole JSON goes to the
            // ZhuXing, KePu and MingJu steps, while the gongWeis, gongWeiTips and
            // recommendFunctions arrays are pulled out for the rest.
            bindZhuXing(json);
            bindKePu(json);
            bindMingLi(json);
            bindGongWei(json.optJSONArray("gongWeis"));
            bindGongWeiTips(json);
            bindRecommendFunctions(json);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindHeader() {
        CircleImageView head = (CircleImageView) findViewById(R.id.head);
        TextView subCategoryName = (TextView)findViewById(R.id.subCategoryName);
        TextView name = (TextView)findViewById(R.id.name);
        // Without a stored contact, the name and category texts keep whatever the layout defines.
        if (App.contacts != null) {
            name.setText(App.contacts.getUserName() + "的先天运势分析");
            subCategoryName.setText(App.contacts.getUserXing());
        }
    }

    private void bindZhuXing(JSONObject json) {
        ZhuXingBinder binder = new ZhuXingBinder();
        View v = findViewById(R.id.king_zhuxing);
        binder.bind(this, json, v);
    }

    private void bindKePu(JSONObject json) {
        // Uses only the first inner array of kePu, reading element 0 as the title and element 1 as
        // the detail; for example, [["T","D"]] shows T as the title and D as the detail.
        JSONArray kepu = json.optJSONArray("kePu").optJSONArray(0);

        TextView title = (TextView)findViewById(R.id.king_zhuixing_kepu);
        title.setText(kepu.optString(0));

        TextView kepuDetail = (TextView)findViewById(R.id.king_zhuxing_kepu_detail);
        kepuDetail.setText(kepu.optString(1));
    }

    private void bindMingLi(JSONObject json) {
        MingJuBinder binder = new MingJuBinder();
        View view = findViewById(R.id.king_mingli);
        binder.bind(this, json, view);
    }

    private void bindGongWei(JSONArray gongWeisArray) {
        FlowLayout flowLayout = (FlowLayout)findViewById(R.id.flowlayout_gongwei);
        // Cleared first so that a later reply, such as after the next resume, replaces the items
        // instead of appending to them.
        flowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < gongWeisArray.length(); i++) {
            // Inflated without a parent; the item gets its place when the FlowLayout adds it
            // below.
            View itemView = inflater.inflate(R.layout.kingreport_gongwei, null);
            GongWeiBinder binder = new GongWeiBinder();
            binder.bindGongWei(gongWeisArray.optJSONObject(i), this, itemView);

            // Only the first item keeps its power tip: with three entries, index 0 shows it and
            // indexes 1 and 2 hide it.
            if (i != 0) {
                binder.hidePowerTip(itemView);
            }
            flowLayout.addView(itemView);
        }
    }

    private void bindGongWeiTips(JSONObject json) {
        DashiBinder binder = new DashiBinder();
        View view = findViewById(R.id.king_dashi);
        binder.fillDashi(this, json.optJSONArray("gongWeiTips"), view, true);
    }

    private void bindRecommendFunctions(JSONObject json) {
        ZhuanYunBinder binder = new ZhuanYunBinder();
        View view = findViewById(R.id.king_zhuanyun);
        binder.bind(this, json.optJSONArray("recommendFunctions"), view, true);
    }
}
