/*
 * Base activity offering view show and hide helpers tied to the app-wide loading dialog, and a
 * Handler whose messages reach an overridable handleMessage. Subclasses override whichever empty
 * hooks they need.
 */
package cn.galvalix.wannianli.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.galvalix.wannianli.App;

import java.lang.ref.WeakReference;

public abstract class BaseFullActivity extends AppCompatActivity {

    /**
     * The handler holds the activity only weakly, so queued messages do not keep a finished
     * activity alive.
     */
    protected Handler handler = new FullHandler(this);

    public Activity getActivity() {
        return this;
    }

    public Activity getContext() {
        return this;
    }

    /**
     * Delegates to BaseFragment so both share one status bar height calculation.
     */
    public static int getStatusBarHeight(Context context) {
        return BaseFragment.getStatusBarHeight(context);
    }

    protected void handleMessage(Message msg) {
    }

    protected void onIntEvent(int type) {
    }

    protected void handleCode(int result) {
    }

    protected void showLoading(int viewId) {
        // The view is hidden while the dialog shows, and showContent reverses both steps.
        hideView(viewId);
        App.getInstance().showLoading(this);
    }

    protected void showContent(int viewId) {
        App.getInstance().dismissDialogs();
        showView(viewId);
    }

    protected void showView(int viewId) {
        View v = findViewById(viewId);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    protected void hideView(int viewId) {
        View v = findViewById(viewId);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    protected void scrollToTop(int viewId) {
        View v = findViewById(viewId);
        if (v != null) {
            v.scrollTo(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all pending callbacks and messages stops handleMessage from running after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private static class FullHandler extends Handler {
        private WeakReference<BaseFullActivity> activityRef;

        FullHandler(BaseFullActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFullActivity activity = activityRef.get();
            if (activity != null) {
                // Any open loading dialog closes before each message is handled, so subclasses
                // need not dismiss it themselves.
                App.getInstance().dismissDialogs();
                activity.handleMessage(msg);
            }
        }
    }
}
