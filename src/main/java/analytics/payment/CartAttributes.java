/*
 * Holds the attributes of a cart event in eleven fields. Several of them can be reached through
 * more than one accessor name, some in snake_case, and the last setter through any alias decides
 * what every alias returns. Strings start empty, items starts as an empty list, and revenue starts
 * at 0.0. The items list is kept as the caller's own object with no copy. Price can be set as an
 * int or a double, and both land in revenue.
 */
package analytics.payment;

import java.util.ArrayList;
import java.util.List;

/**
 * A product put in the cart. Callers name several fields in more than one way; each name after
 * the first is another name for the same field.
 */
public class CartAttributes {

    private String currency = "";
    /**
     * items answers to Items, Products and Contents. It is stored as given, so setItems(null)
     * makes all three getters return null, and later changes to the caller's list show through.
     */
    private List<?> items = new ArrayList<>();
    /**
     * productId answers to ProductId, ItemId, Product_id and Content_id.
     */
    private String productId = "";
    /**
     * productName answers to ProductName, ItemName, Product_name and Content_name.
     */
    private String productName = "";
    /**
     * superGroupId and superGroup are separate fields. SuperGroupTitle reads and writes
     * superGroup, never superGroupId.
     */
    private String superGroupId = "";
    private String superGroup = "";
    /**
     * contentType answers to ContentType, Content_type, Product_type and ProductType, so
     * getProductType returns the content type set by any of them.
     */
    private String contentType = "";
    /**
     * target answers to Target and TargetTitle.
     */
    private String target = "";
    /**
     * revenue is a primitive double starting at 0.0, read and written as Revenue or Price. An
     * unset price therefore reads as 0.0.
     */
    private double revenue;
    /**
     * itemCategory has a single name here, unlike AddToCartAttributes, where ItemCategory writes
     * superGroupId.
     */
    private String itemCategory = "";
    private String screenName = "";

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public List<?> getItems() {
        return items;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public List<?> getProducts() {
        return items;
    }

    public void setProducts(List<?> items) {
        this.items = items;
    }

    public List<?> getContents() {
        return items;
    }

    public void setContents(List<?> items) {
        this.items = items;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getItemId() {
        return productId;
    }

    public void setItemId(String productId) {
        this.productId = productId;
    }

    public String getProduct_id() {
        return productId;
    }

    public void setProduct_id(String productId) {
        this.productId = productId;
    }

    public String getContent_id() {
        return productId;
    }

    public void setContent_id(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getItemName() {
        return productName;
    }

    public void setItemName(String productName) {
        this.productName = productName;
    }

    public String getProduct_name() {
        return productName;
    }

    public void setProduct_name(String productName) {
        this.productName = productName;
    }

    public String getContent_name() {
        return productName;
    }

    public void setContent_name(String productName) {
        this.productName = productName;
    }

    public String getSuperGroupId() {
        return superGroupId;
    }

    public void setSuperGroupId(String superGroupId) {
        this.superGroupId = superGroupId;
    }

    public String getSuperGroup() {
        return superGroup;
    }

    public void setSuperGroup(String superGroup) {
        this.superGroup = superGroup;
    }

    public String getSuperGroupTitle() {
        return superGroup;
    }

    public void setSuperGroupTitle(String superGroup) {
        this.superGroup = superGroup;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent_type() {
        return contentType;
    }

    public void setContent_type(String contentType) {
        this.contentType = contentType;
    }

    public String getProduct_type() {
        return contentType;
    }

    public void setProduct_type(String contentType) {
        this.contentType = contentType;
    }

    public String getProductType() {
        return contentType;
    }

    public void setProductType(String contentType) {
        this.contentType = contentType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTargetTitle() {
        return target;
    }

    public void setTargetTitle(String target) {
        this.target = target;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    /**
     * Returns revenue, so getPrice and getRevenue always agree.
     */
    public double getPrice() {
        return revenue;
    }

    /**
     * Takes a double. A call such as setPrice(499.5) picks this overload, while setPrice(499)
     * picks the int one below.
     */
    public void setPrice(double revenue) {
        this.revenue = revenue;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** A price in whole rupees. */
    public void setPrice(int price) {
        // The int widens to double, so setPrice(499) stores 499.0, and both getPrice and
        // getRevenue return 499.0.
        this.revenue = price;
    }

}
