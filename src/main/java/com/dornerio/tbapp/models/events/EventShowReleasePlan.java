package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.ProductBundle;

/** Posted to show the release plan of a subscription. */
public class EventShowReleasePlan {
    public ProductBundle subscription;

    public EventShowReleasePlan(ProductBundle subscription) {
        this.subscription = subscription;
    }
}
