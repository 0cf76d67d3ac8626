/*
 * Stores the attributes of an add-to-cart event in twelve private fields. Every field but currency
 * can be read and written under several getter and setter names that all touch that one field, so
 * the alias set last decides what every alias returns. String fields start empty. The three Object
 * fields (pricing, duration, value) start null and take any type unchanged. purchasedItems starts
 * as an empty list, and every list setter passes through toArrayList, so the three list getters
 * return one shared ArrayList instance.
 */
package analytics.payment;

import java.util.ArrayList;
import java.util.List;

/**
 * A product put in the cart. Callers name the same fields in several ways; each name below is
 * another name for the field it stands beside.
 */
public class AddToCartAttributes {

    /**
     * productId answers to ProductId and ItemId, so setItemId("x") makes getProductId return "x".
     */
    private String productId = "";
    /**
     * superGroupId answers to SuperGroupId, ItemCategory and ItemType. ItemCategory therefore does
     * not touch contentCategory, and ItemType does not touch productType.
     */
    private String superGroupId = "";
    /**
     * pricing answers to Pricing, OldCost, OldPrice and OriginalPrice. It is a different field
     * from value, so setOriginalPrice and setPrice store two separate numbers.
     */
    private Object pricing;
    private String couponCode = "";
    /**
     * productType answers to six names (ProductType, PassType, SubscriptionType, Type,
     * PurchaseType, PlanType). setPlanType("a") followed by setPassType("b") leaves "b" for all
     * six.
     */
    private String productType = "";
    /**
     * duration answers to Duration, DurationInDays and Validity with no unit conversion:
     * setDurationInDays(30) makes getValidity return the Integer 30 as passed.
     */
    private Object duration;
    /**
     * Stays non-null after any list setter, because toArrayList turns a null argument into a new
     * empty list.
     */
    private ArrayList<Object> purchasedItems = new ArrayList<>();
    private String contentName = "";
    private String currency = "";
    /**
     * value answers to Value, Cost and Price, and starts null until one of them is set.
     */
    private Object value;
    /**
     * contentType answers to ContentType, EcommerceType, EventType and Category, so getCategory
     * reads this field and not contentCategory.
     */
    private String contentType = "";
    /**
     * contentCategory answers to five names: ContentCategory, ProductCategory, EventCategory,
     * Source and SuperGroupTitle.
     */
    private String contentCategory = "";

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

    public String getSuperGroupId() {
        return superGroupId;
    }

    public void setSuperGroupId(String superGroupId) {
        this.superGroupId = superGroupId;
    }

    public String getItemCategory() {
        return superGroupId;
    }

    public void setItemCategory(String superGroupId) {
        this.superGroupId = superGroupId;
    }

    public String getItemType() {
        return superGroupId;
    }

    public void setItemType(String superGroupId) {
        this.superGroupId = superGroupId;
    }

    public Object getPricing() {
        return pricing;
    }

    public void setPricing(Object pricing) {
        this.pricing = pricing;
    }

    public Object getOldCost() {
        return pricing;
    }

    public void setOldCost(Object pricing) {
        this.pricing = pricing;
    }

    public Object getOldPrice() {
        return pricing;
    }

    public void setOldPrice(Object pricing) {
        this.pricing = pricing;
    }

    public Object getOriginalPrice() {
        return pricing;
    }

    public void setOriginalPrice(Object pricing) {
        this.pricing = pricing;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCoupon() {
        return couponCode;
    }

    public void setCoupon(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getPassType() {
        return productType;
    }

    public void setPassType(String productType) {
        this.productType = productType;
    }

    public String getSubscriptionType() {
        return productType;
    }

    public void setSubscriptionType(String productType) {
        this.productType = productType;
    }

    public String getType() {
        return productType;
    }

    public void setType(String productType) {
        this.productType = productType;
    }

    public String getPurchaseType() {
        return productType;
    }

    public void setPurchaseType(String productType) {
        this.productType = productType;
    }

    public String getPlanType() {
        return productType;
    }

    public void setPlanType(String productType) {
        this.productType = productType;
    }

    public Object getDuration() {
        return duration;
    }

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public Object getDurationInDays() {
        return duration;
    }

    public void setDurationInDays(Object duration) {
        this.duration = duration;
    }

    public Object getValidity() {
        return duration;
    }

    public void setValidity(Object duration) {
        this.duration = duration;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller adding to it changes what later
     * reads see.
     */
    public ArrayList<Object> getPurchasedItems() {
        return purchasedItems;
    }

    /**
     * Passing Arrays.asList(a, b) stores a new ArrayList holding a and b. Passing null stores an
     * empty list.
     */
    public void setPurchasedItems(List<?> purchasedItems) {
        this.purchasedItems = toArrayList(purchasedItems);
    }

    /**
     * Returns the same instance as getPurchasedItems, typed as List<?>, so only reading is
     * possible through this reference without a cast.
     */
    public List<?> getProducts() {
        return purchasedItems;
    }

    public void setProducts(List<?> purchasedItems) {
        this.purchasedItems = toArrayList(purchasedItems);
    }

    /**
     * Third name for purchasedItems; it shares the list with getProducts and getPurchasedItems.
     */
    public List<?> getItems() {
        return purchasedItems;
    }

    public void setItems(List<?> purchasedItems) {
        this.purchasedItems = toArrayList(purchasedItems);
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getProductName() {
        return contentName;
    }

    public void setProductName(String contentName) {
        this.contentName = contentName;
    }

    public String getTitle() {
        return contentName;
    }

    public void setTitle(String contentName) {
        this.contentName = contentName;
    }

    public String getItemName() {
        return contentName;
    }

    public void setItemName(String contentName) {
        this.contentName = contentName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getCost() {
        return value;
    }

    public void setCost(Object value) {
        this.value = value;
    }

    public Object getPrice() {
        return value;
    }

    public void setPrice(Object value) {
        this.value = value;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getEcommerceType() {
        return contentType;
    }

    public void setEcommerceType(String contentType) {
        this.contentType = contentType;
    }

    public String getEventType() {
        return contentType;
    }

    public void setEventType(String contentType) {
        this.contentType = contentType;
    }

    public String getCategory() {
        return contentType;
    }

    public void setCategory(String contentType) {
        this.contentType = contentType;
    }

    public String getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(String contentCategory) {
        this.contentCategory = contentCategory;
    }

    public String getProductCategory() {
        return contentCategory;
    }

    public void setProductCategory(String contentCategory) {
        this.contentCategory = contentCategory;
    }

    public String getEventCategory() {
        return contentCategory;
    }

    public void setEventCategory(String contentCategory) {
        this.contentCategory = contentCategory;
    }

    public String getSource() {
        return contentCategory;
    }

    public void setSource(String contentCategory) {
        this.contentCategory = contentCategory;
    }

    public String getSuperGroupTitle() {
        return contentCategory;
    }

    public void setSuperGroupTitle(String contentCategory) {
        this.contentCategory = contentCategory;
    }

    // Keeps the caller's list itself when it is an ArrayList, so items added to it later still count.
    @SuppressWarnings("unchecked")
    private static ArrayList<Object> toArrayList(List<?> list) {
        // Gives a fresh empty list for null, so no setter can leave purchasedItems null.
        if (list == null) return new ArrayList<>();
        // The cast keeps the very same list object; it only changes the element type to Object.
        if (list instanceof ArrayList) return (ArrayList<Object>) list;
        // Any other List implementation is copied into a new ArrayList, so later changes to the
        // caller's list are not seen here.
        return new ArrayList<>(list);
    }

}
