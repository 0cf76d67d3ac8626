package com.dornerio.tbapp.models.events;

import com.razorpay.PaymentData;

/**
 * The outcome of a payment started from a deeplink: tag is "payment_success" or "payment_fail".
 */
public class EventBusPaymentByDeeplink {
    private final String tag;
    private final PaymentData paymentData;

    public EventBusPaymentByDeeplink(String tag, PaymentData paymentData) {
        this.tag = tag;
        this.paymentData = paymentData;
    }

    public String getTag() {
        return tag;
    }

    public PaymentData getPaymentData() {
        return paymentData;
    }
}
