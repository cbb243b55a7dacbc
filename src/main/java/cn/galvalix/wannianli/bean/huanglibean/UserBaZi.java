/*
 * Turns a JSON string into a list of strings plus two parallel daYun arrays. Mode 1 fills the list
 * from the nianZhu, yueZhu, riZhu and shiZhu keys. Any other mode splits the baZi argument
 * instead, and leaves the list empty when that argument is null. Any exception is printed and
 * swallowed.
 */
package cn.galvalix.wannianli.bean.huanglibean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserBaZi {

    private ArrayList<String> allXiShen = new ArrayList<>();
    private String[] daYunYears;
    private String[] daYunBaZi;

    public UserBaZi(String json, int mode) {
        this(json, mode, null);
    }

    public UserBaZi(String json, int mode, String baZi) {
        try {
            JSONObject object = new JSONObject(json);
            if (mode == 1) {
                allXiShen.add(object.optString("nianZhu"));
                allXiShen.add(object.optString("yueZhu"));
                allXiShen.add(object.optString("riZhu"));
                allXiShen.add(object.optString("shiZhu"));
            } else if (baZi != null) {
                // Splits on runs of spaces or commas, so "A1, B2  C3" gives three entries;
                // trimming first avoids an empty first entry.
                for (String zhu : baZi.trim().split("[\\s,]+")) {
                    allXiShen.add(zhu);
                }
            }
            // A missing daYun key defaults to "[]", giving zero-length arrays. Invalid JSON throws
            // before this point, which leaves both arrays null.
            JSONArray daYun = new JSONArray(object.optString("daYun", "[]"));
            daYunYears = new String[daYun.length()];
            daYunBaZi = new String[daYun.length()];
            for (int i = 0; i < daYun.length(); i++) {
                daYunYears[i] = daYun.optJSONObject(i).optString("year");
                daYunBaZi[i] = daYun.optJSONObject(i).optString("ganZhi");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getAllXiShen() {
        return allXiShen;
    }

    public String[] getDaYunYears() {
        return daYunYears;
    }

    public String[] getDaYunBaZi() {
        return daYunBaZi;
    }
}
