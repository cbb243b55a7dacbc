package cn.galvalix.wannianli.paipan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import cn.galvalix.wannianli.bean.mingpanbean.BaZiBasicInfo;
import cn.galvalix.wannianli.jsbridge.JsBridgeA;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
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
    public void baziPageGivesFourPillarsOfBirth() {
        WebView webView = page("baZiPan/feiXinginterface.html");
        String token = unquote(eval(webView, "saveUserBasicInfo(\"0,abc,男,1990,四月,廿三,午时,true\")"));
        BaZiBasicInfo info = new BaZiBasicInfo(unquote(eval(webView, "BaZi.getBaZiBasicInfoAndroid(\"" + token + "\",\"0\")")));
        assertEquals(Arrays.asList("丙", "壬", "辛", "庚"), info.getTianGans());
        assertEquals(Arrays.asList("午", "午", "巳", "午"), info.getDiZhis());
        assertEquals("马", info.getShuXiang());
    }

    @Test
    public void siHuaPagePlacesPalacesAndStars() throws Exception {
        WebView webView = page("siHuaPan/siHuainterface.html");
        String token = unquote(eval(webView, "saveUserBasicInfo(\"0,abc,男,1990,四月,廿三,午时,true\")"));
        JSONObject ming = new JSONObject(unquote(eval(webView, "getDaYunMingPanSection(\"" + token + ",4,11\")")));
        assertEquals("亥命宫身宫", ming.getString("diZhi") + ming.getString("gongWei"));
        JSONArray shen = new JSONObject(eval(webView, "getSiHuaPanSectionStars(\"" + token + ",8\")")).getJSONArray("starArry");
        StarStyle first = new StarStyle();
        first.load(shen.getJSONObject(0), "");
        StarStyle second = new StarStyle();
        second.load(shen.getJSONObject(1), "");
        assertEquals("紫微天府", first.shortName + second.shortName);
        JSONObject sun = new JSONObject(eval(webView, "getSiHuaPanSectionStars(\"" + token + ",5\")")).getJSONArray("starArry").getJSONObject(0);
        assertEquals("太阳禄", sun.getString("name") + sun.getString("siHua"));
    }
}
