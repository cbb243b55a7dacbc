/*
 * Loads the app's bundled chart pages into a Robolectric WebView, with the JsBridgeA singleton
 * bound as SiHuaJSData, and calls their script functions through evaluateJavascript. The 四化 test
 * feeds the twelve sections into MingPanData and checks where palaces and stars land. The 天马 test
 * stores each setting, passes the page the config command built from it, and searches the 先天 chart
 * for the star.
 */
package cn.galvalix.wannianli.paipan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.activity.myself.MingPanSetingActivity;
import cn.galvalix.wannianli.jsbridge.JsBridgeA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartPagesTest {

    private WebView page(String path) {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        webView.addJavascriptInterface(JsBridgeA.getInstance(), "SiHuaJSData");
        webView.loadUrl("file:///android_asset/" + path);
        // Idling the main looper lets the page finish loading before any script runs.
        shadowOf(Looper.getMainLooper()).idle();
        return webView;
    }

    private String eval(WebView webView, String script) {
        final String[] result = new String[1];
        // The callback's value is read after the looper is idled. If the callback did not run,
        // null is returned.
        webView.evaluateJavascript("javascript:" + script, value -> result[0] = value);
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    private String unquote(String s) {
        // A string value comes back JSON-quoted, so the outer characters are cut and every
        // backslash is removed. The input must be at least two characters long.
        return s.substring(1, s.length() - 1).replace("\\", "");
    }

    @Test
    public void siHuaPagePlacesPalacesAndStars() {
        WebView webView = page("siHuaPan/siHuainterface.html");
        // saveUserBasicInfo takes one comma-joined string, here for a male born lunar 1990 四月廿三
        // 午时. Its answer is a token that every later call repeats as its first field.
        String token = unquote(eval(webView, "saveUserBasicInfo(\"0,abc,男,1990,四月,廿三,午时,true\")"));
        MingPanData chart = new MingPanData(MingPanData.MingPanType.MingPan_SiHua);
        // Steps 0 to 11 fill palaces 1 to 12. Each palace gets its section text, with the second
        // argument fixed at 4, and then the raw star JSON for that step.
        for (int step = 0; step < 12; step++) {
            chart.setPalaceTextByName(unquote(eval(webView, "getDaYunMingPanSection(\"" + token + ",4," + step + "\")")), step + 1);
            chart.setPalaceSub(step + 1, eval(webView, "getSiHuaPanSectionStars(\"" + token + "," + step + "\")"));
        }
        // For this birth 命宫 is at 亥 and is also the body palace. 紫微 and 天府 are the first stars at
        // 申, and 太阳 at 巳 carries 禄.
        GongWeiInfo ming = chart.findPalace("亥");
        assertEquals("命宫", ming.xianTianGongWei);
        assertTrue(ming.inBodyPalace);
        GongWeiInfo shen = chart.findPalace("申");
        assertEquals("紫微天府", shen.getStarsByIndex().get(0).shortName + shen.getStarsByIndex().get(1).shortName);
        StarStyle sun = chart.findPalace("巳").getStarsByIndex().get(0);
        assertEquals("太阳禄", sun.shortName + sun.siHua);
    }

    @Test
    public void tianMaStandsByTheChosenRule() {
        WebView webView = page("sanhePan/tiangonggong.html");
        // For the 1988 female the two rules give different palaces, 寅 and 巳. For the 1975 male
        // both give 巳, so only the first pair shows whether the setting takes effect.
        assertEquals("寅", tianMa(webView, "0", "女,1988,六月,廿六,辰时"));
        assertEquals("巳", tianMa(webView, "1", "女,1988,六月,廿六,辰时"));
        assertEquals("巳", tianMa(webView, "0", "男,1975,十月,廿一,亥时"));
        assertEquals("巳", tianMa(webView, "1", "男,1975,十月,廿一,亥时"));
    }

    /** The branch of the palace holding 天马 under the setting ("0" by the year's branch, "1" by the lunar month's). */
    private String tianMa(WebView webView, String setting, String person) {
        // The setting is stored and the page is given the command built from it before the person
        // is saved, so the chart behind the new token follows that setting.
        AppStorage.saveTianMa(setting);
        eval(webView, MingPanSetingActivity.buildConfigCommand());
        String token = unquote(eval(webView, "saveUserBasicInfo(\"0,abc," + person + ",true\")"));
        for (int s = 0; s < 12; s++) {
            // Section s is the branch at index s counting from 子. The first section listing 天马
            // gives the answer, and null means no section does.
            if (eval(webView, "getXianTianMingPanSectionStars(\"" + token + "," + s + "\")").contains("\"天马\"")) {
                return "子丑寅卯辰巳午未申酉戌亥".substring(s, s + 1);
            }
        }
        return null;
    }
}
