package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.ProductBundle;

/**
 * The products on sale. A failed request is posted as one made with its error message.
 */
public class EventGsonProductsResponse {
    public boolean success;
    public String message;
    public Data data;

    public EventGsonProductsResponse(String message) {
        this.success = false;
        this.message = message;
    }

    public static class Data {
        public ProductBundle[] products;
    }
}
