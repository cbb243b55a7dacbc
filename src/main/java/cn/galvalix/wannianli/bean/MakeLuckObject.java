/*
 * Serializable model built from one JSON object. The constructor copies three string fields and an
 * int code, then turns each element of the tMallProductAdviceVOs array into a
 * RecommendationProductObjects, keeping their order. Getters and setters expose the parsed values,
 * and the product list is exposed as getRecommendationProducts.
 */
package cn.galvalix.wannianli.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakeLuckObject implements Serializable {
    private String makeLuckType;
    private String makeLuckTypeDesc;
    private String makeLuckTypeFontColor;
    private int makeLuckTypeCode;
    /**
     * Starts as an empty list so callers get a list even when the JSON lacks the array.
     */
    private List<RecommendationProductObjects> tMallProductAdviceVOs = new ArrayList<>();

    public MakeLuckObject(JSONObject jsonObject) {
        // A null JSON object yields an instance with null strings, code 0 and an empty list.
        if (null!=jsonObject){
            makeLuckType = jsonObject.optString("makeLuckType");
            makeLuckTypeDesc = jsonObject.optString("makeLuckTypeDesc");
            makeLuckTypeFontColor = jsonObject.optString("makeLuckTypeFontColor");
            // optInt gives 0 when the key is absent or not numeric, so a missing code never
            // throws.
            makeLuckTypeCode = jsonObject.optInt("makeLuckTypeCode");
            JSONArray jsonArray = jsonObject.optJSONArray("tMallProductAdviceVOs");
            if(null!= jsonArray && jsonArray.length() > 0){
                int len= jsonArray.length();
                for(int i = 0;i<len;i++){
                    // Products are appended in array order, so list index i matches JSON index i.
                    tMallProductAdviceVOs.add(new RecommendationProductObjects(jsonArray.optJSONObject(i)));
                }
            }
        }
    }

    public int getMakeLuckTypeCode() {
        return makeLuckTypeCode;
    }

    public void setMakeLuckTypeCode(int makeLuckTypeCode) {
        this.makeLuckTypeCode = makeLuckTypeCode;
    }

    public String getMakeLuckType() {
        return makeLuckType;
    }

    public void setMakeLuckType(String makeLuckType) {
        this.makeLuckType = makeLuckType;
    }

    public String getMakeLuckTypeDesc() {
        return makeLuckTypeDesc;
    }

    public void setMakeLuckTypeDesc(String makeLuckTypeDesc) {
        this.makeLuckTypeDesc = makeLuckTypeDesc;
    }

    public String getMakeLuckTypeFontColor() {
        return makeLuckTypeFontColor;
    }

    public void setMakeLuckTypeFontColor(String makeLuckTypeFontColor) {
        this.makeLuckTypeFontColor = makeLuckTypeFontColor;
    }

    /**
     * Returns the internal list itself, so callers that modify it change this object.
     */
    public List<RecommendationProductObjects> getRecommendationProducts() {
        return tMallProductAdviceVOs;
    }

    public void setRecommendationProducts(List<RecommendationProductObjects> tMallProductAdviceVOs) {
        this.tMallProductAdviceVOs = tMallProductAdviceVOs;
    }
}
