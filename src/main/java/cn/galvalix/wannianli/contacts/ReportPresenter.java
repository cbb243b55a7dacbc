/*
 * Loads report data for a ReportCallback: the full report content for a source, and a report
 * introduction for a report id. Both methods pass the same leading arguments, including
 * App.shareFlag and App.loginFlag. Each runs its request on the io scheduler and handles the reply
 * on the main thread. A code of 0 forwards the data to the view, and any other code toasts the
 * server message.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.bean.huanglibean.AllRePortBean;
import cn.galvalix.wannianli.bean.huanglibean.ReportIntroduceBean;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.callback.ReportCallback;
import cn.galvalix.wannianli.networks.ResponseSubscriber;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.network.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReportPresenter {

    private ReportCallback view;
    private Context context;
    /**
     * One dialog serves both loads, and its text is set once in the constructor. Because the
     * instance is shared, if both loads overlap, the first reply to arrive dismisses the dialog
     * while the other request is still pending.
     */
    private final LoadingDialog2 loadingDialog;

    public ReportPresenter(Context context, ReportCallback view) {
        this.context = context;
        this.view = view;
        loadingDialog = new LoadingDialog2(context);
        loadingDialog.setLoadingText("加载中...");
    }

    /**
     * source is sent as the last argument to getReportContent, and the result arrives in
     * onAllReportReady.
     */
    public void loadAllReport(String source) {
        loadingDialog.show();
        WnlApi wnlApi = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class);
        wnlApi.getReportContent(AppStorage.getAppVersionName(),
                        AppStorage.getPaipanText(), "A",
                        AppStorage.appFolderName,
                        AppStorage.getTimeZoneOffset(),
                        App.shareFlag,
                        App.loginFlag, source)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<XResponse<AllRePortBean>>(context) {
                    @Override
                    public void onNext(XResponse<AllRePortBean> xResponse) {
                        super.onNext(xResponse);
                        // Dismissing before the code check closes the dialog for both outcomes.
                        loadingDialog.dismiss();
                        if (xResponse.getCode() == 0) {
                            view.onAllReportReady(xResponse.getData());
                        } else {
                            ToastUtils.show(context, xResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // For transport errors the dialog is dismissed after the superclass's
                        // onError has run.
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Fetches an introduction for reportId through getReportGongWeiAnaly and delivers it to
     * onReportIntroduceReady, using the same dialog handling as loadAllReport.
     */
    public void loadReportIntroduce(String reportId) {
        loadingDialog.show();
        WnlApi wnlApi = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class);
        wnlApi.getReportGongWeiAnaly(AppStorage.getAppVersionName(),
                        AppStorage.getPaipanText(), "A",
                        AppStorage.appFolderName,
                        AppStorage.getTimeZoneOffset(),
                        App.shareFlag, App.loginFlag, reportId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<XResponse<ReportIntroduceBean>>(context) {
                    @Override
                    public void onNext(XResponse<ReportIntroduceBean> xResponse) {
                        super.onNext(xResponse);
                        loadingDialog.dismiss();
                        if (xResponse.getCode() == 0) {
                            view.onReportIntroduceReady(xResponse.getData());
                        } else {
                            ToastUtils.show(context, xResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismiss();
                    }
                });
    }

}
