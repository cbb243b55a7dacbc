// Stand-in for the Youzan shop SDK's YouzanBrowser: a WebView that puts the synced shop session in
// its cookie before loading a page, and hands the page's file choosers to the app.
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsChooserEvent;

public class YouzanBrowser extends WebView {
    private static final int REQUEST_CODE_CHOOSER = 0x7a1;
    private YouzanToken token;
    private AbsChooserEvent chooserEvent;
    private ValueCallback<Uri[]> pendingFiles;

    public YouzanBrowser(Context context) {
        this(context, null);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (chooserEvent == null) {
                    return false;
                }
                pendingFiles = callback;
                chooserEvent.call(getContext(), params.createIntent(), REQUEST_CODE_CHOOSER);
                return true;
            }
        });
    }

    public void subscribe(AbsChooserEvent event) {
        chooserEvent = event;
    }

    public void receiveFile(int requestCode, Intent data) {
        if (requestCode != REQUEST_CODE_CHOOSER || pendingFiles == null) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        pendingFiles.onReceiveValue(uri == null ? null : new Uri[]{uri});
        pendingFiles = null;
    }

    public void sync(YouzanToken youzanToken) {
        token = youzanToken;
    }

    @Override
    public void loadUrl(String url) {
        YouzanToken session = token != null ? token : YouzanSDK.getToken();
        if (session != null && session.getCookieKey() != null) {
            CookieManager cookies = CookieManager.getInstance();
            cookies.setAcceptCookie(true);
            cookies.setCookie(url, session.getCookieKey() + "=" + session.getCookieValue());
            cookies.setCookie(url, "access_token=" + session.getAccessToken());
        }
        super.loadUrl(url);
    }
}
