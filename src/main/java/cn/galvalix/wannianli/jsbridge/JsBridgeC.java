/*
 * Final, lazily created singleton that forwards each setString argument to its JsDataCallbackC,
 * paired with the current backCode. backCode defaults to 0 and persists between calls. Strings
 * arriving before a listener is registered are discarded.
 */
package cn.galvalix.wannianli.jsbridge;

import android.webkit.JavascriptInterface;

public final class JsBridgeC {

    private static JsBridgeC instance = null;
    private JsDataCallbackC callbackListener;
    private int backCode = 0;

    private JsBridgeC() {
        super();
    }

    @JavascriptInterface
    public void setJSDataCallBackListener(JsDataCallbackC callbackListener) {
        this.callbackListener = callbackListener;
    }

    @JavascriptInterface
    public void setBackCode(int code) {
        this.backCode = code;
    }

    @JavascriptInterface
    public static JsBridgeC getInstance() {
        if (instance == null) {
            instance = new JsBridgeC();
        }
        return instance;
    }

    @JavascriptInterface
    public void setString(String str) {
        if (callbackListener != null) {
            callbackListener.onResult(backCode, str);
        }
    }

    public interface JsDataCallbackC {
        void onResult(int code, String str);
    }
}
