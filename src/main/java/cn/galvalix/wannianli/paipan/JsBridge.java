/*
 * Holds one shared bridge object that JavaScript can reach. Strings passed to setString go to the
 * single registered JsDataCallback, tagged with the backCode most recently set. The instance is
 * created lazily on the first getInstance call.
 */
package cn.galvalix.wannianli.paipan;

import android.webkit.JavascriptInterface;

public class JsBridge {
    /**
     * Sent with every setString call; stays 0 until setBackCode is called.
     */
    private int backCode = 0;

    private JsBridge(){
    }
    @JavascriptInterface
    public void setJSDataCallBackListener(JsDataCallback listener){
        this.callback = listener;
    }
    @JavascriptInterface
    public void setBackCode(int backCode){
        this.backCode = backCode;
    }

    //JsBridge单例模式
    private static JsBridge instance=null;
    @JavascriptInterface
    public static JsBridge getInstance(){
        if(instance==null){
            instance=new JsBridge();

        }
        return instance;
    }

    //将js数据回调到回调JsDataCallback 中
    @JavascriptInterface
    public void setString(String str){
        // With no callback registered, the string is dropped.
        if(callback!=null){
             callback.onData(backCode,str);
        }
    }

    //js数据的回调接口
    public interface JsDataCallback{
        public void onData(int backCode,String str);
    }
    private JsDataCallback callback;

}
