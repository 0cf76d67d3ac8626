package com.dornerio.tbapp.models.misc;

/** A product the student bought, with the products and tests it holds. */
public class PurchasedProduct {
    public String pid;
    public String sourceId;
    public String addedOn;
    public PurchasedProduct[] products;
    public String[] tests;
}
