/*
 * Fetches which home functions are shown and passes a HomeStateBean to a HomeStateCallback view.
 * Unlike the other presenters here, it takes the timezone offset from LunarUtils rather than
 * AppStorage, and it sends a fixed string as its last argument. A non-zero code and a transport
 * error both end in onHomeStateEmpty, so the view gets either the state or the empty callback
 * rather than a toast.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.bean.HomeStateBean;
import cn.galvalix.wannianli.callback.HomeStateCallback;
import cn.galvalix.wannianli.networks.ResponseSubscriber;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.network.LunarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter that requests the home state and hands it to its view.
 */
public class HomeStatePresenter {

    private Context context;
    private HomeStateCallback view;

    public HomeStatePresenter(Context context, HomeStateCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Requests the home state; failures and non-zero codes report an empty state.
     */
    public void loadHomeState() {
        // The request runs on an io thread and its callbacks run on the main thread, because
        // subscribeOn applies no matter where it sits in the chain.
        RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).getFunctionShowStatus(
                AppStorage.getAppVersionName(),
                AppStorage.getPaipanText(),
                "A",
                AppStorage.appFolderName,
                LunarUtils.getTimezoneOffset(),
                App.shareFlag,
                "HUAWEI")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleHomeState((XResponse) o);
                    }

                    public void handleHomeState(XResponse<HomeStateBean> response) {
                        // The base subscriber handles the response first, then the code decides
                        // which view callback runs.
                        super.onNext(response);
                        if (response.getCode() == 0) {
                            view.onHomeStateReady(response.getData());
                        } else {
                            // No toast here: a non-zero code is shown to the view as an empty
                            // state, the same as a network failure below.
                            view.onHomeStateEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler deals with the error before the view is told to show
                        // its empty state.
                        super.onError(e);
                        view.onHomeStateEmpty();
                    }
                });
    }
}
