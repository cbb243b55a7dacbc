/*
 * Fetches one detail report from the server and shows it as a sectioned list under the title the
 * server returns. The "timeType" extra picks the endpoint: 1 asks by daYunIndex and 2 by liuNian,
 * each posting under its own message code. handleMessage dismisses the loading dialog and hands
 * the JSON to showReport, which on success reveals the content layout, builds ReportSection2 and
 * fills the list from its sections.
 */
package cn.galvalix.wannianli.activity.huangli;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.databinding.VipReportBinding;
import cn.galvalix.wannianli.fragment.fortune.HuangliFragment;
import cn.galvalix.wannianli.report.ReportAdapter;
import cn.galvalix.wannianli.report.ReportSection2;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.MyListView;
import cn.galvalix.wannianli.network.ToastUtils;

import com.gyf.barlibrary.ImmersionBar;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RePortChildinfoActivity extends BaseFullActivity {

    VipReportBinding binding;
    private String reportType;
    private String reportName;
    private String liuNian;
    private String daYunNum;
    private String timeType;
    private String gongWei;
    /**
     * Set only by a successful response; showReportList reads its sections.
     */
    private ReportSection2 reportData;
    private LoadingDialog2 loadingDialog;
    private ImmersionBar statusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBar = ImmersionBar.with(this);
        // The status bar is configured before the content view is set, and the ImmersionBar
        // instance is destroyed in onDestroy.
        statusBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vip_report);

        loadingDialog = new LoadingDialog2(RePortChildinfoActivity.this);
        loadingDialog.setLoadingText("加载中...");

        binding.titleLayout.returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RePortChildinfoActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        reportName = intent.getStringExtra("reportName");
        reportType = intent.getStringExtra("reportType");
        liuNian = intent.getStringExtra("liuNian");
        daYunNum = intent.getStringExtra("daYunNum");
        gongWei = intent.getStringExtra("gongwei");
        timeType = intent.getStringExtra("timeType");
        requestReport();
    }

    @Override
    protected void handleMessage(Message msg) {
        loadingDialog.dismiss();
        switch (msg.what) {
            // Codes 1 and 2 match the two endpoints in requestReport and are parsed the same way.
            case 1:
                showReport(msg.obj.toString());
                break;
            case 2:
                showReport(msg.obj.toString());
                break;
        }
        super.handleMessage(msg);
    }

    private void showReport(final String result) {
        try {
            JsonObjectResponse response = new JsonObjectResponse(result);
            if (response.success) {

                binding.relativeLayout.setVisibility(View.VISIBLE);
                // The server answers a palace detail only for a bought report.
                HuangliFragment.VipState.vipFlag = true;
                reportData = new ReportSection2(response.data);

                binding.titleLayout.titleTv.setText(response.data.optString("title"));
                showReportList();
            }
        } catch (Exception e) {
            // A parse failure or a missing field shows a load-failed toast; a reply with success
            // false shows nothing and leaves the layout as it was.
            e.printStackTrace();
            ToastUtils.show(RePortChildinfoActivity.this, "加载失败");
        }
    }

    private void requestReport() {
        loadingDialog.show();
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("userId", App.shareFlag));
        params.add(new BasicNameValuePair("gongWei", gongWei));
        params.add(new BasicNameValuePair("reportType", reportType));
        // A timeType other than "1" or "2", including a missing extra, sends no request, so no
        // reply arrives to dismiss the loading dialog shown above.
        if ("1".equals(timeType)) {
            params.add(new BasicNameValuePair("daYunIndex", daYunNum));
            HttpHandler.postAsync(App.baseUrl + "calendar/daYunDetailInfo.mvc", params, handler, 1);
        } else if ("2".equals(timeType)) {
            params.add(new BasicNameValuePair("liuNian", liuNian));
            HttpHandler.postAsync(App.baseUrl + "calendar/liuNianDetailInfo.mvc", params, handler, 2);
        }

    }

    private void showReportList() {
        MyListView listView = (MyListView) findViewById(R.id.list);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The empty footer is added before setAdapter, as ListView requires on older platforms;
        // each call adds one more footer.
        View footerView = layoutInflater.inflate(R.layout.empt_layout, null);
        listView.addFooterView(footerView);
        listView.setAdapter(new ReportAdapter(reportData.sections, this));
    }

    private String pendingText = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed only while showing, so a dialog already closed by handleMessage is left alone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (statusBar != null) {
            statusBar.destroy();
        }
    }

}
