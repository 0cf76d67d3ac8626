package com.dornerio.tbapp.models.events;

/**
 * A plain success answer of the server, with its message.
 */
public class EventSuccessSimpleGson {
    public boolean success;
    public String message;
}
