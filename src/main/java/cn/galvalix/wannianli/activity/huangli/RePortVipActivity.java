/*
 * Shows a fortune report chosen by a report type code. onCreate reads the report parameters from
 * the launching Intent, picks a background image for the known type codes, shows a loading dialog
 * and posts the parameters to the reportContent endpoint. The HTTP reply comes back through the
 * base class handler to handleMessage, which hides the dialog and, for message 1, parses the JSON
 * into ReportSection2 sections for the list adapter and an AllRePortBean for the title. Screenshot
 * sharing goes through a ShareDialog over the scroll view, after a storage permission check on
 * newer Android versions. On destroy, the saved user is put back into App unless a finish event or
 * a "king" extra turned that off.
 */
package cn.galvalix.wannianli.activity.huangli;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.databinding.VipReportBinding;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.huanglibean.AllRePortBean;
import cn.galvalix.wannianli.bean.huanglibean.ReportContent;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.event.EmptyModelE;
import cn.galvalix.wannianli.fragment.fortune.HuangliFragment;
import cn.galvalix.wannianli.networks.GsonHolder;
import cn.galvalix.wannianli.report.ReportAdapter;
import cn.galvalix.wannianli.report.ReportSection2;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.widget.ShareDialog;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.MyListView;
import cn.galvalix.wannianli.network.SpUtils;
import cn.galvalix.wannianli.network.ToastUtils;

import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareAPI;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RePortVipActivity extends BaseFullActivity {
    /**
     * Request parameters copied from the launching Intent in onCreate and forwarded unchanged to
     * both the server request and the switch-user screen.
     */
    private String liuYueTu = "";
    private ReportSection2 reportData;
    VipReportBinding binding;
    private ShareDialog screenshotDialog;
    private static final int REQUEST_WRITE_STORAGE = 1;
    private final int permissionRequestCode = 1;
    //加载进度条
    private LoadingDialog2 loadingDialog;
    /**
     * Static, so it holds the type of the most recently created instance and is what the
     * switch-user click forwards; it must be non-null when the switch in onCreate runs.
     */
    public static String reportType;
    private String daYunNum;
    private String liuNian;
    private String reportName;
    /**
     * When true, onDestroy reloads the stored user into App; a non-empty "king" extra or
     * ReportFinishEvent clears it.
     */
    private boolean loadUser = true;
    private ImmersionBar immersionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vip_report);
        // Registered here and unregistered in onDestroy, so ReportFinishEvent can close this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        binding.titleLayout.switchUserIv.setVisibility(View.VISIBLE);
        loadingDialog = new LoadingDialog2(this);
        HuangliFragment.needRefresh = true;
        binding.titleLayout.returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Passes the current report parameters and a "types" marker to AddPersonActivity; this
        // screen stays open underneath it.
        binding.titleLayout.switchUserIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RePortVipActivity.this, AddPersonActivity.class);
                intent.putExtra("types", "RePortActivity");
                intent.putExtra("reportType", reportType);
                intent.putExtra("liuNian", liuNian);
                intent.putExtra("daYunNum", daYunNum);
                intent.putExtra("liuyuetu", liuYueTu);
                startActivity(intent);
            }
        });
        Intent intent = getIntent();
        reportName = intent.getStringExtra("reportName");
        // Any non-empty "king" value turns off the user restore in onDestroy; the value itself is
        // not used otherwise.
        String king = intent.getStringExtra("king");
        if (!TextUtils.isEmpty(king)) {
            loadUser = false;
        }
        reportType = intent.getStringExtra("reportType");
        liuNian = intent.getStringExtra("liuNian");
        daYunNum = intent.getStringExtra("daYunNum");
        liuYueTu = intent.getStringExtra("liuyuetu");
        // Each known type code picks its own background image; an unlisted code leaves the
        // layout's default background.
        switch (reportType) {
            case "14":
                binding.relativeLayout.setBackgroundResource(R.mipmap.caiyuntu);
                break;
            case "2":
                binding.relativeLayout.setBackgroundResource(R.mipmap.yinyuantu);
                break;
            case "12":
                binding.relativeLayout.setBackgroundResource(R.mipmap.dayuntu);
                break;
            case "15":
                binding.relativeLayout.setBackgroundResource(R.mipmap.shiyetu);
                break;
            case "5":
                binding.relativeLayout.setBackgroundResource(R.mipmap.jinniantu);
                break;
            case "7":
                binding.relativeLayout.setBackgroundResource(R.mipmap.liuyuetu);
                break;
            case "13":
                binding.relativeLayout.setBackgroundResource(R.mipmap.jiankangtu);
                break;
            case "18":
                binding.relativeLayout.setBackgroundResource(R.mipmap.xueyetu);
                break;
        }
        // The request runs last so that reportType and the other fields have already been read
        // from the Intent.
        requestReportContent();
    }


    @Override
    protected void handleMessage(Message msg) {
        // The dialog is dismissed for every message, whatever its what value, before any handling.
        loadingDialog.dismiss();
        switch (msg.what) {
            case 1:
                handleReportResponse(msg.obj.toString());
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * Only a successful response makes the report layout visible and fills it; a Gson syntax error
     * is logged and leaves the screen as it was.
     */
    private void handleReportResponse(String json) {
        try {
            JsonObjectResponse response = new JsonObjectResponse(json);
            if (response.success) {
                binding.relativeLayout.setVisibility(View.VISIBLE);
                // An isViewed of "Y" sets the shared VIP flag to true; any other value, or a
                // missing key that optString turns into an empty string, sets it to false.
                HuangliFragment.VipState.vipFlag = "Y".equals(response.data.optString("isViewed"));
                // reportData must be assigned before showReportList runs, because that method
                // reads its sections.
                reportData = new ReportSection2(response.data.optJSONObject("reportContent"));
                AllRePortBean allRePortBean = GsonHolder.getGson().fromJson(response.data.toString(), AllRePortBean.class);
                if (allRePortBean != null) {
                    showReportTitle(allRePortBean);
                }
                showReportList();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends App.loginFlag as contactId and App.shareFlag as userId; the reply arrives on the
     * handler with what 1, which handleMessage routes to handleReportResponse.
     */
    private void requestReportContent() {
        loadingDialog.setLoadingText("加载中...");
        loadingDialog.show();
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("userId", App.shareFlag));
        params.add(new BasicNameValuePair("reportType", reportType));
        params.add(new BasicNameValuePair("year", liuNian));
        params.add(new BasicNameValuePair("daYunIndex", daYunNum));
        params.add(new BasicNameValuePair("liuYue", liuYueTu));
        HttpHandler.postAsync(App.baseUrl + "calendar/reportContent.mvc", params, handler, 1);
    }

    /**
     * Adds the empty layout as a list footer and binds a new ReportAdapter over
     * reportData.sections.
     */
    private void showReportList() {
        MyListView listView = findViewById(R.id.list);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.empt_layout, null);
        listView.addFooterView(view);
        ReportAdapter adapter = new ReportAdapter(this.reportData.sections, this);
        listView.setAdapter(adapter);
    }

    /**
     * The title changes only when the parsed bean carries a reportContent; otherwise the title
     * keeps its previous text.
     */
    public void showReportTitle(AllRePortBean allRePortBean) {
        allRePortBean.getReportGongWeiAnaly();
        ReportContent reportContent = allRePortBean.getReportContent();
        if (reportContent != null) {
            binding.titleLayout.titleTv.setText(reportContent.getTitle());
        }
    }

    /**
     * On API 23 and above without write permission, this shows the rationale toast when the system
     * asks for it, requests the permission with REQUEST_WRITE_STORAGE and returns without opening
     * the dialog. In every other case, including older versions, it opens the dialog at once.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.show(this, getResources().getString(R.string.tip_permission_write_external_storage));
                }
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                return;
            }
        }
        showScreenshotDialog();
    }

    /**
     * 显示截屏对话框
     */
    private void showScreenshotDialog() {
        // Created on first use and reused afterwards, always bound to the report scroll view.
        if (screenshotDialog == null) {
            screenshotDialog = new ShareDialog(this, binding.scrollView);
        }
        screenshotDialog.show();
    }

    /**
     * Sums the heights of the scroll view's children to get the content height, then sizes the
     * bitmap by bands: above 30000 pixels a quarter of that height, above 20000 a third, above
     * 10000 a half, otherwise the full height. The scroll view is drawn into this RGB_565 bitmap,
     * and the result is scaled by 0.5 in both directions. For example, 25000 pixels of content
     * gives a bitmap 8333 high, which is about 4166 high after scaling, with half the view's
     * width.
     */
    private Bitmap captureBitmap() {
        //内容总高度
        int viewH = 0;
        for (int i = 0; i < binding.scrollView.getChildCount(); i++) {
            viewH += binding.scrollView.getChildAt(i).getHeight();
        }
        Bitmap returnBitmap = null;
        if (viewH > 30000) {
            returnBitmap = Bitmap.createBitmap(binding.scrollView.getWidth(), viewH / 4, Bitmap.Config.RGB_565);
        } else if (viewH > 20000) {
            returnBitmap = Bitmap.createBitmap(binding.scrollView.getWidth(), viewH / 3, Bitmap.Config.RGB_565);
        } else if (viewH > 10000) {
            returnBitmap = Bitmap.createBitmap(binding.scrollView.getWidth(), viewH / 2, Bitmap.Config.RGB_565);
        } else {
            returnBitmap = Bitmap.createBitmap(binding.scrollView.getWidth(), viewH, Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(returnBitmap);
        binding.scrollView.draw(canvas);
        Matrix matrix = new Matrix();
        matrix.setScale(0.5f, 0.5f);
        return Bitmap.createBitmap(returnBitmap, 0, 0, returnBitmap.getWidth(), returnBitmap.getHeight(), matrix, true);
    }

    /**
     * Unless loadUser is false, restores App.contacts and App.loginFlag from the "user"
     * preference. They are overwritten only when that preference is non-empty and parses to a
     * non-null Contacts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadUser) {
            String userStr = (String) SpUtils.get(this, "user", "");
            if (!TextUtils.isEmpty(userStr)) {
                App.contacts = GsonHolder.getGson().fromJson(userStr, Contacts.class);
                if (App.contacts != null)
                    App.loginFlag = App.contacts.getId();
            }
        }
        // Unregisters the subscriber registered in onCreate and releases the UMShareAPI instance
        // for this activity.
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
        // Dismissing a dialog that is still showing keeps it from outliving the activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, which needs these results to complete its
        // share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void ReportFinishEvent(EmptyModelE e) {
        loadUser = false;
        finish();
    }
}
