/*
 * Holds six strings, each starting empty, and gives every one a second getter and setter pair
 * under another name. Both pairs read and write the same field, so there is one stored value per
 * field however many names reach it. The last setter called through either name is what both
 * getters return. Setters keep their argument as given, null included.
 */
package analytics.payment;

public class SeriesDetailsEventData {

    private String productId = "";
    private String screen = "";
    private String productName = "";
    private String target = "";
    private String entityName = "";
    private String entityId = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Shares productId: setSeriesId("s1") makes getProductId() return "s1".
     */
    public String getSeriesId() {
        return productId;
    }

    public void setSeriesId(String productId) {
        this.productId = productId;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    /**
     * The series name pair works on screen, so setting a series name replaces the screen value,
     * and the reverse.
     */
    public String getSeriesName() {
        return screen;
    }

    public void setSeriesName(String screen) {
        this.screen = screen;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * getDetailsId returns productName.
     */
    public String getDetailsId() {
        return productName;
    }

    public void setDetailsId(String productName) {
        this.productName = productName;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * The series title pair works on target.
     */
    public String getSeriesTitle() {
        return target;
    }

    public void setSeriesTitle(String target) {
        this.target = target;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /**
     * The event source pair works on entityName, and the target title pair below works on
     * entityId.
     */
    public String getEventSource() {
        return entityName;
    }

    public void setEventSource(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getTargetTitle() {
        return entityId;
    }

    public void setTargetTitle(String entityId) {
        this.entityId = entityId;
    }

}
