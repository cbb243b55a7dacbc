/*
 * Lazily created singleton that relays strings from page script to one registered JsDataCallback.
 * Each string is tagged with the code last given to setBackCode. setString with no listener
 * registered drops the string. backCode starts at 0 and keeps its value across calls until it is
 * changed.
 */
package cn.galvalix.wannianli.jsbridge;

import android.webkit.JavascriptInterface;

public class JsBridgeA {

    private static JsBridgeA instance = null;
    private JsDataCallback callbackListener;
    private int backCode = 0;

    private JsBridgeA() {
        super();
    }

    @JavascriptInterface
    public void setJSDataCallBackListener(JsDataCallback callbackListener) {
        this.callbackListener = callbackListener;
    }

    @JavascriptInterface
    public void setBackCode(int code) {
        this.backCode = code;
    }

    @JavascriptInterface
    public static JsBridgeA getInstance() {
        if (instance == null) {
            instance = new JsBridgeA();
        }
        return instance;
    }

    @JavascriptInterface
    public void setString(String str) {
        if (callbackListener != null) {
            callbackListener.onResult(backCode, str);
        }
    }

    public interface JsDataCallback {
        void onResult(int code, String str);
    }
}
