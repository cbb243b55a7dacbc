/*
 * Handles phone login for a VerifyCodeCallback view: requesting a verify code, logging in with it,
 * and then syncing a Youzan token for the new user id. requestVerifyCode stores the area code in
 * zoneNumber, which login later sends, so a non-default area code only reaches login if
 * requestVerifyCode ran first. A successful login saves the user id and a login marker through
 * SpUtils, may overwrite App.shareFlag, and starts syncYouZanToken before telling the view. Login
 * and the verify code request use a raw Observer with their own error handling, while the token
 * sync uses a ResponseSubscriber, all on the io scheduler with results on the main thread.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.bean.GetUserIdBean;
import cn.galvalix.wannianli.bean.YouZanTokenBean;
import cn.galvalix.wannianli.bean.myselfbean.VerifyCodeBean;
import cn.galvalix.wannianli.callback.VerifyCodeCallback;
import cn.galvalix.wannianli.networks.ErrorHandler;
import cn.galvalix.wannianli.networks.ResponseSubscriber;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.network.SpUtils;
import cn.galvalix.wannianli.network.ToastUtils;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for phone login, verify code requests and Youzan token sync.
 */
public class UserPresenter2 {

    private Context context;
    private VerifyCodeCallback view;
    /**
     * Unlike the other presenters, no loading text is set on this dialog.
     */
    private final LoadingDialog2 loadingDialog;
    /**
     * The area code sent with login; it holds 86 until requestVerifyCode replaces it with the code
     * the caller passed.
     */
    private String zoneNumber = "86";

    public UserPresenter2(Context context, VerifyCodeCallback view) {
        this.context = context;
        this.view = view;
        loadingDialog = new LoadingDialog2(context);
    }

    /**
     * Logs in with the phone number and code, stores the user id and syncs the Youzan token.
     */
    public void login(String mobile, String verifyCode, String registerWay) {
        // Shown only for login; the verify code request below runs without a dialog.
        loadingDialog.show();
        // Besides the phone, code and registerWay, the arguments include the stored zoneNumber and
        // App.userToken, in the order WnlApi.login takes them.
        RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).login(
                AppStorage.getAppVersionName(),
                AppStorage.getPaipanText(),
                "A",
                AppStorage.appFolderName,
                AppStorage.getTimeZoneOffset(),
                App.shareFlag,
                mobile,
                zoneNumber,
                App.userToken,
                verifyCode,
                registerWay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleLogin((XResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void handleLogin(XResponse<GetUserIdBean> response) {
                        // Dismissed before the code check, so both outcomes close the dialog.
                        loadingDialog.dismiss();
                        if (response.getCode() == 0) {
                            if (response != null) {
                                // The user id is read from the public data field rather than
                                // through getData(); it is saved under userId, and a login value
                                // of 1 is saved next to it.
                                SpUtils.put(context, "userId", response.data.getUserId());
                                SpUtils.put(context, "login", 1);
                                // App.shareFlag takes the new user id unless App.loginFlag is the
                                // string 1, in which case the existing shareFlag is kept; for
                                // example loginFlag 0 and id 42 set shareFlag to 42.
                                if (!"1".equals(App.loginFlag)) {
                                    App.shareFlag = response.data.getUserId();
                                }
                                // The token sync starts before the view is told of success and
                                // finishes on its own; onLoginSucceeded does not wait for it.
                                syncYouZanToken(response.data.getUserId());
                                view.onLoginSucceeded();
                            }
                        } else {
                            ToastUtils.showToast(context, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors close the dialog and go to ErrorHandler; the view gets no
                        // failure callback.
                        loadingDialog.dismiss();
                        ErrorHandler.handleError(context, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests a verify code for the phone number.
     */
    public void requestVerifyCode(String mobile, String areaCode) {
        // Stored before the request is sent, so a later login uses this area code even if the
        // verify code request fails.
        zoneNumber = areaCode;
        RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).verifyCode(
                AppStorage.getAppVersionName(),
                AppStorage.getPaipanText(),
                "A",
                AppStorage.appFolderName,
                AppStorage.getTimeZoneOffset(),
                App.shareFlag,
                mobile,
                areaCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleVerifyCode((XResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void handleVerifyCode(XResponse<VerifyCodeBean> response) {
                        // Code 0 forwards the VerifyCodeBean to the view; other codes only toast
                        // the server message.
                        if (response.getCode() == 0) {
                            if (response != null) {
                                view.onVerifyCodeReady(response.getData());
                            }
                        } else {
                            ToastUtils.showToast(context, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ErrorHandler reports the failure; there is no dialog to dismiss and
                        // no view callback.
                        ErrorHandler.handleError(context, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the Youzan token for the user and passes it to the Youzan SDK.
     */
    public void syncYouZanToken(String userId) {
        // The user id goes out with a wnl_ prefix, e.g. 42 becomes wnl_42; this endpoint, like the
        // Youzan call in ShopPresenter, does not send App.shareFlag.
        RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class).openYouZanLogin(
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
                        if (response.getCode() == 0) {
                            if (response != null) {
                                YouZanTokenBean bean = response.getData();
                                // A zero code with no payload ends here, without syncing anything
                                // or showing a toast.
                                if (bean == null) {
                                    return;
                                }
                                // The three fields from the server bean are copied into a
                                // YouzanToken and handed to YouzanSDK.sync together with the
                                // context.
                                YouzanToken youzanToken = new YouzanToken();
                                youzanToken.setAccessToken(bean.getAccess_token());
                                youzanToken.setCookieKey(bean.getCookie_key());
                                youzanToken.setCookieValue(bean.getCookie_value());
                                YouzanSDK.sync(context, youzanToken);
                            }
                        } else {
                            // A non-zero code toasts the message; the login has already been
                            // reported to the view by this point, and nothing here reverses it.
                            ToastUtils.showToast(context, response.getMessage());
                        }
                    }
                });
    }
}
