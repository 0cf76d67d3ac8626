package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.ProductBundle;

/** Posted to show how much a subscription saves. */
public class EventShowCalculator {
    public ProductBundle subscription;

    public EventShowCalculator(ProductBundle subscription) {
        this.subscription = subscription;
    }
}
