/*
 * Holds how one star is drawn: colors, a two-character short name, transform text and the palace
 * strings for its transforms, all filled from JSON in load. As in the other star readers, the
 * literal "false" means absent and a parsed white background becomes transparent.
 */
package cn.galvalix.wannianli.paipan;

import android.graphics.Color;

/**
 * 星耀
 */
public class StarStyle {
    // 星耀的颜色
    public int color = Color.WHITE;
    // 星耀的背景颜色
    public int bgColor = Color.WHITE;
    // 星耀的编号
    public int index = -1;
    // 星耀名字缩写
    public String shortName = null;
    // 四化简写
    public String siHua = null;
    // 四化的颜色
    public int siHuaColor = Color.WHITE;
    // 四化楼出去的宫
    public String siHuaPanOfSelf;
    public String siHuaPanOfDui;
    // 四化叠加
    public String siHuaOfDui;
    public boolean hasSelfSiHuaPan;
    public String label;
    public String descriptor;

    public void load(org.json.JSONObject json , String label) {
        this.label = label;
        // A null JSON sets only the label and leaves every other field at its default.
        if (json != null) {
            color = Color.parseColor(json.optString("color", null));
            bgColor = Color.parseColor(json.optString("bgcolor", null));
            if (bgColor == Color.WHITE) bgColor = Color.TRANSPARENT;
            descriptor = json.optString("descriptor",null);
            if(descriptor != null && descriptor.equals("false"))descriptor =null;
            siHuaOfDui = json.optString("ifSiHuaOfDui",null);
            if(siHuaOfDui != null && siHuaOfDui.equals("false"))siHuaOfDui =null;
            // True only for the exact string "true"; a missing key reads as "false".
            hasSelfSiHuaPan = "true".equals(json.optString("ifSiHuaPanOfSelf","false"));

            index = json.optInt("index", -1);
            String name = json.optString("name",null);
            // The short name is the first two characters, skipped when the name is missing or
            // "false".
            if (name != null && !name.equals("false"))
                shortName = name.substring(0,2);

            siHua = json.optString("siHua", null);
            if (siHua != null && siHua.equals("false")) siHua = null;
            // Unlike the background, a white transform color is kept as white.
            siHuaColor = Color.parseColor(json.optString("siHuaColor", null));
            siHuaPanOfDui = json.optString("siHuaPanOfDui", null);
            if (siHuaPanOfDui != null && siHuaPanOfDui.equals("false"))
                siHuaPanOfDui = null;
            siHuaPanOfSelf = json.optString("siHuaPanOfSelf", null);
            if (siHuaPanOfSelf != null && siHuaPanOfSelf.equals("false"))
                siHuaPanOfSelf = null;
        }
    }
}
