/*
 * Holds a star's full and short name, read from JSON by load, along with a StarMode fixed when it
 * is constructed.
 */
package cn.galvalix.wannianli.paipan;

// 紫微斗数的星耀
public class StarDefinition {
    public enum StarMode {XingYao_YunYao, XingYao_LiuYao};
    public static final int MODE_YUN = 0;
    public static final int MODE_LIU = 1;

    public StarMode type = StarMode.XingYao_LiuYao;
    public String shortName;

    String name;

    public StarDefinition(StarMode type) {
        this.type = type;
    }

    public void load(org.json.JSONObject json) {
        name = json.optString("name",null);
        shortName = json.optString("shortName",null);
    }
}
