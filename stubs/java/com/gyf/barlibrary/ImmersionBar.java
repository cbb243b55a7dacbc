// Stand-in for gyf ImmersionBar (com.gyf.barlibrary): colours the status bar of an activity.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private boolean fits;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private float alpha;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    /** colorRes is a colour resource id. */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** Where the system can't draw dark icons, the bar is darkened by alpha instead. */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        this.alpha = alpha;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = statusBarColor;
        View decor = window.getDecorView();
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (darkFont) {
            int a = (int) (alpha * 255);
            color = Color.rgb((Color.red(color) * (255 - a)) / 255,
                    (Color.green(color) * (255 - a)) / 255, (Color.blue(color) * (255 - a)) / 255);
        }
        window.setStatusBarColor(color);
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setFitsSystemWindows(fits);
        }
    }

    /**
     * This is empty here. The library's with() keeps one instance per activity, and destroy()
     * releases it. This stub keeps nothing, because with() makes a new instance on each call.
     */
    public void destroy() {
    }
}
