package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.PaymentResponse;

/**
 * The server's answer to starting or logging a payment: whether it went through and the order
 * (data) the gateway is to complete, or that was granted free.
 */
public class EventGsonPaymentResponse {
    public boolean success;
    public String message;
    public PaymentResponse data;
}
