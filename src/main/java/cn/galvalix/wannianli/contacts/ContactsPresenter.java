/*
 * Wraps the contact endpoints of WnlApi for one screen: fetching the list, uploading a locally
 * cached contact JSON, deleting a contact and updating one. Each method builds the API from
 * RetrofitClient and passes the same five leading arguments from AppStorage plus its own values.
 * Each request runs on the io scheduler, and its reply is handled on the main thread. Results go
 * back through ContactsCallback. One LoadingDialog2, created in the constructor, is shown and
 * dismissed around the list load and the delete. A reply counts as success only when its code is
 * 0, and three of the four methods toast the server message otherwise.
 */
package cn.galvalix.wannianli.contacts;

import android.content.Context;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.bean.wnlbean.ContactsBean;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.callback.ContactsCallback;
import cn.galvalix.wannianli.networks.ErrorHandler;
import cn.galvalix.wannianli.networks.ResponseSubscriber;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.network.SpUtils;
import cn.galvalix.wannianli.network.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ContactsPresenter {
    private ContactsCallback view;
    private Context context;
    /**
     * One dialog shared by loadContacts and deleteContact. Each method sets its own text around
     * showing it, so the text on screen is whichever was set last.
     */
    private final LoadingDialog2 loadingDialog;

    public ContactsPresenter(Context context, ContactsCallback view) {
        this.context = context;
        this.view = view;
        loadingDialog = new LoadingDialog2(context);
    }

    /**
     * Fetches the contact list for userId and hands it to onContactsReady when the reply code is
     * 0.
     */
    public void loadContacts(String userId) {
        loadingDialog.show();
        loadingDialog.setLoadingText("加载中...");
        // A new WnlApi proxy is created on each call from the Retrofit instance for App.baseUrl;
        // the other methods repeat this step.
        WnlApi wnlApi = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class);
        // subscribeOn applies to the source wherever it sits in the chain, so the request runs on
        // the io scheduler. observeOn moves onNext and onError to the main thread, where the
        // dialog, the toasts and the view may be touched.
        wnlApi.getContacts(AppStorage.getAppVersionName(),
                AppStorage.getPaipanText(), "A",
                AppStorage.appFolderName, AppStorage.getTimeZoneOffset(),
                userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<XResponse<List<Contacts>>>(context) {
                    @Override
                    public void onNext(XResponse<List<Contacts>> xResponse) {
                        super.onNext(xResponse);
                        // Dismissing before the code check closes the dialog for both success and
                        // a server-reported failure. onError below dismisses it for transport
                        // errors.
                        loadingDialog.dismiss();
                        if (xResponse.getCode() == 0) {
                            view.onContactsReady(xResponse.getData());
                        } else {
                            ToastUtils.show(context, xResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * 上传本地缓存的联系人信息，成功后清除缓存
     *
     * @param userId user_id
     */
    public void saveContacts(String userId) {
        // Reads the cached contact JSON stored under the key "contact", with an empty-string
        // default when nothing is stored; the request is sent in either case.
        String json = (String) SpUtils.get(context, "contact", "");
        String encodeJson = "";
        try {
            // URL-encodes the JSON with UTF-8 before upload, for example {"a":1} becomes
            // %7B%22a%22%3A1%7D.
            encodeJson = URLEncoder.encode(json, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        WnlApi wnlApi = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class);
        // Unlike the other methods, this upload uses a plain Observer with no dialog and no
        // toasts, so the user sees nothing of its outcome.
        wnlApi.transferContact(AppStorage.getAppVersionName(),
                AppStorage.getPaipanText(), "A",
                AppStorage.appFolderName, AppStorage.getTimeZoneOffset(),
                userId, encodeJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<ContactsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(XResponse<ContactsBean> contactsBeanXResponse) {
                        // The cache is removed only on code 0. After a non-zero code or a
                        // transport error, the JSON stays under "contact" and a later call uploads
                        // it again.
                        if (contactsBeanXResponse.getCode() == 0) {
                            SpUtils.remove(context, "contact");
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
     * Deletes the contact identified by appointedId. App.shareFlag is passed as the sixth
     * argument, the position where loadContacts passes userId.
     */
    public void deleteContact(String appointedId) {
        loadingDialog.setLoadingText("正在删除...");
        loadingDialog.show();
        WnlApi wnlApi = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class);
        wnlApi.deleteContact(AppStorage.getAppVersionName(),
                AppStorage.getPaipanText(), "A",
                AppStorage.appFolderName, AppStorage.getTimeZoneOffset(),
                App.shareFlag, appointedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse xResponse) {
                        loadingDialog.dismiss();
                        // On code 0 the view gets onContactsStart after a success toast. On any
                        // other code it gets onContactsFailed and the server message is toasted.
                        if (xResponse.getCode() == 0) {//成功
                            ToastUtils.show(context, "删除成功");
                            view.onContactsStart();
                        } else {
                            view.onContactsFailed();
                            ToastUtils.show(context, xResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors dismiss the dialog and go to ErrorHandler; in this case
                        // the view receives no callback.
                        loadingDialog.dismiss();
                        ErrorHandler.handleError(context, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends contactInfo through selectContact with no dialog. Success produces no view callback,
     * and only a non-zero code has a visible effect, a toast of the server message.
     */
    public void updateContact(String contactInfo) {
        WnlApi wnlApi = RetrofitClient.getInstance().getRetrofit(App.baseUrl).create(WnlApi.class);
        wnlApi.selectContact(AppStorage.getAppVersionName(),
                        AppStorage.getPaipanText(), "A",
                        AppStorage.appFolderName, AppStorage.getTimeZoneOffset(),
                        App.shareFlag,
                        contactInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<XResponse>(context) {
                    @Override
                    public void onNext(XResponse xResponse) {
                        super.onNext(xResponse);
                        if (xResponse.getCode() != 0) {
                            ToastUtils.show(context, xResponse.getMessage());
                        }
                    }

                });
    }

}
