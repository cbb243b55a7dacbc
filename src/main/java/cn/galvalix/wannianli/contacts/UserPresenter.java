/*
 * Obtains a user id for a device, then uses that id to load the user's contact and to sync a store
 * login token. loadUserId starts loadUserContact and syncYouzanToken one after the other without
 * waiting, so the two requests complete in any order. Results are written into shared state rather
 * than returned. That state is the SpUtils keys "userId" and "user" and the static App fields
 * shareFlag, contacts and loginFlag. A ResumeEvent is posted on EventBus once the contact is
 * stored.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.bean.GetUserIdBean;
import cn.galvalix.wannianli.bean.YouZanTokenBean;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.networks.GsonHolder;
import cn.galvalix.wannianli.networks.ResponseSubscriber;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.network.SpUtils;
import cn.galvalix.wannianli.network.ToastUtils;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class UserPresenter {

    private Context context;

    public UserPresenter(Context context) {
        this.context = context;
    }

    /**
     * Sends deviceId with the fixed "1" argument. On code 0 with non-null data, the id is saved
     * and drives the two follow-up requests.
     */
    public void loadUserId(String deviceId) {
        WnlApi wnlApi = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class);
        wnlApi.acquireUserId(AppStorage.getAppVersionName(),
                        AppStorage.getPaipanText(), "A",
                        AppStorage.appFolderName, AppStorage.getTimeZoneOffset(),
                        "1", deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<XResponse<GetUserIdBean>>(context) {
                    @Override
                    public void onNext(XResponse<GetUserIdBean> xResponse) {
                        super.onNext(xResponse);
                        if (xResponse.getCode() == 0) {
                            if (xResponse != null && xResponse.data != null) {
                                SpUtils.put(context, "userId", xResponse.data.getUserId());
                                // shareFlag takes the new id only when App.loginFlag is not "1". A
                                // null loginFlag also passes this check, because equals is called
                                // on the literal.
                                if(!"1".equals(App.loginFlag)){
                                    App.shareFlag = xResponse.data.getUserId();
                                }
                                // Both calls are asynchronous, and neither waits for the other.
                                loadUserContact(xResponse.data.getUserId());
                                syncYouzanToken(xResponse.data.getUserId());
                            }
                        } else {
                            ToastUtils.show(context, xResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads contacts for userId and treats the first entry as the current user. A null or empty
     * list leaves all state unchanged, and transport errors are ignored.
     */
    public void loadUserContact(String userId) {
        WnlApi wnlApi = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class);
        wnlApi.getContacts(AppStorage.getAppVersionName(),
                        AppStorage.getPaipanText(), "A",
                        AppStorage.appFolderName, AppStorage.getTimeZoneOffset(),
                        userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<List<Contacts>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse<List<Contacts>> xResponse) {
                        if (xResponse.getCode() == 0) {
                            List<Contacts> data = xResponse.getData();
                            if(data!=null && data.size()>0){
                                Contacts contacts = data.get(0);
                                // shareFlag is set to userId here without the loginFlag check used
                                // in loadUserId. loginFlag becomes the contact's id, so later
                                // requests that read these App fields use the loaded contact.
                                App.shareFlag = userId;
                                App.contacts = contacts;
                                App.loginFlag = contacts.getId();

                                // The contact is stored as JSON under "user" and in App.contacts
                                // before the ResumeEvent is posted.
                                String json = GsonHolder.getGson().toJson(contacts);
                                SpUtils.put(context, "user", json);
                                EventBus.getDefault().post(new ResumeEvent());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 有赞同步token
     */
    public void syncYouzanToken(String userId) {
        WnlApi wnlApi = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class);
        wnlApi.openYouZanLogin(AppStorage.getAppVersionName(),
                        AppStorage.getPaipanText(), "A",
                        AppStorage.appFolderName, AppStorage.getTimeZoneOffset(),
                        "wnl_" + userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<XResponse<YouZanTokenBean>>(context) {
                    @Override
                    public void onNext(XResponse<YouZanTokenBean> xResponse) {
                        super.onNext(xResponse);
                        if (xResponse.getCode() == 0) {
                            if (xResponse != null) {
                                // 同步token
                                YouZanTokenBean tokenBean = xResponse.getData();
                                if (tokenBean != null) {
                                    YouzanToken token = new YouzanToken();
                                    token.setAccessToken(tokenBean.getAccess_token());
                                    token.setCookieKey(tokenBean.getCookie_key());
                                    token.setCookieValue(tokenBean.getCookie_value());
                                    // 同步登录态
                                    YouzanSDK.sync(context, token);
                                }
                            }
                        } else {
                            ToastUtils.show(context, xResponse.getMessage());
                        }
                    }
                });

    }


    /**
     * Sends the same request as syncYouzanToken, with the same "wnl_" prefix; a non-zero code
     * toasts the server message.
     */
    public void refreshYouzanToken(String userId) {
        WnlApi wnlApi = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class);
        wnlApi.openYouZanLogin(AppStorage.getAppVersionName(),
                        AppStorage.getPaipanText(), "A",
                        AppStorage.appFolderName, AppStorage.getTimeZoneOffset(),
                        "wnl_" + userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<XResponse<YouZanTokenBean>>(context) {
                    @Override
                    public void onNext(XResponse<YouZanTokenBean> xResponse) {
                        super.onNext(xResponse);
                        if (xResponse.getCode() == 0) {

                        } else {
                            ToastUtils.show(context, xResponse.getMessage());
                        }
                    }
                });
    }
}
