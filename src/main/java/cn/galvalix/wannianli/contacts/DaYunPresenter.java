/*
 * Requests DaYunBean data for a fulltime string through WnlApi.getReportBuyList and passes it to a
 * DaYunCallback. The request runs on the io scheduler and the reply is handled on the main thread.
 * A reply code of 0 delivers the data to the view, and any other code toasts the server message.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.bean.huanglibean.DaYunBean;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.callback.DaYunCallback;
import cn.galvalix.wannianli.networks.ResponseSubscriber;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.network.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DaYunPresenter {

    private DaYunCallback view;
    private Context context;

    public DaYunPresenter(Context context, DaYunCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * fulltime goes through unchanged as the last argument. It follows App.shareFlag and
     * App.loginFlag, which are read from App at the moment of the call.
     */
    public void loadDaYun(String fulltime) {
        WnlApi wnlApi = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class);
        wnlApi.getReportBuyList(AppStorage.getAppVersionName(),
                        AppStorage.getPaipanText(), "A",
                        AppStorage.appFolderName,
                        AppStorage.getTimeZoneOffset(),
                        App.shareFlag, App.loginFlag, fulltime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<XResponse<DaYunBean>>(context) {
                    @Override
                    public void onNext(XResponse<DaYunBean> xResponse) {
                        super.onNext(xResponse);
                        if (xResponse.getCode() == 0) {
                            view.onDaYunReady(xResponse.getData());
                        } else {
                            ToastUtils.show(context, xResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to ResponseSubscriber, so the view gets no callback on a
                        // transport error.
                        super.onError(e);
                    }
                });
    }
}
