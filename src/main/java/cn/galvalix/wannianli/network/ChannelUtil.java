/*
 * Reads the build's channel name from the UMENG_CHANNEL meta-data entry in the app manifest and
 * caches it in a static field, so the package manager is queried only until a non-null value has
 * been found.
 */
package cn.galvalix.wannianli.network;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.galvalix.wannianli.App;

public class ChannelUtil {

    /**
     * Holds the cached result; it stays null if the meta-data key is absent, so every later call
     * repeats the lookup.
     */
    public static String channel = null;
    /**
     * 获取 渠道号
     * @return 当前应用的渠道号
     */

    public static String getChannel() {
        if (channel != null){
            return channel;
        }

        try {
            PackageManager pm = App.getInstance().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(App.getInstance().getPackageName(),
                    PackageManager.GET_META_DATA);

            channel = appInfo.metaData.getString("UMENG_CHANNEL");

            return channel;

        } catch (Exception e) {
            // Any failure, including a missing meta-data bundle, lands here and falls through to
            // the fixed fallback, which is returned but never cached.
            e.printStackTrace();
        }
        return "XiaoMi";

    }
}
