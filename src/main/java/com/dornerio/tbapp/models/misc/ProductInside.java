package com.dornerio.tbapp.models.misc;

/** An item inside a product bundle: a test or another kind of product. */
public class ProductInside {
    public String _id;
    public String type;
}
