// Stand-in for the Google Play in-app billing helper (the Play store is not here): set-up
// succeeds, the inventory holds no purchase and a purchase flow ends unpaid. Only a test's own
// call to payNextPurchase() makes the next purchase flow pay: it reports the order (the
// developer payload, the app's licence number) paid to the app's server at stub/pay, as the
// store would, and answers with the purchase.
package cn.galvalix.wannianli.xutls.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.galvalix.wannianli.App;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static boolean payNext;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Inventory inventory = new Inventory();

    /**
     * Both arguments are ignored, whereas the real helper keeps the context and uses the key to
     * verify each purchase's signature, which this stub never does.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public static void payNextPurchase() {
        payNext = true;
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
        final boolean pay = payNext;
        payNext = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String orderNo = pay ? reportPaid(payload) : null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (orderNo != null) {
                            Purchase purchase = new Purchase(sku, "GPA." + orderNo, payload, payload);
                            inventory.addPurchase(purchase);
                            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), purchase);
                        } else {
                            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED), null);
                        }
                    }
                });
            }
        }).start();
    }

    private static String reportPaid(String licenseNumber) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(App.baseUrl + "stub/pay").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(("orderNo=" + URLEncoder.encode(licenseNumber, "UTF-8")).getBytes("UTF-8"));
            out.close();
            Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            JSONObject answer = new JSONObject(in.hasNext() ? in.next() : "{}");
            in.close();
            connection.disconnect();
            return answer.optInt("code", -1) == 0 ? answer.getJSONObject("data").getString("orderNo") : null;
        } catch (Exception e) {
            return null;
        }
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

    /**
     * Always returns false. The real helper returns true for its own purchase request code and
     * finishes the purchase from there, while here the result comes from launchPurchaseFlow's own
     * thread.
     */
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
