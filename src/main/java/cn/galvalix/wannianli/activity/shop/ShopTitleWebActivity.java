/*
 * Shows a titled shop page in the Youzan browser view, but only after fetching a login token for
 * the current user. initView sets up the title bar and starts loadToken. The token request goes
 * out through Retrofit and RxJava, and its response handler syncs the token into the SDK and the
 * view, then loads the page address taken from the intent. When the page asks to pick something,
 * the chooser event is launched with startActivityForResult, and successful results go back to the
 * browser through onActivityResult. The subscription is kept so onDestroy can dispose it.
 */
package cn.galvalix.wannianli.activity.shop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.YouZanTokenBean;
import cn.galvalix.wannianli.databinding.ShopTitleWebBinding;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.network.ToastUtils;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsChooserEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ShopTitleWebActivity extends BaseFullActivity {

    /**
     * Page address from the "url" extra; it is loaded only in the token response handler, so the
     * page never opens before the session token is synced.
     */
    private String url;
    ShopTitleWebBinding binding;
    static final int FILE_REQUEST_CODE    = 0x11;
    private YouzanBrowser youzanBrowser;
    /**
     * Set in onSubscribe; onDestroy disposes it so a late response does not reach a destroyed
     * activity.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        binding = DataBindingUtil.setContentView(ShopTitleWebActivity.this,R.layout.activity_shop_title_web);

        url = getIntent().getStringExtra("url");
        binding.titleLayout.returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleLayout.titleTv.setText(getIntent().getStringExtra("title"));

        youzanBrowser = (YouzanBrowser) findViewById(R.id.webViewYZ);
        // App.shareFlag is passed as the user id; the page load happens later in the response
        // handler, not here.
        loadToken(App.shareFlag);

        // The browser hands over its own intent and request code; launching it for a result brings
        // the pick back through onActivityResult, which returns it to the browser with that same
        // code.
        youzanBrowser.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException {
                startActivityForResult(intent, requestCode);
            }
        });
    }

    public void loadToken(String userId) {
        RetrofitClient.getInstance()
                .getRetrofit(App.baseUrl)
                .create(WnlApi.class)
                .openYouZanLogin(AppStorage.getAppVersionName(),AppStorage.getPaipanText(),"A",AppStorage.appFolderName,AppStorage.getTimeZoneOffset(),"wnl_"+userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object xResponse) {
                        // The raw Observer hands over Object, so the response is cast to the
                        // token-bearing type here.
                        handleResponse((XResponse<YouZanTokenBean>) xResponse);
                    }

                    public void handleResponse(XResponse<YouZanTokenBean> xResponse) {
                        // Code 0 means success: the token is applied to both the SDK and the web
                        // view before loadUrl, so the page loads with the session in place. Any
                        // other code shows the server's message and loads nothing.
                        if (xResponse.getCode() == 0) {
                            if (xResponse != null) {
                                YouZanTokenBean youZan = xResponse.getData();
                                if (youZan != null) {
                                    YouzanToken youzanToken = new YouzanToken();
                                    youzanToken.setAccessToken(youZan.getAccess_token());
                                    youzanToken.setCookieKey(youZan.getCookie_key());
                                    youzanToken.setCookieValue(youZan.getCookie_value());
                                    YouzanSDK.sync(ShopTitleWebActivity.this, youzanToken);
                                    binding.webView.sync(youzanToken);
                                    binding.webView.loadUrl(url);
                                }
                            }
                        }else{
                            ToastUtils.show(ShopTitleWebActivity.this,xResponse.getMessage());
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are forwarded to the browser.
        if (resultCode == Activity.RESULT_OK) {
            youzanBrowser.receiveFile(requestCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Null if the activity is destroyed before onSubscribe has run.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
