/*
 * Loads the YunShi data for a YunShiCallback view behind a loading dialog created once in the
 * constructor. The single request sends the shared header values plus App.loginFlag. It runs on
 * the io scheduler and delivers on the main thread through a ResponseSubscriber. The dialog is
 * dismissed on both the response path and the error path, and only a zero code reaches the view.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.bean.huanglibean.YunShiBean;
import cn.galvalix.wannianli.callback.YunShiCallback;
import cn.galvalix.wannianli.networks.ResponseSubscriber;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.network.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter that requests the YunShi data.
 */
public class YunShiPresenter {
    private Context context;
    private YunShiCallback view;
    /**
     * Reused across calls; each completed or failed request dismisses this same instance.
     */
    private final LoadingDialog2 loadingDialog;

    public YunShiPresenter(Context context, YunShiCallback view) {
        this.context = context;
        this.view = view;
        loadingDialog = new LoadingDialog2(context);
        loadingDialog.setLoadingText("加载中...");
    }

    /**
     * Requests the YunShi data while the loading dialog is shown.
     */
    public void loadYunShi() {
        // Shown before the request; handleYunShi and onError below each dismiss it.
        loadingDialog.show();
        // The request goes to getDailyFate, and its payload is read as YunShiBean.
        RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).getDailyFate(
                AppStorage.getAppVersionName(),
                AppStorage.getPaipanText(),
                "A",
                AppStorage.appFolderName,
                AppStorage.getTimeZoneOffset(),
                App.shareFlag,
                App.loginFlag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleYunShi((XResponse) o);
                    }

                    public void handleYunShi(XResponse<YunShiBean> response) {
                        super.onNext(response);
                        // Closed after the base handler runs, whatever the code.
                        loadingDialog.dismiss();
                        if (response.getCode() == 0) {
                            // Code 0 hands the payload to the view; other codes only toast the
                            // message, with no view callback.
                            view.onYunShiReady(response.getData());
                        } else {
                            ToastUtils.showToast(context, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler deals with the error first, and the dialog is then
                        // closed so it does not stay up after a failure.
                        super.onError(e);
                        loadingDialog.dismiss();
                    }
                });
    }
}
