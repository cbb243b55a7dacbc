// Stand-in for the Ping++ Android SDK's Pingpp: a payment opens PaymentActivity, whose result the
// caller reads in onActivityResult. No payment channel exists here, so it answers "cancel"; only a
// test's own call to payNextCharge() makes the next payment succeed.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x2A5;

    static boolean payNext;

    public static void payNextCharge() {
        payNext = true;
    }

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
