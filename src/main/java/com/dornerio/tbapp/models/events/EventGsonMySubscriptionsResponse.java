package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.MySubscription;

/**
 * The student's subscriptions (/students/me/subscriptions) and the ids of the passes the
 * student holds (jallaRix). A failed request is posted as one made with its error message.
 */
public class EventGsonMySubscriptionsResponse {
    public boolean success;
    public String message;
    public Data data;

    public EventGsonMySubscriptionsResponse(String message) {
        this.success = false;
        this.message = message;
    }

    public static class Data {
        public MySubscription[] subscriptions;
        public String[] jallaRix;
    }
}
