/*
 * Requests the daily almanac report list from WnlApi and hands the HuangLiBean payload to a
 * HuangLiDetailCallback view. The call takes no date argument; it sends the shared header values
 * plus App.loginFlag. It runs on the io scheduler and delivers on the main thread through a
 * ResponseSubscriber built with the context.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.bean.huanglibean.HuangLiBean;
import cn.galvalix.wannianli.callback.HuangLiDetailCallback;
import cn.galvalix.wannianli.networks.ResponseSubscriber;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.network.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter that requests the daily HuangLi details.
 */
public class DailyAlmanacPresenter {
    private Context context;
    private HuangLiDetailCallback view;

    public DailyAlmanacPresenter(Context context, HuangLiDetailCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Requests the daily data; non-zero codes show the server message.
     */
    public void loadDailyAlmanac() {
        // getReportList is the endpoint called here, and its payload is read as HuangLiBean in the
        // handler below.
        RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).getReportList(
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
                        // Casts the untyped item to XResponse before handing it on.
                        handleDailyAlmanac((XResponse) o);
                    }

                    public void handleDailyAlmanac(XResponse<HuangLiBean> response) {
                        // The base ResponseSubscriber sees the response before the code is
                        // checked; errors go to its own onError because none is overridden here.
                        super.onNext(response);
                        // Code 0 passes the data to the view; any other code only toasts the
                        // server message, with no view callback.
                        if (response.getCode() == 0) {
                            view.onHuangLiDetailReady(response.getData());
                        } else {
                            ToastUtils.showToast(context, response.getMessage());
                        }
                    }
                });
    }
}
