/*
 * Holds four strings, each starting empty, under getter and setter pairs where a second name reads
 * the same field. flag shares productId, goalId shares productName and goalTitle shares isPaid. A
 * boolean overload of setFlag turns its argument into text and stores it in productId.
 */
package analytics.payment;

public class ZaltetiaExploreNowEventAttributes {

    private String productId = "";
    private String productName = "";
    private String screen = "";
    private String isPaid = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getFlag() {
        return productId;
    }

    public void setFlag(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getGoalId() {
        return productName;
    }

    public void setGoalId(String productName) {
        this.productName = productName;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getGoalTitle() {
        return isPaid;
    }

    public void setGoalTitle(String isPaid) {
        this.isPaid = isPaid;
    }

    /**
     * String.valueOf gives "true" or "false", so setFlag(true) makes getProductId() return "true".
     */
    public void setFlag(boolean flag) {
        setFlag(String.valueOf(flag));
    }

}
