// Stand-in for the JPush SDK's JPushInterface: no push service is linked here, so it only records
// the alias the app sets or deletes (in the "jpush" preferences).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                .putString("alias", alias).putInt("sequence", sequence).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                .remove("alias").putInt("sequence", sequence).apply();
    }
}
