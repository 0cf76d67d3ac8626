package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.ProductBundle;

/**
 * The bundles on sale as subscriptions. A failed request is posted as one made with its error
 * message.
 */
public class EventGsonSubscriptionsResponse {
    public boolean success;
    public String message;
    public Data data;

    public EventGsonSubscriptionsResponse(String message) {
        this.success = false;
        this.message = message;
    }

    public static class Data {
        public ProductBundle[] subscriptions;
    }
}
