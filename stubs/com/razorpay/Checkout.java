/*
 * Stand-in for com.razorpay.Checkout (Razorpay Checkout, not served here). Payment is not
 * rebuilt: opening a checkout takes no payment and reports it failed to the activity, when the
 * activity listens for results.
 */
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int NETWORK_ERROR = 2;

    private String keyId;

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultWithDataListener)) {
            return;
        }
        PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        PaymentData data = new PaymentData();
        data.setOrderId(options == null ? null : options.optString("order_id", null));
        String response = "Payment is not available in this build (key " + keyId + ")";
        new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentError(NETWORK_ERROR, response, data));
    }
}
