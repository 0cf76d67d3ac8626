/*
 * Stand-in for com.razorpay.ExternalWalletListener (Razorpay Checkout, not served here): told when
 * the user picks a wallet that the app handles itself.
 */
package com.razorpay;

public interface ExternalWalletListener {
    void onExternalWalletSelected(String walletName, PaymentData paymentData);
}
