/*
 * Attributes of a purchase analytics event. All fields are strings starting empty except amount,
 * an int starting at 0. Quantity, duration and old cost also take ints, stored as their decimal
 * text, and amount also takes a double that is cut down to an int.
 */
package eventattributes;

public class PurchaseSubscriptionAttributes {

    private String transactionId = "";
    private String couponCode = "";
    private String currency = "";
    /**
     * amount is the only numeric field, so getAmount returns an int while every other getter
     * returns a string.
     */
    private int amount;
    private String productId = "";
    private String productTitles = "";
    private String screen = "";
    private String quantity = "";
    private String durationInDays = "";
    private String oldCost = "";

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductTitles() {
        return productTitles;
    }

    public void setProductTitles(String productTitles) {
        this.productTitles = productTitles;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDurationInDays() {
        return durationInDays;
    }

    public void setDurationInDays(String durationInDays) {
        this.durationInDays = durationInDays;
    }

    public String getOldCost() {
        return oldCost;
    }

    public void setOldCost(String oldCost) {
        this.oldCost = oldCost;
    }

    /** An amount in rupees worked out from the paise of an order: whole rupees are kept. */
    public void setAmount(double amount) {
        // The cast drops the fraction toward zero rather than rounding: 499.99 becomes 499 and
        // -2.5 becomes -2. A double past the int range is clamped to Integer.MAX_VALUE or
        // Integer.MIN_VALUE, and NaN becomes 0.
        this.amount = (int) amount;
    }

    /**
     * setQuantity(3) stores "3", overwriting any text set through setQuantity(String).
     */
    public void setQuantity(int quantity) {
        this.quantity = String.valueOf(quantity);
    }

    public void setDurationInDays(int durationInDays) {
        this.durationInDays = String.valueOf(durationInDays);
    }

    /**
     * Old cost has no double overload, so a fractional old cost must be passed as text.
     */
    public void setOldCost(int oldCost) {
        this.oldCost = String.valueOf(oldCost);
    }
}
