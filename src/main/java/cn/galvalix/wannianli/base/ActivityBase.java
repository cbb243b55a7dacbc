/*
 * Base activity that registers each instance with ActivityStack when it is created and removes it
 * when it is destroyed. It reports resume and pause to MobclickAgent. onCreate stores the
 * activity, builds a message handler and then calls the subclass's initViews. Messages posted to
 * that handler reach onMessage through a weak reference. The Back key is routed to exitOnBack,
 * which subclasses can override.
 */
package cn.galvalix.wannianli.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.galvalix.wannianli.network.ActivityStack;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public abstract class ActivityBase extends AppCompatActivity {
    protected ActivityHandler handler;

    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityStack.getInstance().addActivity(this);
        // The handler is built before initViews runs, so subclasses can already post to it while
        // setting up their views.
        handler = new ActivityHandler(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here, and super.onKeyDown is skipped for it; the default
                // exitOnBack finishes and returns true, so overriding exitOnBack changes what Back
                // does.
                return exitOnBack();
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean exitOnBack() {
        finish();
        return true;
    }

    public abstract void initViews();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy keeps ActivityStack from listing activities that are gone.
        ActivityStack.getInstance().removeActivity(this);
    }

    public static String emptyText = "";

    private String label = "";

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 接收消息
     */
    public void onMessage(Message msg) {
    }

    /**
     * Holds the activity only through a WeakReference so queued messages do not keep it in memory;
     * messages that arrive after it has been collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<ActivityBase> activityRef;

        public ActivityHandler(ActivityBase activity) {
            activityRef = new WeakReference<ActivityBase>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                activityRef.get().onMessage(msg);
            }
        }
    }

}
