/*
 * Fetches the user's HuangLi order record and hands the HuangLiOrderBean payload to a
 * HuangLiOrderCallback view. The request carries only the shared header values from AppStorage and
 * App, without the login flag, and runs on the io scheduler with results on the main thread. A
 * zero code reaches the view, any other code only toasts the message, and errors are left to the
 * base ResponseSubscriber.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.bean.myselfbean.HuangLiOrderBean;
import cn.galvalix.wannianli.callback.HuangLiOrderCallback;
import cn.galvalix.wannianli.networks.ResponseSubscriber;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.network.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter that requests the HuangLi order record and hands it to its view.
 */
public class HuangLiOrderPresenter {

    private Context context;
    private HuangLiOrderCallback view;

    public HuangLiOrderPresenter(Context context, HuangLiOrderCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Requests the order record; non-zero codes show the server message.
     */
    public void loadHuangLiOrder() {
        // getReportRecord is the endpoint used, and its payload is cast to HuangLiOrderBean in the
        // handler below.
        RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).getReportRecord(
                AppStorage.getAppVersionName(),
                AppStorage.getPaipanText(),
                "A",
                AppStorage.appFolderName,
                AppStorage.getTimeZoneOffset(),
                App.shareFlag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleHuangLiOrder((XResponse) o);
                    }

                    public void handleHuangLiOrder(XResponse<HuangLiOrderBean> response) {
                        // The base subscriber sees each response before the code is checked.
                        super.onNext(response);
                        // With no onError override, a failed request gives the view no callback at
                        // all.
                        if (response.getCode() == 0) {
                            view.onHuangLiOrderReady(response.getData());
                        } else {
                            ToastUtils.showToast(context, response.getMessage());
                        }
                    }
                });
    }
}
