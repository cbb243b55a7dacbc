// Stand-in for the Ping++ Android SDK's payment screen: answers "cancel" unless a test called
// Pingpp.payNextCharge(); then it reports the paid charge (its id) to the app's server at
// stub/pay, as the payment service would, and answers "success", or "fail" with the server's
// message.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.galvalix.wannianli.App;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        if (!Pingpp.payNext) {
            finishWith("cancel", "user_cancelled");
            return;
        }
        // Clearing the flag first lets one payNextCharge() call pass exactly one payment; the SDK
        // has no such gate.
        Pingpp.payNext = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    String body = "orderNo=" + URLEncoder.encode(new JSONObject(charge).getString("id"), "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(App.baseUrl + "stub/pay").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                    JSONObject answer = new JSONObject(in.hasNext() ? in.next() : "{}");
                    in.close();
                    connection.disconnect();
                    if (answer.optInt("code", -1) != 0) {
                        error = answer.optString("message");
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                final String errorMsg = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWith(errorMsg == null ? "success" : "fail", errorMsg == null ? "" : errorMsg);
                    }
                });
            }
        }).start();
    }

    private void finishWith(String result, String errorMsg) {
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", errorMsg);
        setResult(RESULT_OK, data);
        finish();
    }
}
