/*
 * Reads a tianGanDiZhi string and a year string from a JSONObject once, at construction. Absent
 * keys become empty strings through optString.
 */
package cn.galvalix.wannianli.bean.mingpanbean;

import org.json.JSONObject;

public class XiaoYunModel {

    private String tianGanDiZhi;
    private String year;

    public XiaoYunModel(JSONObject json) {
        tianGanDiZhi = json.optString("tianGanDiZhi");
        year = json.optString("year");
    }

    public String getTianGanDiZhi() {
        return tianGanDiZhi;
    }

    public String getYear() {
        return year;
    }
}
