/*
 * Attributes of a coupon analytics event, all kept as strings. Success and the four price fields
 * also take int overloads that store the number's decimal text, so callers can pass either form
 * and readers always get a string back. The last setter called for a field wins, whichever
 * overload it was.
 */
package eventattributes;

public class CouponAppliedAttributes {

    /**
     * All thirteen fields start as the empty string, so an unset attribute reads as "" rather than
     * null; the String setters store null if given it.
     */
    private String success = "";
    private String currency = "";
    private String price = "";
    private String discount = "";
    private String couponCode = "";
    /**
     * productIds, productNames and durations are each one string; nothing here splits or joins
     * several values.
     */
    private String productIds = "";
    private String productNames = "";
    private String durations = "";
    private String screen = "";
    private String productType = "";
    private String finalPrice = "";
    private String oldPrice = "";
    private String platform = "";

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public String getProductNames() {
        return productNames;
    }

    public void setProductNames(String productNames) {
        this.productNames = productNames;
    }

    public String getDurations() {
        return durations;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** The coupon screen reports success as a number (1 for applied). */
    public void setSuccess(int success) {
        // String.valueOf turns the int into its decimal text, so setSuccess(1) stores "1".
        this.success = String.valueOf(success);
    }

    /**
     * Like the int setSuccess: setPrice(499) stores "499", replacing any text set before through
     * setPrice(String).
     */
    public void setPrice(int price) {
        this.price = String.valueOf(price);
    }

    /**
     * A negative discount is stored as it is, so -50 becomes "-50"; no range is enforced.
     */
    public void setDiscount(int discount) {
        this.discount = String.valueOf(discount);
    }

    /**
     * The int overloads take whole numbers only, so a fractional price has to come through the
     * String setter.
     */
    public void setFinalPrice(int finalPrice) {
        this.finalPrice = String.valueOf(finalPrice);
    }

    public void setOldPrice(int oldPrice) {
        this.oldPrice = String.valueOf(oldPrice);
    }
}
