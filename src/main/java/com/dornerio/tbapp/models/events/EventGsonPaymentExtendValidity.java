package com.dornerio.tbapp.models.events;

/**
 * The reply to spending coins on a longer subscription: whether it was extended, and the text to
 * show the student (data) either way.
 */
public class EventGsonPaymentExtendValidity {
    public boolean success;
    public String data;
}
