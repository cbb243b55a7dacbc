// Stand-in for the Google Play in-app billing helper's purchase (see IabHelper).
package cn.galvalix.wannianli.xutls.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private String sku;
    private String orderId;
    private String developerPayload;
    private String token;

    public Purchase(String sku, String orderId, String developerPayload, String token) {
        this.sku = sku;
        this.orderId = orderId;
        this.developerPayload = developerPayload;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getLicenseJson() {
        try {
            return new JSONObject().put("orderId", orderId).put("productId", sku)
                    .put("developerPayload", developerPayload).put("purchaseToken", token).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
