/*
 * Loads a FeiXingSiHuaBean from one of two endpoints and passes it to a FeiXingSiHuaCallback. The
 * endpoint is chosen only by whether ganzhicode is empty. Both requests take the same arguments,
 * including month, and feed one subscriber that runs on the main thread.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;
import android.text.TextUtils;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.bean.mingpanbean.FeiXingSiHuaBean;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.callback.FeiXingSiHuaCallback;
import cn.galvalix.wannianli.networks.ResponseSubscriber;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.network.LunarUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeiXingSiHuaPresenter {

    private FeiXingSiHuaCallback view;
    private Context context;
    private final LoadingDialog2 loadingDialog;

    public FeiXingSiHuaPresenter(Context context, FeiXingSiHuaCallback view) {
        this.context = context;
        this.view = view;
        loadingDialog = new LoadingDialog2(context);
    }

    public void loadFeiXingSiHua(String ganzhicode, String month) {
        WnlApi wnlApi = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class);
        Observable<XResponse<FeiXingSiHuaBean>> observable;
        // TextUtils.isEmpty treats null and "" alike. Either one selects getFeiXingAnalyList, and
        // any other value, such as "x", selects getSiHuaAnalyList. ganzhicode itself is never
        // sent.
        if (TextUtils.isEmpty(ganzhicode)) {//飞星
            observable = wnlApi.getFeiXingAnalyList(AppStorage.getAppVersionName(),
                    AppStorage.getPaipanText(), "A",
                    AppStorage.appFolderName, LunarUtils.getTimezoneOffset(),
                    App.shareFlag,
                    month);
        } else {//四化
            observable = wnlApi.getSiHuaAnalyList(AppStorage.getAppVersionName(),
                    AppStorage.getPaipanText(), "A",
                    AppStorage.appFolderName, LunarUtils.getTimezoneOffset(),
                    App.shareFlag,
                    month);
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<XResponse<FeiXingSiHuaBean>>(context) {
                    @Override
                    public void onNext(XResponse<FeiXingSiHuaBean> xResponse) {
                        super.onNext(xResponse);
                        // A non-zero code is not forwarded to the view, and no toast is shown
                        // here.
                        if (xResponse.getCode() == 0) {
                            FeiXingSiHuaBean sihuaBean = xResponse.getData();
                            view.onFeiXingSiHuaReady(sihuaBean);
                        }
                    }
                });
    }


}
