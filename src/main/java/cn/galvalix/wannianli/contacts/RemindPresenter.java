/*
 * Reads and writes festival remind settings through WnlApi, reporting the read result to a
 * RemindStatusCallback view. Both calls send the shared header values plus App.loginFlag, run on
 * the io scheduler and deliver on the main thread through a ResponseSubscriber. loadRemindStatus
 * passes a zero-code RemindStatusBean to the view. submitRemind gives the view no callback and
 * only toasts a non-zero code, so the view learns of new settings only through a later
 * loadRemindStatus. The two methods share no state beyond the context and the view.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.bean.myselfbean.RemindStatusBean;
import cn.galvalix.wannianli.callback.RemindStatusCallback;
import cn.galvalix.wannianli.networks.ResponseSubscriber;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.network.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter that reads and submits festival remind settings.
 */
public class RemindPresenter {
    private Context context;
    private RemindStatusCallback view;

    public RemindPresenter(Context context, RemindStatusCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Requests the current remind status.
     */
    public void loadRemindStatus() {
        // The status request takes no arguments of its own; it sends only the shared header values
        // and App.loginFlag.
        RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).getFestivalRemindStatus(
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
                        handleRemindStatus((XResponse) o);
                    }

                    public void handleRemindStatus(XResponse<RemindStatusBean> response) {
                        super.onNext(response);
                        // Code 0 forwards the status; any other code toasts the message and the
                        // view gets no callback.
                        if (response.getCode() == 0) {
                            view.onRemindStatusReady(response.getData());
                        } else {
                            ToastUtils.showToast(context, response.getMessage());
                        }
                    }
                });
    }

    /**
     * Submits the remind settings; only failures are shown.
     */
    public void submitRemind(String loginPhone, String festivalNames, String updateTime, String date, String isPhone, String vipId) {
        // The six caller arguments follow the shared header values and App.loginFlag in this
        // order, and they are passed through unchanged, so formatting festivalNames or the date
        // string is left to the caller.
        RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).setFestivalRemind(
                AppStorage.getAppVersionName(),
                AppStorage.getPaipanText(),
                "A",
                AppStorage.appFolderName,
                AppStorage.getTimeZoneOffset(),
                App.shareFlag,
                App.loginFlag,
                loginPhone,
                festivalNames,
                updateTime,
                date,
                isPhone,
                vipId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleSubmitRemind((XResponse) o);
                    }

                    // The response is read as a raw XResponse because its payload is never used.
                    public void handleSubmitRemind(XResponse response) {
                        super.onNext(response);
                        // Success is silent; only a non-zero code produces a toast, and no view
                        // method is called either way.
                        if (response.getCode() != 0) {
                            ToastUtils.showToast(context, response.getMessage());
                        }
                    }
                });
    }
}
