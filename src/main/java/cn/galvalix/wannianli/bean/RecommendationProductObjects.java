/*
 * Serializable model of one recommended product, filled from a JSON object by its constructor and
 * read through getters and setters. The constructor maps the scalar keys with optString and turns
 * the integer isCollected into a boolean. It copies the productTags and recommendationPics arrays
 * element by element into lists. Three position fields are not parsed and are only written through
 * their setters.
 */
package cn.galvalix.wannianli.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendationProductObjects implements Serializable {
    private String gongweiStatus;
    private String gongweiStatusDesc;
    private boolean isCollected;
    private String jiachiAdvice;
    private String jiachiNum;
    private String price;
    private String productName;
    /**
     * Both lists start empty, so a missing or empty array leaves an empty list rather than null.
     */
    private List<String> productTags = new ArrayList<>();
    private List<String> recommendationPics= new ArrayList<>();
    private String recommendationTips;
    private String galvalix_product_alias;
    private String youzan_product_alias;

    /**
     * These three fields are never read from JSON; until their setters run they stay 0, 0 and
     * false.
     */
    private int parentPosition;
    private int currentPosition;
    private boolean lastPosition;

    /**
     * The argument must not be null, because the first optString call dereferences it.
     */
    public RecommendationProductObjects(JSONObject jsonObject) {
        gongweiStatus = jsonObject.optString("gongweiStatus");
        gongweiStatusDesc = jsonObject.optString("gongweiStatusDesc");
        // Only the integer 1 marks the product as collected; 0, any other number or a missing key
        // gives false, e.g. 1 gives true and 2 gives false.
        isCollected = jsonObject.optInt("isCollected")==1?true:false;
        // Behaves like the one-argument optString used for the other keys; the fallback applies
        // only when the key is absent.
        jiachiAdvice = jsonObject.optString("jiachiAdvice","");
        jiachiNum = jsonObject.optString("jiachiNum");
        price = jsonObject.optString("price");
        productName = jsonObject.optString("productName");
        JSONArray tagsArray = jsonObject.optJSONArray("productTags");
        if(null!= tagsArray && tagsArray.length() > 0){
            int len= tagsArray.length();
            for(int i = 0;i<len;i++){
                // optString on an array index turns non-string elements into their string form, so
                // a numeric tag becomes text.
                productTags.add(tagsArray.optString(i));
            }
        }
        JSONArray picsArray = jsonObject.optJSONArray("recommendationPics");
        if(null!= picsArray && picsArray.length() > 0){
            int len= picsArray.length();
            for(int i = 0;i<len;i++){
                // Picture entries are copied in array order, so index i in the list matches index
                // i in the JSON array.
                recommendationPics.add(picsArray.optString(i));
            }
        }
        recommendationTips = jsonObject.optString("recommendationTips");
        galvalix_product_alias = jsonObject.optString("galvalix_product_alias");
        youzan_product_alias = jsonObject.optString("youzan_product_alias");
    }

    public String getGongweiStatus() {
        return gongweiStatus;
    }

    public void setGongweiStatus(String gongweiStatus) {
        this.gongweiStatus = gongweiStatus;
    }

    public String getGongweiStatusDesc() {
        return gongweiStatusDesc;
    }

    public void setGongweiStatusDesc(String gongweiStatusDesc) {
        this.gongweiStatusDesc = gongweiStatusDesc;
    }

    public boolean isCollected() {
        return isCollected;
    }

    /**
     * Writes the boolean directly and does not update the JSON it was parsed from.
     */
    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public String getJiachiAdvice() {
        return jiachiAdvice;
    }

    public void setJiachiAdvice(String jiachiAdvice) {
        this.jiachiAdvice = jiachiAdvice;
    }

    public String getJiachiNum() {
        return jiachiNum;
    }

    public void setJiachiNum(String jiachiNum) {
        this.jiachiNum = jiachiNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Returns the internal list itself, so callers that modify it change this object; the same
     * holds for getRecommendationPics.
     */
    public List<String> getProductTags() {
        return productTags;
    }

    public void setProductTags(List<String> productTags) {
        this.productTags = productTags;
    }

    public List<String> getRecommendationPics() {
        return recommendationPics;
    }

    public void setRecommendationPics(List<String> recommendationPics) {
        this.recommendationPics = recommendationPics;
    }

    public String getRecommendationTips() {
        return recommendationTips;
    }

    public void setRecommendationTips(String recommendationTips) {
        this.recommendationTips = recommendationTips;
    }

    public String getGalvalix_product_alias() {
        return galvalix_product_alias;
    }

    public void setGalvalix_product_alias(String galvalix_product_alias) {
        this.galvalix_product_alias = galvalix_product_alias;
    }

    public String getYouzan_product_alias() {
        return youzan_product_alias;
    }

    public void setYouzan_product_alias(String youzan_product_alias) {
        this.youzan_product_alias = youzan_product_alias;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public boolean isLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(boolean lastPosition) {
        this.lastPosition = lastPosition;
    }
}
