package com.dornerio.tbapp.models.events;

/**
 * The answer of the Paytm wallet's OTP check: whether the wallet was linked.
 */
public class EventPaytmResponse {
    public boolean success;
    public String message;
}
