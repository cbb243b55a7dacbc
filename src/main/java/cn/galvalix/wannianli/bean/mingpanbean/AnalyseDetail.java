/*
 * Wraps two text fields read from a JSON object; it is Serializable, and the setters can overwrite
 * the fields later.
 */
package cn.galvalix.wannianli.bean.mingpanbean;

import java.io.Serializable;

import org.json.JSONObject;

public class AnalyseDetail implements Serializable {
    private String analyse;
    private String statusDesc;

    /**
     * optString returns an empty string rather than null for a missing key, so both getters return
     * non-null values after this constructor.
     */
    public AnalyseDetail(JSONObject json){
        this.analyse = json.optString("analyse");
        this.statusDesc = json.optString("statusDesc");
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
