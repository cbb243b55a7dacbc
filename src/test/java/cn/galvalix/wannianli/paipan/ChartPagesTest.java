package cn.galvalix.wannianli.paipan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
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
        shadowOf(Looper.getMainLooper()).idle();
        return webView;
    }

    private String eval(WebView webView, String script) {
        final String[] result = new String[1];
        webView.evaluateJavascript("javascript:" + script, value -> result[0] = value);
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    private String unquote(String s) {
        return s.substring(1, s.length() - 1).replace("\\", "");
    }

    @Test
    public void siHuaPagePlacesPalacesAndStars() {
        WebView webView = page("siHuaPan/siHuainterface.html");
        String token = unquote(eval(webView, "saveUserBasicInfo(\"0,abc,男,1990,四月,廿三,午时,true\")"));
        MingPanData chart = new MingPanData(MingPanData.MingPanType.MingPan_SiHua);
        for (int step = 0; step < 12; step++) {
            chart.setPalaceTextByName(unquote(eval(webView, "getDaYunMingPanSection(\"" + token + ",4," + step + "\")")), step + 1);
            chart.setPalaceSub(step + 1, eval(webView, "getSiHuaPanSectionStars(\"" + token + "," + step + "\")"));
        }
        GongWeiInfo ming = chart.findPalace("亥");
        assertEquals("命宫", ming.xianTianGongWei);
        assertTrue(ming.inBodyPalace);
        GongWeiInfo shen = chart.findPalace("申");
        assertEquals("紫微天府", shen.getStarsByIndex().get(0).shortName + shen.getStarsByIndex().get(1).shortName);
        StarStyle sun = chart.findPalace("巳").getStarsByIndex().get(0);
        assertEquals("太阳禄", sun.shortName + sun.siHua);
    }
}
