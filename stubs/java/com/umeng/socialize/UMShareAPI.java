// Stand-in for Umeng Share's UMShareAPI: tells whether a platform's app is installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context.getApplicationContext());
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (platform.packageName == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Does nothing here, unlike Umeng's, which passes results on to the platform that started the
     * share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
