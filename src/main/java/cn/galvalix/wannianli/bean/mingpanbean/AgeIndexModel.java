/*
 * Carries three integer indexes read from a JSON object, and is Serializable so it can be passed
 * in serialized form.
 */
package cn.galvalix.wannianli.bean.mingpanbean;

import java.io.Serializable;

import org.json.JSONObject;

public class AgeIndexModel implements Serializable {
    private int setAgeIndex;
    private int setLiuNian;
    private int setXuSui;

    /**
     * Each optInt call yields 0 when the key is absent or its value cannot be turned into a
     * number, so a missing key cannot be told apart from a real 0. The json argument itself must
     * not be null.
     */
    public AgeIndexModel(JSONObject json){
        this.setAgeIndex = json.optInt("setAgeIndex");
        this.setLiuNian = json.optInt("setLiuNian");
        this.setXuSui = json.optInt("setXuSui");
    }

    public int getSetAgeIndex() {
        return setAgeIndex;
    }

    public void setSetAgeIndex(int setAgeIndex) {
        this.setAgeIndex = setAgeIndex;
    }

    public int getSetLiuNian() {
        return setLiuNian;
    }

    public void setSetLiuNian(int setLiuNian) {
        this.setLiuNian = setLiuNian;
    }

    public int getSetXuSui() {
        return setXuSui;
    }

    public void setSetXuSui(int setXuSui) {
        this.setXuSui = setXuSui;
    }
}
