// Stand-in for the Youzan shop SDK's YouzanSDK: keeps the synced shop session for the browsers.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {
    private static YouzanToken token;

    public static void sync(Context context, YouzanToken youzanToken) {
        token = youzanToken;
    }

    public static YouzanToken getToken() {
        return token;
    }
}
