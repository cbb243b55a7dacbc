// Stand-in for the Google Play in-app billing helper (the Play store is not here): set-up
// succeeds, the inventory holds no purchase and a purchase flow ends unpaid. Only a test's own
// call to setTestPurchase makes it answer with a purchase.
package cn.galvalix.wannianli.xutls.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static Purchase testPurchase;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Inventory inventory = new Inventory();

    public IabHelper(Context context, String base64PublicKey) {
    }

    public static void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
            }
        });
    }

    public void queryInventoryAsync(final OnInventoryListener listener) throws IabException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final OnPurchaseFinishedListener listener, final String payload) throws IabException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Purchase purchase = testPurchase;
                testPurchase = null;
                if (purchase != null && sku.equals(purchase.getSku())) {
                    purchase = new Purchase(sku, purchase.getOrderId(), payload, purchase.getToken());
                    inventory.addPurchase(purchase);
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), purchase);
                } else {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED), null);
                }
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                inventory.erasePurchase(purchase.getSku());
                listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK));
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() throws IabException {
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnInventoryListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabException extends Exception {
    }
}
