/*
 * Shows short toasts through one shared Toast on the application context, so a new message
 * replaces the current text instead of queuing another toast.
 */
package cn.galvalix.wannianli.xutls.imgutls;

import android.content.Context;
import android.widget.Toast;

import cn.galvalix.wannianli.App;

/**
 * 提示
 */
public class ToastUtil {
    private static Toast toast = null;
    /**
     * Read once when the class loads. If the App instance is null then, showToast does nothing
     * until this field is assigned.
     */
    public static Context appContext = App.getInstance();

    /**
     * 显示提示信息
     *
     * @param text
     */
    public static void showToast(CharSequence text) {
        if (appContext == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        try {
            toast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消显示Toast
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
