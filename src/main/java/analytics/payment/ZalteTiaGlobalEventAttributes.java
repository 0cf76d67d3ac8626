/*
 * Holds a product id, product name and screen, each starting empty, with one getter and setter per
 * field and no other names. Setters store their argument as given, null included.
 */
package analytics.payment;

public class ZalteTiaGlobalEventAttributes {

    private String productId = "";
    private String productName = "";
    private String screen = "";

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

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

}
