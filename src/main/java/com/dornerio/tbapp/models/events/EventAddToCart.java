package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.ProductBundle;

/**
 * A product put into (add) or taken out of the cart, and whether to open the cart afterwards
 * (goToCart). bundle is the product as the cart holds it; completeProduct is the full product it
 * was made from.
 */
public class EventAddToCart {
    public ProductBundle bundle;
    public boolean add;
    public boolean goToCart;
    public ProductBundle completeProduct;

    public EventAddToCart(ProductBundle bundle, boolean add, boolean goToCart) {
        this.bundle = bundle;
        this.add = add;
        this.goToCart = goToCart;
    }
}
