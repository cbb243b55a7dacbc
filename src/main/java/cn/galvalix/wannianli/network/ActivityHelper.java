/*
 * Window and sizing helpers for activities: init turns on a translucent status bar, and dip2px
 * hands the conversion to DensityUtils.
 */
package cn.galvalix.wannianli.network;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class ActivityHelper {
    public static void init(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
