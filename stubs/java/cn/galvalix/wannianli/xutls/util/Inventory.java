// Stand-in for the Google Play in-app billing helper's inventory (see IabHelper).
package cn.galvalix.wannianli.xutls.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public String getPurchaseJson(String sku) {
        Purchase purchase = purchases.get(sku);
        return purchase == null ? null : purchase.getLicenseJson();
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    void erasePurchase(String sku) {
        purchases.remove(sku);
    }
}
