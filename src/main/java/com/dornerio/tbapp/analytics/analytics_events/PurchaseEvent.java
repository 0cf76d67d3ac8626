/*
 * Carries the details of one purchase and reports them to WebEngage, Facebook and Branch. The
 * three constructors differ only in which optional values the caller gives. The two shorter ones
 * fill the rest with fixed defaults, and every field is then set once by the longest. getParams
 * turns the fields into one map and adds two derived entries, and both getParamsForWebEngage and
 * getParamsForFacebook return that map. isEnabledFor checks stopEvents before the service name, so
 * that flag outranks every service.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;

import java.util.HashMap;

/**
 * A completed purchase of a pass or course. The event name follows eventType: "First Purchased"
 * for EVENT_FIRST_PURCHASED and "Purchased" otherwise. Branch reads the fields directly; the
 * other services get them as params, which are rebuilt on every call. A product that asks to stop
 * events (stopEvents true) is sent nowhere.
 */
public class PurchaseEvent extends BaseAnalyticsEvent {

    /**
     * Only getEventName reads eventType; it is not put into the params.
     */
    private Analytics.EventName eventType;
    private String transID;
    private String productName;
    private String productID;
    private String superGroupId;
    private String superGroupName;
    private double price;
    private int quantity;
    private boolean isDirect;
    /**
     * expiryDate, validity and stopEvents are untyped. The first two go into the params as given,
     * while stopEvents is never sent and only matters to isEnabledFor.
     */
    private Object expiryDate;
    private Object validity;
    private Object stopEvents;
    private String productCategory;
    private String productType;
    private String couponCode;
    private String previousScreen;
    private boolean isOnOffer;

    /**
     * Fills productType and previousScreen with null, couponCode with the empty string rather than
     * null, and isOnOffer with false.
     */
    public PurchaseEvent(Analytics.EventName eventType, String transID, String productName, String productID,
                         String superGroupId, String superGroupName, double price, int quantity, boolean isDirect,
                         Object expiryDate, Object validity, Object stopEvents, String productCategory) {
        this(eventType, transID, productName, productID, superGroupId, superGroupName, price, quantity, isDirect,
                expiryDate, validity, stopEvents, productCategory, null, "", null, false);
    }

    /**
     * Like the shorter form, but keeps the caller's isOnOffer; productType, couponCode and
     * previousScreen get the same null, empty-string and null defaults.
     */
    public PurchaseEvent(Analytics.EventName eventType, String transID, String productName, String productID,
                         String superGroupId, String superGroupName, double price, int quantity, boolean isDirect,
                         Object expiryDate, Object validity, Object stopEvents, String productCategory,
                         boolean isOnOffer) {
        this(eventType, transID, productName, productID, superGroupId, superGroupName, price, quantity, isDirect,
                expiryDate, validity, stopEvents, productCategory, null, "", null, isOnOffer);
    }

    /**
     * All fields are set only here; the class offers getters but no setters, so an event keeps the
     * values it was built with.
     */
    public PurchaseEvent(Analytics.EventName eventType, String transID, String productName, String productID,
                         String superGroupId, String superGroupName, double price, int quantity, boolean isDirect,
                         Object expiryDate, Object validity, Object stopEvents, String productCategory,
                         String productType, String couponCode, String previousScreen, boolean isOnOffer) {
        this.eventType = eventType;
        this.transID = transID;
        this.productName = productName;
        this.productID = productID;
        this.superGroupId = superGroupId;
        this.superGroupName = superGroupName;
        this.price = price;
        this.quantity = quantity;
        this.isDirect = isDirect;
        this.expiryDate = expiryDate;
        this.validity = validity;
        this.stopEvents = stopEvents;
        this.productCategory = productCategory;
        this.productType = productType;
        this.couponCode = couponCode;
        this.previousScreen = previousScreen;
        this.isOnOffer = isOnOffer;
    }

    public Analytics.EventName getEventType() {
        return eventType;
    }

    public String getTransID() {
        return transID;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductID() {
        return productID;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isDirect() {
        return isDirect;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getCouponCode() {
        return couponCode;
    }

    @Override
    public String getEventName() {
        // Compared with ==, so a null eventType, like every value other than
        // EVENT_FIRST_PURCHASED, gives "Purchased".
        return eventType == Analytics.EventName.EVENT_FIRST_PURCHASED ? "First Purchased" : "Purchased";
    }

    @Override
    public HashMap getParams() {
        // A raw HashMap is started afresh on each call, so nothing from an earlier call remains.
        params = new HashMap();
        putIfPresent("transID", transID);
        putIfPresent("productName", productName);
        putIfPresent("productID", productID);
        // Keys differ from the field names here: superGroupId goes out as "superGroupID" and
        // superGroupName as "superGroup".
        putIfPresent("superGroupID", superGroupId);
        putIfPresent("superGroup", superGroupName);
        // price and quantity are boxed to Double and Integer, for example 299.0 and 1.
        putIfPresent("price", price);
        putIfPresent("quantity", quantity);
        // Derived rather than stored: isDirect true gives "Direct" and false gives "Renewed".
        putIfPresent("purchaseType", isDirect ? "Direct" : "Renewed");
        putIfPresent("expiryDate", expiryDate);
        putIfPresent("validity", validity);
        putIfPresent("productCategory", productCategory);
        putIfPresent("productType", productType);
        putIfPresent("couponCode", couponCode);
        putIfPresent("previousScreen", previousScreen);
        putIfPresent("isOnOffer", isOnOffer);
        // The same fixed currency is added for every purchase, whatever the product.
        putIfPresent("currency", "INR");
        return params;
    }

    @Override
    public HashMap<String, Object> getParamsForWebEngage() {
        return getParams();
    }

    @Override
    public HashMap<String, Object> getParamsForFacebook() {
        return getParams();
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName servicesName) {
        // Boolean.TRUE.equals matches only a Boolean true. A stopEvents of true stops the event
        // for every service, while null, false or the String "true" let it through to the check
        // below.
        if (Boolean.TRUE.equals(stopEvents)) {
            return false;
        }
        // Firebase and every other service are left out, as is a null servicesName.
        return servicesName == Analytics.ServicesName.WEB_ENGAGE
                || servicesName == Analytics.ServicesName.FB
                || servicesName == Analytics.ServicesName.BRANCH;
    }
}
