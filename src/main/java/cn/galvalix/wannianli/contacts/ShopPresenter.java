/*
 * Loads the shop category list for a ShopClassifyCallback view and sends a Youzan request for a
 * user id. Both calls build a WnlApi service from the shared Retrofit client and run on the io
 * scheduler, delivering on the main thread through a ResponseSubscriber. The category load is
 * wrapped in a loading dialog created once in the constructor and dismissed on both the response
 * and the error path. The Youzan call goes to openYouZanLogout, shows no dialog, never reaches the
 * view and only toasts non-zero codes.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.bean.ShopClassifyBean;
import cn.galvalix.wannianli.bean.YouZanTokenBean;
import cn.galvalix.wannianli.callback.ShopClassifyCallback;
import cn.galvalix.wannianli.networks.ResponseSubscriber;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.network.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter for the shop categories and the Youzan account request.
 */
public class ShopPresenter {
    private Context context;
    private ShopClassifyCallback view;
    /**
     * One dialog serves the whole presenter, so overlapping loadShopClassify calls share it and
     * the first response to arrive closes it.
     */
    private final LoadingDialog2 loadingDialog;

    public ShopPresenter(Context context, ShopClassifyCallback view) {
        this.context = context;
        this.view = view;
        loadingDialog = new LoadingDialog2(context);
        loadingDialog.setLoadingText("加载中...");
    }

    /**
     * Requests the shop categories while the loading dialog is shown.
     */
    public void loadShopClassify() {
        // Shown before the request; both handleShopClassify and onError below dismiss it.
        loadingDialog.show();
        RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).getShopCategories(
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
                        handleShopClassify((XResponse) o);
                    }

                    public void handleShopClassify(XResponse<List<ShopClassifyBean>> response) {
                        super.onNext(response);
                        // Dismissed after the base handler runs and before the code check, so it
                        // closes for success and failure codes alike.
                        loadingDialog.dismiss();
                        if (response.getCode() == 0) {
                            // The payload is a list of ShopClassifyBean, passed to the view as is
                            // when the code is 0.
                            view.onShopClassifyReady(response.getData());
                        } else {
                            ToastUtils.showToast(context, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first; the dismiss after it keeps the dialog from
                        // staying open after a network failure.
                        super.onError(e);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Sends the Youzan request for the user; only failures are shown.
     */
    public void loadYouZanToken(String userId) {
        // This method calls openYouZanLogout, and the user id is sent with a wnl_ prefix, e.g. id
        // 42 becomes wnl_42; unlike the category request it does not send App.shareFlag or
        // App.loginFlag.
        RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).openYouZanLogout(
                AppStorage.getAppVersionName(),
                AppStorage.getPaipanText(),
                "A",
                AppStorage.appFolderName,
                AppStorage.getTimeZoneOffset(),
                "wnl_" + userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleYouZanToken((XResponse) o);
                    }

                    public void handleYouZanToken(XResponse<YouZanTokenBean> response) {
                        super.onNext(response);
                        // The YouZanTokenBean payload is never read; success is silent and only a
                        // non-zero code is toasted.
                        if (response.getCode() != 0) {
                            ToastUtils.showToast(context, response.getMessage());
                        }
                    }
                });
    }
}
