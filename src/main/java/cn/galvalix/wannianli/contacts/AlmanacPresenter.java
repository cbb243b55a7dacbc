/*
 * Fetches two kinds of almanac data for a given date and cts value and forwards them to a
 * HuangLiCallback view. Both requests build a WnlApi service from the shared Retrofit client and
 * send the same header values taken from AppStorage and App. Each call runs on the io scheduler
 * and delivers its result on the Android main thread. The HuangLi request is wrapped in a loading
 * dialog created once in the constructor, and it reports both error codes and transport failures
 * to the view. The JiuGongFeiXing request shows no dialog, toasts only non-zero codes and drops
 * transport errors, and the two calls can be issued in any order.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.bean.huanglibean.HuangLiBean;
import cn.galvalix.wannianli.bean.huanglibean.JiuGongFeiXingBean;
import cn.galvalix.wannianli.callback.HuangLiCallback;
import cn.galvalix.wannianli.networks.ErrorHandler;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.network.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter that requests HuangLi and JiuGongFeiXing data for a date.
 */
public class AlmanacPresenter {
    private Context context;
    private HuangLiCallback view;
    /**
     * Created once per presenter and reused, so repeated loadHuangLi calls show and dismiss the
     * same dialog instance.
     */
    private final LoadingDialog2 loadingDialog;

    public AlmanacPresenter(Context context, HuangLiCallback view) {
        this.context = context;
        this.view = view;
        loadingDialog = new LoadingDialog2(context);
        loadingDialog.setLoadingText("加载中...");
    }

    /**
     * Requests the HuangLi data while the loading dialog is shown.
     */
    public void loadHuangLi(String date, String cts) {
        // Shown before the request is built; a response of any code and an error both dismiss it
        // in the observer below.
        loadingDialog.show();
        // subscribeOn(Schedulers.io()) takes effect wherever it sits in the chain, so the network
        // call runs on an io thread while observeOn routes each callback to the main thread, where
        // the view and the dialog are touched.
        RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).getHuangLiBasicData(
                AppStorage.getAppVersionName(),
                AppStorage.getPaipanText(),
                "A",
                AppStorage.appFolderName,
                AppStorage.getTimeZoneOffset(),
                App.shareFlag,
                date,
                cts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        // The raw Observer delivers an untyped Object; it is cast to XResponse
                        // here and its payload is read as HuangLiBean.
                        handleHuangLi((XResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void handleHuangLi(XResponse<HuangLiBean> response) {
                        // Dismissed before the code check, so the dialog closes for both a zero
                        // and a non-zero code.
                        loadingDialog.dismiss();
                        // A code of 0 passes the payload to the view; any other code marks the
                        // load failed and toasts the server message, e.g. code 1 calls
                        // onHuangLiFailed and then shows getMessage().
                        if (response.getCode() == 0) {
                            if (response != null) {
                                view.onHuangLiReady(response.getData());
                            }
                        } else {
                            view.onHuangLiFailed();
                            ToastUtils.showToast(context, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures also close the dialog and notify the view,
                        // so the caller sees onHuangLiFailed for both kinds of failure.
                        loadingDialog.dismiss();
                        ErrorHandler.handleError(context, e);
                        view.onHuangLiFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the JiuGongFeiXing data; errors are ignored.
     */
    public void loadJiuGongFeiXing(String date, String cts) {
        // Uses the same header arguments and threading as loadHuangLi, but shows no loading
        // dialog.
        RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).getJiuGongFeiXing(
                AppStorage.getAppVersionName(),
                AppStorage.getPaipanText(),
                "A",
                AppStorage.appFolderName,
                AppStorage.getTimeZoneOffset(),
                App.shareFlag,
                date,
                cts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleJiuGongFeiXing((XResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void handleJiuGongFeiXing(XResponse<JiuGongFeiXingBean> response) {
                        // Only code 0 reaches the view; other codes just toast the message, and
                        // the view gets no failure callback.
                        if (response.getCode() == 0) {
                            if (response != null) {
                                view.onJiuGongFeiXingReady(response.getData());
                            }
                        } else {
                            ToastUtils.showToast(context, response.getMessage());
                        }
                    }

                    // Left empty, so a network error on this request produces no toast and no view
                    // callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
