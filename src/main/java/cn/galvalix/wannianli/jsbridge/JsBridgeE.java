/*
 * Singleton, created on the first getInstance call, that passes strings from page script to a
 * JsDataCallbackE together with the last code set. The code stays 0 until setBackCode changes it.
 * setString does nothing while no listener is set.
 */
package cn.galvalix.wannianli.jsbridge;

import android.webkit.JavascriptInterface;

public class JsBridgeE {

    private static JsBridgeE instance = null;
    private JsDataCallbackE callbackListener;
    private int backCode = 0;

    private JsBridgeE() {
        super();
    }

    @JavascriptInterface
    public void setJSDataCallBackListener(JsDataCallbackE callbackListener) {
        this.callbackListener = callbackListener;
    }

    @JavascriptInterface
    public void setBackCode(int code) {
        this.backCode = code;
    }

    @JavascriptInterface
    public static JsBridgeE getInstance() {
        if (instance == null) {
            instance = new JsBridgeE();
        }
        return instance;
    }

    @JavascriptInterface
    public void setString(String str) {
        if (callbackListener != null) {
            callbackListener.onResult(backCode, str);
        }
    }

    public interface JsDataCallbackE {
        void onResult(int code, String str);
    }
}
