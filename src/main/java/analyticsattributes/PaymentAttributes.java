/*
 * Holds the attributes of a payment event, all kept as strings that start empty. The int overloads
 * at the end convert a number with String.valueOf before storing it, so callers can pass either
 * form and the getters always return the string. The attributes travel together from the screens
 * that set them to whatever reads the getters.
 */
package analyticsattributes;

public class PaymentAttributes {

    /**
     * Every field defaults to "", so an attribute that is never set reads as an empty string
     * rather than null.
     */
    private String success = "";
    private String currency = "";
    private String discountOnPossibleAmount = "";
    private String discount = "";
    private String couponCode = "";
    /**
     * passIds, passTitles and passDurations are single strings; the setters store whatever joined
     * form the caller builds without splitting or checking it.
     */
    private String passIds = "";
    private String passTitles = "";
    private String passDurations = "";
    private String screen = "";
    private String productType = "";
    private String passCost = "";
    private String originalCost = "";
    private String platform = "";

    public String getSuccess() {
        return success;
    }

    /**
     * Passing null picks this String overload, since the int overload cannot take null; the getter
     * then returns null.
     */
    public void setSuccess(String success) {
        this.success = success;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDiscountOnPossibleAmount() {
        return discountOnPossibleAmount;
    }

    public void setDiscountOnPossibleAmount(String discountOnPossibleAmount) {
        this.discountOnPossibleAmount = discountOnPossibleAmount;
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

    public String getPassIds() {
        return passIds;
    }

    public void setPassIds(String passIds) {
        this.passIds = passIds;
    }

    public String getPassTitles() {
        return passTitles;
    }

    public void setPassTitles(String passTitles) {
        this.passTitles = passTitles;
    }

    public String getPassDurations() {
        return passDurations;
    }

    public void setPassDurations(String passDurations) {
        this.passDurations = passDurations;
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

    public String getPassCost() {
        return passCost;
    }

    public void setPassCost(String passCost) {
        this.passCost = passCost;
    }

    public String getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(String originalCost) {
        this.originalCost = originalCost;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** The coupon screen reports success as a number. */
    public void setSuccess(int success) {
        // Java picks this overload for an int argument, so setSuccess(1) stores "1" and
        // getSuccess() returns "1".
        this.success = String.valueOf(success);
    }

    public void setDiscountOnPossibleAmount(int discountOnPossibleAmount) {
        // For example, 250 is stored as "250"; a negative number keeps its sign, as in "-250".
        this.discountOnPossibleAmount = String.valueOf(discountOnPossibleAmount);
    }

    public void setDiscount(int discount) {
        // Replaces any string set earlier through setDiscount(String).
        this.discount = String.valueOf(discount);
    }

    public void setPassCost(int passCost) {
        // The cost is stored as the decimal text of the int, with no currency or formatting added.
        this.passCost = String.valueOf(passCost);
    }

    public void setOriginalCost(int originalCost) {
        // Kept beside passCost so both costs can be reported side by side.
        this.originalCost = String.valueOf(originalCost);
    }

}
