/*
 * Application subclass that stores itself in a static field and, at startup, builds shared URL
 * strings from the base_url resource. It also owns one loading dialog that the show methods
 * replace and dismissDialogs clears, so at most one dialog from these methods is open at a time.
 */
package cn.galvalix.wannianli;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.widget.LoadingDialog2;

public class App extends Application {
    private static App instance;

    public static String baseUrl;
    public static String shareFlag = "1";
    public static String loginFlag = "1";
    public static String yesFlag = "Y";
    public static String userToken = "";
    public static String shareData;
    public static String appDownloadUrl;
    public static String youzanOrdersUrl;
    public static String youzanCouponsUrl;
    public static String youzanCartUrl;
    public static String youzanImUrl;
    public static Contacts contacts;

    /**
     * Returning true consumes every touch event, so any view given this listener ignores taps and
     * gestures.
     */
    public static View.OnTouchListener touchBlocker = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    private Dialog loadingDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
        baseUrl = getString(R.string.base_url);
        // Each URL is baseUrl with a fixed suffix appended and no separator added, so base_url
        // needs its own trailing slash for the paths to join.
        appDownloadUrl = baseUrl + "download.html";
        shareData = appDownloadUrl;
        youzanOrdersUrl = baseUrl + "youzan/orders";
        youzanCouponsUrl = baseUrl + "youzan/coupons";
        youzanCartUrl = baseUrl + "youzan/cart";
        youzanImUrl = baseUrl + "youzan/im?alias=";
    }

    public static App getInstance() {
        return instance;
    }

    public void showLoading(Activity activity) {
        // Dismissing first means a new dialog never leaves the old one showing and unreferenced.
        dismissDialogs();
        loadingDialog = new LoadingDialog2(activity);
        loadingDialog.show();
    }

    public void showBlankDialog(Context context) {
        dismissDialogs();
        loadingDialog = new Dialog(context);
        loadingDialog.show();
    }

    public void enqueueCall(int code, String script, Object callback) {
        EventBus.getDefault().post(new ResumeEvent(script));
    }

    public void dismissDialogs() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
