/*
 * Loads a web page from the app's base URL into a WebView and shows a loading dialog with the load
 * percentage until the page is ready. onViewCreated builds the page URL from app-wide user,
 * time-zone, language and version values, configures the WebView, installs its clients and starts
 * the load. onPageStarted records the current page URL. A JavaScript bridge reads that URL and
 * opens ShopWebActivity with a page-supplied URL only when the current page shares the base URL's
 * scheme, host and port. onDestroyView dismisses the dialog and destroys the WebView.
 */
package cn.galvalix.wannianli.fragment.fortune;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.shop.ShopWebActivity;
import cn.galvalix.wannianli.network.FadeAnimator;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class ZeriWebFragment extends Fragment {

    private   WebView webView;
    private   ZLoadingDialog loadingView;
    /**
     * Makes the loading dialog appear only on the first progress callback after each view
     * creation; onViewCreated resets it to true.
     */
    private boolean firstLoad = true;
    private String url = "";
    private volatile String pageUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zeri, container, false);
    }
    /**
     * Query values are appended as they stand, and statusBarHeight is always 20; the fixed
     * client=A marks the caller on the page side.
     */
    private void buildUrl() {
        url = App.baseUrl
                + "html/web-zeRi/index.html?userId=" + App.shareFlag
                + "&contactId=" + App.loginFlag
                + "&client=A"
                + "&timeZoneOffSet=" + AppStorage.getTimeZoneOffset()
                + "&language=" + AppStorage.getPaipanText()
                + "&version=" + AppStorage.getAppVersionName()
                + "&statusBarHeight=20";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset here so that a view recreated from the back stack shows the loading dialog again.
        firstLoad = true;
        buildUrl();
        webView = (WebView) view.findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        configureWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                boolean handled = false;
                if (url.toString().contains("web-qifu")) {
                    webView.loadUrl(url);
                    handled = true;
                }
                return handled;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean handled = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.getUrl().toString().contains("web-qifu")) {
                        view.loadUrl(request.getUrl().toString());
                        handled = true;
                    }
                }
                return handled;
            }
        });
       webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only the String overload is overridden; the default WebResourceRequest overload
                // calls it, so font requests on newer API levels also arrive here.
                if (url.contains("KAITIFont.ttf")) {
                    try {
                        // Serves the font from the bundled classpath resource instead of the
                        // network; any other URL falls through to null, which lets the WebView
                        // fetch it normally.
                        return new WebResourceResponse("font/ttf", null, getClass().getResourceAsStream("/assets/fonts/kaiti.TTF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both this method and progress 100 can reveal the page; whichever runs first
                // dismisses the dialog, and the visibility check turns the other into a no-op.
                if (webView.getVisibility() != View.VISIBLE) {
                    hideLoading();
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded before the page's scripts run, so isAppPage can check the origin of any
                // bridge call the page makes.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }


        });
        loadingView = new ZLoadingDialog(getContext());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("onProgressChanged", newProgress + "");
                // The builder is reapplied on every callback, so each later callback overwrites
                // the style and the hint with the current percentage.
                loadingView.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                        .setLoadingColor(Color.parseColor("#EB1818"))
                        .setHintText("加载中" + newProgress + "%")
                        .setHintTextSize(13.0F)
                        .setHintTextColor(Color.parseColor("#EB1818"));

                // loadingView.show() runs only on the first progress callback; later callbacks only
                // update the percentage text.
                if (firstLoad) {
                    firstLoad = false;
                    loadingView.show();
                }
                loadingView.setHintText("加载中" + newProgress + "%");
                // The fade is used only while the WebView is still not visible, so a second 100
                // callback does nothing.
                if (newProgress == 100) {
                    if (webView.getVisibility() != View.VISIBLE) {
                        hideLoading();
                        FadeAnimator.animateState(webView, FadeAnimator.VisibilityState.STATE_SHOW, 10);
                    }
                }
            }
        });

        jsBridge = new JsBridge();
        // From API 17 only @JavascriptInterface methods are visible to page script; JavaScript is
        // also enabled only from that level in configureWebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(jsBridge, "QFGJsInterface");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http sub-resources instead of
            // blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setJavaScriptEnabled(true);
        }

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

    }



    /**
     * Page script calls this as QFGJsInterface.intoDateList(url); the method runs on a WebView
     * thread, not the UI thread.
     */
    private class JsBridge {
        @JavascriptInterface
        public void intoDateList(String urlString) {
            // Requests from pages off the base URL's origin are dropped silently, and no activity
            // is started.
            if (!isAppPage(pageUrl)) {
                return;
            }
            Intent intent = new Intent(getActivity(), ShopWebActivity.class);
            intent.putExtra("url" ,urlString);
            getActivity().startActivity(intent);
        }

    }

    private static boolean isAppPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(String.valueOf(App.baseUrl));
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    /**
     * Null-safe because the WebView client can call this before loadingView is assigned later in
     * onViewCreated.
     */
    protected  void hideLoading(){
        if(loadingView !=null){
            loadingView.dismiss();
        }
    }

    private JsBridge jsBridge;

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view goes away, so it does not stay attached to the
        // activity window.
        hideLoading();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }

}
