package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.PurchasedProduct;
import com.dornerio.tbapp.models.misc.ProductBundle;

/**
 * The products the student bought (subscribedProducts), with the details of each bundle
 * (productDetails). A failed request is posted as one made with its error message.
 */
public class EventGsonSubscribedProductsResponse {
    public boolean success;
    public String message;
    public Data data;

    public EventGsonSubscribedProductsResponse(String message) {
        this.success = false;
        this.message = message;
    }

    public static class Data {
        public PurchasedProduct[] subscribedProducts;
        public ProductBundle[] productDetails;
    }
}
