/*
 * Stand-in for com.razorpay.PaymentData (Razorpay Checkout, not served here): what a checkout
 * returns about a payment. The checkout stand-in never completes one; only a test's own call may
 * fill in a paid result.
 */
package com.razorpay;

public class PaymentData {
    private String paymentId;
    private String orderId;
    private String signature;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
