/*
 * Holds the attributes of a purchase as mutable fields behind many accessor pairs, and most fields
 * answer to several names that all read and write one backing field. Because names share storage,
 * the last setter called wins whatever name it used: setPrice(499.0) followed by setCost(299.0)
 * leaves getRevenue() at 299.0. String fields start empty and items starts as an empty list, so an
 * unset attribute never reads as null, while oldCost and hoursLeftBeforePurchase start null. No
 * setter checks its argument, so null or any other value is stored as given.
 */
package analytics.payment;

import java.util.ArrayList;
import java.util.List;

/**
 * A purchase being started. Callers name several fields in more than one way; each name after
 * the first is another name for the same field.
 */
public class PurchaseAttributes {

    /**
     * String fields start as empty strings and keep that until a setter runs; a setter given null
     * stores null, and the getters then return it.
     */
    private String currency = "";
    /**
     * Shared by the items, products and facebookContents accessors; it begins as an empty
     * ArrayList, and each setter replaces it rather than adding to it.
     */
    private List<?> items = new ArrayList<>();
    private String productId = "";
    private String productName = "";
    private String superGroupId = "";
    /**
     * Backs superGroup, superGroupName and superGroupTitle; superGroupId is a separate field that
     * is not kept in step with it.
     */
    private String superGroup = "";
    private String contentType = "";
    private String target = "";
    /**
     * One int that is read and written as duration, durationInDays and passDuration; it is 0 when
     * never set.
     */
    private int duration;
    /**
     * Typed Object, so callers may store any kind of value; it is null until set and is also
     * reached as value through getValue and setValue.
     */
    private Object oldCost;
    /**
     * The amount behind revenue, price and cost. The double setters store their argument as given;
     * setPrice(int) and setCost(int) widen it, so setCost(299) makes getRevenue() return 299.0.
     */
    private double revenue;
    private String itemName = "";
    /**
     * One flag for inGroup, passProduct and passPurchase. setIsPassProduct and setPassProduct both
     * write it, and it defaults to false.
     */
    private boolean inGroup;
    private int quantity;
    /**
     * Read by isLoggedIn and getSingleAdd and written by setIsLoggedIn, setLoggedIn and
     * setSingleAdd, so setSingleAdd(true) also makes isLoggedIn() true.
     */
    private boolean isLoggedIn;
    /**
     * Read as isHasExpiredPass, isPassExpired, isTrialExpired and getTrialExpired, so any one of
     * the three setters changes all four answers.
     */
    private boolean hasExpiredPass;
    /**
     * Object, like oldCost, so it holds whatever the caller passes. It is null until set under
     * hoursLeftBeforePurchase, passHoursLeft or hoursLeft.
     */
    private Object hoursLeftBeforePurchase;
    /**
     * Shared by hasActivePass, passActive and activePass, with getActivePass as a fourth reader.
     */
    private boolean hasActivePass;
    private String screen = "";
    /**
     * Written by both setIsCouponApplied and setCouponApplied; isCouponApplied is its one reader.
     */
    private boolean isCouponApplied;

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
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list show in getItems, getProducts and getFacebookContents.
        this.items = items;
    }

    public List<?> getProducts() {
        return items;
    }

    public void setProducts(List<?> items) {
        this.items = items;
    }

    public List<?> getFacebookContents() {
        return items;
    }

    public void setFacebookContents(List<?> items) {
        this.items = items;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getFacebookContentId() {
        return productId;
    }

    public void setFacebookContentId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getFacebookContentName() {
        return productName;
    }

    public void setFacebookContentName(String productName) {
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

    public String getSuperGroupName() {
        return superGroup;
    }

    public void setSuperGroupName(String superGroup) {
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

    public String getFacebookContentType() {
        return contentType;
    }

    public void setFacebookContentType(String contentType) {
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDurationInDays() {
        return duration;
    }

    public void setDurationInDays(int duration) {
        this.duration = duration;
    }

    public int getPassDuration() {
        return duration;
    }

    public void setPassDuration(int duration) {
        this.duration = duration;
    }

    public Object getOldCost() {
        return oldCost;
    }

    public void setOldCost(Object oldCost) {
        this.oldCost = oldCost;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public double getPrice() {
        return revenue;
    }

    /**
     * Takes a double. An int argument selects the setPrice(int) overload instead, which writes the
     * same field.
     */
    public void setPrice(double revenue) {
        this.revenue = revenue;
    }

    public double getCost() {
        return revenue;
    }

    public void setCost(double revenue) {
        this.revenue = revenue;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPurchasedItemName() {
        return itemName;
    }

    public void setPurchasedItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isInGroup() {
        return inGroup;
    }

    public void setInGroup(boolean inGroup) {
        this.inGroup = inGroup;
    }

    public boolean isPassProduct() {
        return inGroup;
    }

    public void setIsPassProduct(boolean inGroup) {
        this.inGroup = inGroup;
    }

    public void setPassProduct(boolean inGroup) {
        this.inGroup = inGroup;
    }

    public boolean isPassPurchase() {
        return inGroup;
    }

    public void setPassPurchase(boolean inGroup) {
        this.inGroup = inGroup;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getNumItems() {
        return quantity;
    }

    public void setNumItems(int quantity) {
        this.quantity = quantity;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public void setLoggedIn(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public boolean isHasExpiredPass() {
        return hasExpiredPass;
    }

    public void setHasExpiredPass(boolean hasExpiredPass) {
        this.hasExpiredPass = hasExpiredPass;
    }

    public boolean isPassExpired() {
        return hasExpiredPass;
    }

    public void setPassExpired(boolean hasExpiredPass) {
        this.hasExpiredPass = hasExpiredPass;
    }

    public boolean isTrialExpired() {
        return hasExpiredPass;
    }

    public void setTrialExpired(boolean hasExpiredPass) {
        this.hasExpiredPass = hasExpiredPass;
    }

    public Object getHoursLeftBeforePurchase() {
        return hoursLeftBeforePurchase;
    }

    public void setHoursLeftBeforePurchase(Object hoursLeftBeforePurchase) {
        this.hoursLeftBeforePurchase = hoursLeftBeforePurchase;
    }

    public Object getPassHoursLeft() {
        return hoursLeftBeforePurchase;
    }

    public void setPassHoursLeft(Object hoursLeftBeforePurchase) {
        this.hoursLeftBeforePurchase = hoursLeftBeforePurchase;
    }

    public Object getHoursLeft() {
        return hoursLeftBeforePurchase;
    }

    public void setHoursLeft(Object hoursLeftBeforePurchase) {
        this.hoursLeftBeforePurchase = hoursLeftBeforePurchase;
    }

    public boolean isHasActivePass() {
        return hasActivePass;
    }

    public void setHasActivePass(boolean hasActivePass) {
        this.hasActivePass = hasActivePass;
    }

    public boolean isPassActive() {
        return hasActivePass;
    }

    public void setPassActive(boolean hasActivePass) {
        this.hasActivePass = hasActivePass;
    }

    public boolean isActivePass() {
        return hasActivePass;
    }

    public void setActivePass(boolean hasActivePass) {
        this.hasActivePass = hasActivePass;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getSourcePage() {
        return screen;
    }

    public void setSourcePage(String screen) {
        this.screen = screen;
    }

    public boolean isCouponApplied() {
        return isCouponApplied;
    }

    public void setIsCouponApplied(boolean isCouponApplied) {
        this.isCouponApplied = isCouponApplied;
    }

    public void setCouponApplied(boolean isCouponApplied) {
        this.isCouponApplied = isCouponApplied;
    }

    /** A pass's cost in whole rupees. */
    public void setPrice(int price) {
        // Assigning an int to the double field widens it with no loss, so setPrice(499) leaves
        // getPrice() at 499.0.
        this.revenue = price;
    }

    /**
     * The two branch fields, culturalRelevancy, angle and excludePass each have one getter and one
     * setter, and none shares storage with another field.
     */
    private String branchItemId = "";
    private String branchSrcChannel = "";
    private boolean culturalRelevancy;
    private int angle;
    private boolean excludePass;

    /**
     * A second name for oldCost, not for revenue, so setValue does not change getPrice or getCost.
     */
    public Object getValue() {
        return oldCost;
    }

    public void setValue(Object oldCost) {
        this.oldCost = oldCost;
    }

    public String getBranchItemId() {
        return branchItemId;
    }

    public void setBranchItemId(String branchItemId) {
        this.branchItemId = branchItemId;
    }

    public String getBranchSrcChannel() {
        return branchSrcChannel;
    }

    public void setBranchSrcChannel(String branchSrcChannel) {
        this.branchSrcChannel = branchSrcChannel;
    }

    public boolean getCulturalRelevancy() {
        return culturalRelevancy;
    }

    public void setCulturalRelevancy(boolean culturalRelevancy) {
        this.culturalRelevancy = culturalRelevancy;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    /**
     * Returns the login flag, the same value that isLoggedIn gives.
     */
    public boolean getSingleAdd() {
        return isLoggedIn;
    }

    public void setSingleAdd(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    /**
     * Returns the same value as isTrialExpired, under a get prefix.
     */
    public boolean getTrialExpired() {
        return hasExpiredPass;
    }

    public boolean getActivePass() {
        return hasActivePass;
    }

    public boolean getExcludePass() {
        return excludePass;
    }

    public void setExcludePass(boolean excludePass) {
        this.excludePass = excludePass;
    }

    /** A cost in whole rupees. */
    public void setCost(int cost) {
        // Widens like setPrice(int): setCost(299) stores 299.0, which getRevenue, getPrice and
        // getCost all return.
        this.revenue = cost;
    }

}
