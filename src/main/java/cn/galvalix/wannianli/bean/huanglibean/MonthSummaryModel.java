/*
 * Builds a month summary from an org.json JSONObject, reading one string and one string list, then
 * exposes both through plain getters and setters.
 */
package cn.galvalix.wannianli.bean.huanglibean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 每月小结
 */
public class MonthSummaryModel  implements Serializable{

    private String monthInfo;
    private List<String> monthStatus;

    /**
     * A missing monthInfo key gives the empty string through optString, and a missing or non-array
     * monthStatus leaves an empty list, so monthStatus is never null after construction; a null
     * jsonObject throws NullPointerException.
     */
    public MonthSummaryModel(JSONObject jsonObject) {
        monthStatus = new ArrayList<>();
        monthInfo = jsonObject.optString("monthInfo");
        JSONArray monthStatusJson = jsonObject.optJSONArray("monthStatus");
        monthStatus = new ArrayList<>();
        if (monthStatusJson != null && monthStatusJson.length()>0) {
            for (int i = 0;i<monthStatusJson.length();i++) {
                monthStatus.add(monthStatusJson.optString(i));
            }
        }
    }

    public String getMonthInfo() {
        return monthInfo;
    }

    public void setMonthInfo(String monthInfo) {
        this.monthInfo = monthInfo;
    }

    public List<String> getMonthStatus() {
        return monthStatus;
    }

    public void setMonthStatus(List<String> monthStatus) {
        this.monthStatus = monthStatus;
    }

}
