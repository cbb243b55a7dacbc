/*
 * Fetches two kinds of data: festival JSON, cached raw in SpUtils, and a DoushuYiJiBean for a
 * solar time and deity, delivered to a DoushuYiJiCallback. loadJieRiJson uses a Retrofit Call with
 * enqueue rather than RxJava. Its result reaches other code only through the stored "jierijson"
 * value. loadDoushuYiJi reports through the callback: onDoushuYiJiReady when the reply code is 0,
 * and onDoushuEmpty on a non-zero code or a transport error.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.bean.wnlbean.DoushuYiJiBean;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.callback.DoushuYiJiCallback;
import cn.galvalix.wannianli.networks.ErrorHandler;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.network.SpUtils;
import cn.galvalix.wannianli.network.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoushuYiJiPresenter {

    private DoushuYiJiCallback view;
    private Context context;

    public DoushuYiJiPresenter(Context context, DoushuYiJiCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Each successful call overwrites the stored JSON. Non-2xx responses and failures leave the
     * previous value in place.
     */
    public void loadJieRiJson() {
        RetrofitClient.getInstance().getRetrofit(App.baseUrl)
                .create(WnlApi.class)
                .getFestival(
                        AppStorage.getAppVersionName(), AppStorage.getPaipanText(), "A",
                        AppStorage.appFolderName, AppStorage.getTimeZoneOffset(),
                        App.shareFlag)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // string() reads the whole response body into memory and consumes
                                // it, so the body can be read only once.
                                String s = response.body().string();
                                //保存json
                                SpUtils.put(context, "jierijson", s);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * The last two arguments are always empty strings in this call; solarTimeStr and deity are
     * sent unchanged.
     */
    public void loadDoushuYiJi(String solarTimeStr, String deity) {
        WnlApi wnlApi = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class);
        wnlApi.getDoushuYiJi(AppStorage.getAppVersionName(),
                        AppStorage.getPaipanText(), "A",
                        AppStorage.appFolderName, AppStorage.getTimeZoneOffset(),
                        App.shareFlag, solarTimeStr, deity,"", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<DoushuYiJiBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse<DoushuYiJiBean> xResponse) {
                        if (xResponse.getCode() == 0) {
                            if (xResponse != null) {
                                view.onDoushuYiJiReady(xResponse.getData());
                            }
                        } else {
                            // A non-zero code is reported to the view as empty before the server
                            // message is toasted.
                            view.onDoushuEmpty();
                            ToastUtils.show(context, xResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors also end in onDoushuEmpty before ErrorHandler receives
                        // the throwable. So each request that reaches onNext or onError gives the
                        // view either its data or the empty signal.
                        view.onDoushuEmpty();
                        ErrorHandler.handleError(context, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
