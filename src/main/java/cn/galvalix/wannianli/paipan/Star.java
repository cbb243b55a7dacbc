/*
 * Holds one star's display data for a chart cell and fills it from a JSON object in load. Color
 * strings are parsed into ints, a parsed white background is stored as transparent, and the
 * literal string "false" marks a field as absent, so that field stays null or at its default.
 */
package cn.galvalix.wannianli.paipan;

import android.graphics.Color;

// 紫微斗数的星耀
public class Star {


    /**
     * Stays -1 when the JSON has no index.
     */
    int index = -1;

    public String name = null;
    public String descriptor = null;

    public int color = Color.WHITE;
    public int bgColor = Color.WHITE;

    public String siHua = null; //本命四化简写
    public String mingGongSiHua = null; //得四化在命宫简写

    public String daYunSiHua = null; //大运四化简写
    public String liuNianSiHua = null; //流年四化简写
    public String liuYueSiHua = null; //流月四化简写
    public String liuRiSiHua = null; //流日四化简写
    public String liuShiSiHua = null; //流时四化简写

    /**
     * Both stay white unless load reads a non-empty value other than "false"; a parsed white is
     * then stored as transparent.
     */
    public int siHuaBgColor = Color.WHITE;
    public int siHuaColor = Color.WHITE;

    public void load(org.json.JSONObject json) {

        index = json.optInt("index", -1);
        String name = json.optString("name",null);

        // Only the first two characters of the JSON name are kept as the display name.
        this.name = name.substring(0,2);
        descriptor = json.optString("descriptor",null);
        if(descriptor != null && descriptor.equals("false"))descriptor =null;
        color = Color.parseColor(json.optString("color", null));
        bgColor = Color.parseColor(json.optString("bgcolor", null));
        // White is swapped for transparent, so a white background draws nothing.
        if (bgColor == Color.WHITE) bgColor = Color.TRANSPARENT;

        String siHua = json.optString("siHua", null);
        // Only the leading character of the natal and ming-palace transform text is kept.
        if (siHua != null && !siHua.equals("false"))
            this.siHua = siHua.substring(0,1);

        String mingGongSiHua = json.optString("mingGongSiHua", null);
        if (mingGongSiHua != null && !mingGongSiHua.equals("false"))
            this.mingGongSiHua = mingGongSiHua.substring(0, 1);


        String siHuaBgColor = json.optString("siHuaBgColor", null);
        if (siHuaBgColor != null && siHuaBgColor.length() > 0 && !siHuaBgColor.equals("false")) {
            this.siHuaBgColor = Color.parseColor(siHuaBgColor);
            if (this.siHuaBgColor == Color.WHITE) this.siHuaBgColor = Color.TRANSPARENT;
        }

        String siHuaColor = json.optString("siHuaColor", null);
        if (siHuaColor != null && siHuaColor.length() > 0 && !siHuaColor.equals("false")) {
            this.siHuaColor = Color.parseColor(siHuaColor);
            if (this.siHuaColor == Color.WHITE) this.siHuaColor = Color.TRANSPARENT;
        }

        // The five period transforms keep their full text; only the literal "false" becomes null.
        daYunSiHua = json.optString("daYunSiHua", null);
        if (daYunSiHua != null && daYunSiHua.equals("false")) daYunSiHua = null;
        liuNianSiHua = json.optString("liuNianSiHua", null);
        if (liuNianSiHua != null && liuNianSiHua.equals("false")) liuNianSiHua = null;
        liuYueSiHua = json.optString("liuYueSiHua", null);
        if (liuYueSiHua != null && liuYueSiHua.equals("false")) liuYueSiHua = null;
        liuRiSiHua = json.optString("liuRiSiHua", null);
        if (liuRiSiHua != null && liuRiSiHua.equals("false")) liuRiSiHua = null;
        liuShiSiHua = json.optString("liuShiSiHua", null);
        if (liuShiSiHua != null && liuShiSiHua.equals("false")) liuShiSiHua = null;


    }
}
