/*
 * Answers whether the device has a network by delegating to LunarUtils.isNetworkAvailable.
 */
package cn.galvalix.wannianli.networks;

import android.content.Context;

import cn.galvalix.wannianli.network.LunarUtils;

public class PhoneNetStateUtils {
    public static boolean isNetworkConnected(Context context) {
        return LunarUtils.isNetworkAvailable(context);
    }
}
