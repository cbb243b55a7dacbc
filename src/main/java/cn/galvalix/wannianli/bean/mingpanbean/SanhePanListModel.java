/*
 * Represents one row of a chart-type list: a type string, energy figures, and separate 地/人
 * birthday, star and palace strings. The JSON constructor reads every field, then derives
 * leftText, a single character from the lefts table, from the second and third characters of
 * mingPanType. The two-argument constructor skips this and takes leftText as given. Everything
 * else is plain getters and setters, and nothing recomputes leftText after construction.
 */
package cn.galvalix.wannianli.bean.mingpanbean;

import java.io.Serializable;

import org.json.JSONObject;

public class SanhePanListModel implements Serializable {

    /**
     * Sets only leftText and mingPanType; the remaining strings stay null and energyValue stays 0.
     */
    public SanhePanListModel(String leftText, String mingPanType) {
        this.mingPanType = mingPanType;
        this.leftText = leftText;
    }

    public SanhePanListModel(JSONObject json){

        mingPanType = json.optString("mingPanType");
        subType =  json.optString("subType");
        // optInt gives 0 when the key is missing or not numeric.
        energyValue = json.optInt("energyValue");
        energyText = json.optString("energyText");
        energyLevel = json.optString("energyLevel");
        diPanLunarBirthday = json.optString("diPanLunarBirthday");
        renPanLunarBirthday = json.optString("renPanLunarBirthday");
        diPanStarArray = json.optString("diPanStarArray");
        renPanStarArray = json.optString("renPanStarArray");
        diPanGongWei = json.optString("diPanGongWei");
        renPanGongWei = json.optString("renPanGongWei");

        // mingPanType must be at least three characters long. A missing key yields an empty string
        // from optString, and substring then throws StringIndexOutOfBoundsException.
        String s = mingPanType.substring(1, 2);
        // Simplified and traditional forms map to the same entry, and the table holds the
        // traditional form, so "运" and "運" both give "運" and "时" and "時" both give "時". A
        // character not listed leaves leftText null.
        switch (s) {
            case "天":
                leftText = lefts[0];
                break;
            case "运":
            case "運":
                leftText = lefts[1];
                break;
            case "年":
                leftText = lefts[2];
                break;
            case "月":
                leftText = lefts[3];
                break;
            case "日":
                leftText = lefts[4];
                break;
            case "时":
            case "時":
                leftText = lefts[5];
                break;
            case "分":
                leftText = lefts[6];
                break;
            default:
                break;
        }
        // The third character is checked second, so a match here overwrites the first result. A
        // type whose second and third characters are "年" and "地" ends with leftText "地", while one
        // with "年" followed by an unmatched character keeps "年".
        s = mingPanType.substring(2, 3);
        switch (s) {
            case "地":
                leftText = lefts[7];
                break;
            case "人":
                leftText = lefts[8];
                break;
            default:
                break;
        }
    }

    /**
     * Field initializers run before the constructor body, so this table is filled by the time the
     * switches above read it. The indexes used there depend on this exact order, so reordering the
     * array changes every derived leftText.
     */
    private String[] lefts = {"天", "運", "年", "月", "日", "時", "分", "地", "人"};
    private String leftText;
    private String mingPanType;
    private String subType;
    private int energyValue;
    private String energyText;
    private String energyLevel;
    /***************************地盘*******************************/
    private String diPanLunarBirthday;
    /***************************人盘*******************************/
    private String renPanLunarBirthday;

    private String diPanStarArray;
    private String renPanStarArray;
    private String diPanGongWei;
    private String renPanGongWei;

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getDiPanLunarBirthday() {
        return diPanLunarBirthday;
    }

    public void setDiPanLunarBirthday(String diPanLunarBirthday) {
        this.diPanLunarBirthday = diPanLunarBirthday;
    }

    public String getRenPanLunarBirthday() {
        return renPanLunarBirthday;
    }

    public void setRenPanLunarBirthday(String renPanLunarBirthday) {
        this.renPanLunarBirthday = renPanLunarBirthday;
    }

    public String getDiPanStarArray() {
        return diPanStarArray;
    }

    public void setDiPanStarArray(String diPanStarArray) {
        this.diPanStarArray = diPanStarArray;
    }

    public String getRenPanStarArray() {
        return renPanStarArray;
    }

    public void setRenPanStarArray(String renPanStarArray) {
        this.renPanStarArray = renPanStarArray;
    }

    public String getDiPanGongWei() {
        return diPanGongWei;
    }

    public void setDiPanGongWei(String diPanGongWei) {
        this.diPanGongWei = diPanGongWei;
    }

    public String getRenPanGongWei() {
        return renPanGongWei;
    }

    public void setRenPanGongWei(String renPanGongWei) {
        this.renPanGongWei = renPanGongWei;
    }

    public String[] getLefts() {
        return lefts;
    }

    /**
     * Replacing the table affects no object already built, since lefts is read only in the JSON
     * constructor.
     */
    public void setLefts(String[] lefts) {
        this.lefts = lefts;
    }

    public String getMingPanType() {
        return mingPanType;
    }

    public void setMingPanType(String mingPanType) {
        this.mingPanType = mingPanType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getEnergyValue() {
        return energyValue;
    }

    public void setEnergyValue(int energyValue) {
        this.energyValue = energyValue;
    }

    public String getEnergyText() {
        return energyText;
    }

    public void setEnergyText(String energyText) {
        this.energyText = energyText;
    }

    public String getEnergyLevel() {
        return energyLevel;
    }

    public void setEnergyLevel(String energyLevel) {
        this.energyLevel = energyLevel;
    }

    public String getLeftText() {
        return leftText;
    }
}
