/*
 * Stand-in for io.branch.referral.util.ContentMetadata (Branch SDK, not served here): the
 * commerce details of one content item.
 */
package io.branch.referral.util;

import java.util.HashMap;

/**
 * Stores a content item's commerce details in plain fields. Nothing is checked or sent, and the
 * stub reads them back only through toString.
 */
public class ContentMetadata {
    private ProductCategory productCategory;
    private Double quantity;
    private String productName;
    private String productBrand;
    private Double price;
    private CurrencyType currencyType;
    private String sku;
    private final HashMap<String, String> customMetadata = new HashMap<>();

    public ContentMetadata setProductCategory(ProductCategory productCategory) {
        this.productCategory = productCategory;
        return this;
    }

    public ContentMetadata setQuantity(Double quantity) {
        this.quantity = quantity;
        return this;
    }

    public ContentMetadata setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public ContentMetadata setProductBrand(String productBrand) {
        this.productBrand = productBrand;
        return this;
    }

    public ContentMetadata setPrice(Double price, CurrencyType currencyType) {
        this.price = price;
        this.currencyType = currencyType;
        return this;
    }

    public ContentMetadata addCustomMetadata(String key, String value) {
        customMetadata.put(key, value);
        return this;
    }

    public ContentMetadata setSku(String sku) {
        this.sku = sku;
        return this;
    }

    @Override
    public String toString() {
        return "ContentMetadata{category=" + productCategory + ", quantity=" + quantity
                + ", name=" + productName + ", brand=" + productBrand + ", price=" + price
                + " " + currencyType + ", sku=" + sku + ", custom=" + customMetadata + "}";
    }
}
