/*
 * Static helpers around one private SharedPreferences file named "wannianli", with a get and save
 * pair for each string key. It also reads the app version, checks the channel and picks a text
 * color from five character groups. Every preference call goes through App.getInstance(), so these
 * work only after the Application has been created.
 */
package cn.galvalix.wannianli;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.TextView;

import cn.galvalix.wannianli.network.ChannelUtil;
import cn.galvalix.wannianli.network.LunarUtils;

public class AppStorage {
    public static String appFolderName = "wannianli";

    private static final String[] WU_XING_CHARS = {"甲乙寅卯", "丙丁巳午", "戊己辰戌丑未", "庚辛申酉", "壬癸亥子"};
    /**
     * Colors line up by index with WU_XING_CHARS, so both arrays must keep the same length and
     * order.
     */
    private static final int[] WU_XING_COLORS = {0xFF2E8B57, 0xFFD32F2F, 0xFF8D6E3F, 0xFFC79A00, 0xFF1565C0};

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("wannianli", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // An unset key reads as the string "0", not null, so callers cannot tell an unset key from
        // a saved "0".
        return prefs().getString(key, "0");
    }

    private static void save(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, without reporting
        // failure.
        prefs().edit().putString(key, value).apply();
    }

    public static String getAppVersionName() {
        try {
            return App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty string rather than an exception.
            return "";
        }
    }

    public static String getTimeZoneOffset() {
        return LunarUtils.getTimezoneOffset();
    }

    public static boolean isGoogleChannel() {
        return "google".equalsIgnoreCase(ChannelUtil.getChannel());
    }

    public static boolean isHuaweiChannel() {
        return "huawei".equalsIgnoreCase(ChannelUtil.getChannel());
    }

    public static void setGanZhiColor(Context context, TextView textView, String ganZhi) {
        for (int i = 0; i < WU_XING_CHARS.length; i++) {
            // Only the first character counts, and the first group containing it wins. A value
            // starting with 丙 matches index 1 and gets 0xFFD32F2F. Null, empty or unmatched text
            // falls through to black.
            if (ganZhi != null && ganZhi.length() > 0 && WU_XING_CHARS[i].contains(ganZhi.substring(0, 1))) {
                textView.setTextColor(WU_XING_COLORS[i]);
                return;
            }
        }
        textView.setTextColor(Color.BLACK);
    }

    public static String getPaipanText() {
        return get("paipanText");
    }

    public static void savePaipanText(String value) {
        save("paipanText", value);
    }

    public static String getWuganihua() {
        return get("wuganihua");
    }

    public static void saveWuganihua(String value) {
        save("wuganihua", value);
    }

    public static String getGenHua() {
        return get("genHua");
    }

    public static void saveGenHua(String value) {
        save("genHua", value);
    }

    public static String getRenHua() {
        return get("renHua");
    }

    public static void saveRenHua(String value) {
        save("renHua", value);
    }

    public static String getTianMa() {
        return get("tianMa");
    }

    public static void saveTianMa(String value) {
        save("tianMa", value);
    }

    public static String getRunYue() {
        return get("runYue");
    }

    public static void saveRunYue(String value) {
        save("runYue", value);
    }

    public static String getMiaoWang() {
        return get("miaoWang");
    }

    public static void saveMiaoWang(String value) {
        save("miaoWang", value);
    }
}
