/*
 * Holds one bar of a histogram: its energy, viewed flag, a short status tag with colours, tianBi,
 * and an age or period label. The one-argument constructor fills the period from "month" or
 * "liuNian". The two-argument constructor reads the same energy and status fields, then blanks the
 * status and the labels. parse uses the first constructor and also keeps the statusDetail array,
 * which the yinyuan panel renders when a bar is tapped. Colour fields keep their defaults unless
 * the JSON gives a string that starts with "#".
 */
package cn.galvalix.wannianli.report;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistogramItem {
    private int energy;
    private boolean viewed;
    private boolean hasStatus;
    private int statusBackColor, statusForeColor;
    private String status;
    private String tianBi;
    /**
     * Starts with this fixed value. Only setPointCode replaces it.
     */
    private int pointCode = 0x65;  //统一给0x65
    private String age;
    private String period;

    //点击读取status列表
    private JSONArray statusDetail = null;

    public boolean visible = true;

    /**
     * Black unless the JSON gives a "#" colour for month2Color.
     */
    private int month2Color = Color.BLACK;

    public HistogramItem(JSONObject j) {
        age = j.optString("age", "");

        // With a month key present, the period is the month and the age is cleared. For example,
        // {"age":"30","month":"3"} gives period "3" and age "".
        if(j.has("month"))
        {
            period = j.optString("month","");
            age="";
        }
        else
        {
            period = j.optString("liuNian", "");
        }
        energy = j.optInt("energy");
        // hasStatus also becomes true for any non-empty status other than "null" in any letter
        // case. So status "NULL" with hasStatus "N" stays false, and status "ok" makes it true.
        hasStatus = j.optString("hasStatus", "").equals("Y");
        status = j.optString("status");
        if (status.length() > 0 && !status.equalsIgnoreCase("null")) {
            hasStatus = true;
        }
        // The status is cut to two characters after the check above. For example, "ABCD" becomes
        // "AB".
        if (status.length() > 2)
            status = status.substring(0, 2);

        viewed = j.optString("viewed", "").equals("Y");
        tianBi = j.optString("tianBi");
        String bkColor = j.optString("statusBackColor");
        String frColor = j.optString("statusForeColor");
        String month2Color = j.optString("month2Color");

        // Colour.parseColor throws on a malformed "#" string. A value without "#" leaves the
        // colour at 0.
        if (bkColor.startsWith("#")) {
            statusBackColor = Color.parseColor(bkColor);
        }
        if (frColor.startsWith("#")) {
            statusForeColor = Color.parseColor(frColor);
        }
        if (month2Color.startsWith("#")) {
            this.month2Color  = Color.parseColor(month2Color);
        }
    }

    /**
     * Reads energy, status, viewed, tianBi and colours like the other constructor, but no period
     * or month colour.
     */
    public HistogramItem(JSONObject j, boolean xianTian) {
        energy = j.optInt("energy");
        hasStatus = j.optString("hasStatus", "").equals("Y");
        status = j.optString("status");
        if (status.length() > 0 && !status.equalsIgnoreCase("null")) {
            hasStatus = true;
        }
        if (status.length() > 2)
            status = status.substring(0, 2);

        viewed = j.optString("viewed", "").equals("Y");
        tianBi = j.optString("tianBi");
        String bkColor = j.optString("statusBackColor");
        String frColor = j.optString("statusForeColor");
        if (bkColor.startsWith("#")) {
            statusBackColor = Color.parseColor(bkColor);
        }
        if (frColor.startsWith("#")) {
            statusForeColor = Color.parseColor(frColor);
        }

        // Cleared after hasStatus was computed, so hasStatus can be true while status is empty.
        status = "";
        age = "";
        period = "";
    }

    /**
     * statusDetail is set only on this path. Objects made with either constructor directly keep it
     * null.
     */
    public static HistogramItem parse(JSONObject jobj) {
        HistogramItem h = new HistogramItem(jobj);
        h.statusDetail = jobj.optJSONArray("statusDetail");
        return h;
    }

    public int getEnergy() {
        return energy;
    }

    public void setViewed(boolean bool) {
        viewed = bool;
    }

    public boolean isViewed() {
        return viewed;
    }

    public boolean hasStatus() {
        return hasStatus;
    }

    public int getStatusBackColor() {
        return statusBackColor;
    }

    public int getStatusForeColor() {
        return statusForeColor;
    }

    public String getStatus() {
        return status;
    }


    public String getAge() {
        return age;
    }
    public String getPeriod() {
        return period;
    }
    public String getTianBi() {
        return tianBi;
    }
    public int getPointCode() {
        return pointCode;
    }
    public int getMonth2Color() {
        return month2Color;
    }
    public JSONArray getStatusDetail() {
        return statusDetail;
    }

    public void setPointCode(int code)
    {
        this.pointCode = code;
    }
}
