/*
 * Holds the figures of a payment as get/set pairs: quantity, prices and revenue as whole ints, and
 * currency, coupon, product, category, screen, type and platform as strings that start empty.
 * Setters store what they get, null strings included, without checks.
 */
package attributes;

public class PaymentAttributes {

    /**
     * Starts at 0, and no minimum is enforced.
     */
    private int quantity;
    private String currency = "";
    /**
     * price, discount, revenue and originalPrice are ints starting at 0, so amounts carry no
     * fraction and 499.5 can't be held.
     */
    private int price;
    private int discount;
    private String coupon = "";
    private String productId = "";
    private String productName = "";
    private String category = "";
    private String screen = "";
    private String productType = "";
    private int revenue;
    /**
     * Set on its own: nothing derives price from originalPrice and discount or ties revenue to
     * price times quantity, so callers must keep them consistent.
     */
    private int originalPrice;
    private String platform = "";

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public int getRevenue() {
        return revenue;
    }

    public void setRevenue(int revenue) {
        this.revenue = revenue;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

}
