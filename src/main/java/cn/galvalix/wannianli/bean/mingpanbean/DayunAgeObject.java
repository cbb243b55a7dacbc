/*
 * Builds a list of age-period entries from a JSON object and pairs it with two current-period
 * integers. Each array element becomes a nested DaYunPeriodObeject, added in array order.
 */
package cn.galvalix.wannianli.bean.mingpanbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayunAgeObject implements Serializable {
    /**
     * The daYunAgePeriod field initializer runs before this body even though it is written below,
     * so the list already exists when elements are added. The "daYunAgePeriod" key must hold an
     * array whose elements are objects, because optJSONArray gives null for a missing key and the
     * loop calls length() on the result.
     */
    public DayunAgeObject(JSONObject json){
        currentDaYun = json.optInt("currentDaYun");
        currentDaYunIndex = json.optInt("currentDaYunIndex");
        JSONArray tempDaYunAgePeriod = json.optJSONArray("daYunAgePeriod");
        int tempDaYunAgePeriodLength = tempDaYunAgePeriod.length();
        for (int i = 0; i < tempDaYunAgePeriodLength; i++) {
            DaYunPeriodObeject tempObject = new DaYunPeriodObeject(tempDaYunAgePeriod.optJSONObject(i));
            daYunAgePeriod.add(tempObject);
        }
    }

    private int currentDaYun;
    private int currentDaYunIndex;
    private List<DaYunPeriodObeject> daYunAgePeriod = new ArrayList<DaYunPeriodObeject>();


    public int getCurrentDaYun() {
        return currentDaYun;
    }

    public void setCurrentDaYun(int currentDaYun) {
        this.currentDaYun = currentDaYun;
    }

    public int getCurrentDaYunIndex() {
        return currentDaYunIndex;
    }

    public void setCurrentDaYunIndex(int currentDaYunIndex) {
        this.currentDaYunIndex = currentDaYunIndex;
    }

    public List<DaYunPeriodObeject> getDaYunAgePeriod() {
        return daYunAgePeriod;
    }

    public void setDaYunAgePeriod(List<DaYunPeriodObeject> daYunAgePeriod) {
        this.daYunAgePeriod = daYunAgePeriod;
    }

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing DayunAgeObject.
     * Its public string fields are read with optString and default to empty text when a key is
     * missing.
     */
    public class DaYunPeriodObeject implements Serializable {
        public DaYunPeriodObeject(JSONObject obj){
            agePeriod_begin = obj.optString("agePeriod_begin");
            agePeriod_end = obj.optString("agePeriod_end");
            diZhi = obj.optString("diZhi");
            tianGan = obj.optString("tianGan");
        }
        public String agePeriod_begin;
        public String agePeriod_end;
        public String diZhi;
        public String tianGan;
    }
}
