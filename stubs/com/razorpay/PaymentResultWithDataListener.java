/*
 * Stand-in for com.razorpay.PaymentResultWithDataListener (Razorpay Checkout, not served here):
 * where a checkout reports its outcome.
 */
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int errorCode, String response, PaymentData paymentData);
}
