/*
 * Shows a toast for a failed request. The message depends only on whether a network is connected,
 * and the error itself is not examined.
 */
package cn.galvalix.wannianli.networks;

import android.content.Context;

import cn.galvalix.wannianli.network.ToastUtils;

public class ErrorHandler {
    public static void handleError(Context context, Throwable e) {
        if (!PhoneNetStateUtils.isNetworkConnected(context)) {
            ToastUtils.show(context, "网络连接失败，请检查网络");
        } else {
            ToastUtils.show(context, "请求失败，请稍后重试");
        }
    }
}
