package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.PaymentResponse;

/**
 * The server's check of a Razorpay payment: whether it went through and whether it was the
 * student's first paid purchase (data.firsttimepaid). paymentResponse is the order the payment
 * was for, attached on the phone once the check succeeds.
 */
public class EventGsonPaymentRazorpay {
    public boolean success;
    public String message;
    public Data data;
    public PaymentResponse paymentResponse;

    public static class Data {
        public boolean firsttimepaid;
    }
}
