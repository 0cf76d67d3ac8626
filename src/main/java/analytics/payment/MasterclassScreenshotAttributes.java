/*
 * Eight private strings hold the values, and each starts empty. The five setters at the end write
 * the same fields as the plain setters, and only the plain getters read the values back.
 */
package analytics.payment;

/**
 * A screenshot taken in a masterclass: the series is the product, the module its name, the
 * lesson the label, the target title the target and the playback time the time stamp.
 */
public class MasterclassScreenshotAttributes {

    private String productId = "";
    private String target = "";
    /**
     * No named setter writes this field; only setEntityId does, and the lesson id goes to label
     * instead.
     */
    private String entityId = "";
    private String productName = "";
    private String label = "";
    private String timeStamp = "";
    private String entityName = "";
    private String screen = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    /**
     * Writes productId, so whichever of setSeriesId and setProductId runs last decides what
     * getProductId() returns.
     */
    public void setSeriesId(String seriesId) {
        this.productId = seriesId;
    }

    public void setModuleName(String moduleName) {
        this.productName = moduleName;
    }

    /**
     * After setLessonId("L1"), getLabel() returns "L1" and getEntityId() keeps its earlier value.
     */
    public void setLessonId(String lessonId) {
        this.label = lessonId;
    }

    /**
     * Writes target, so a title and a separate target cannot both be kept.
     */
    public void setTitle(String title) {
        this.target = title;
    }

    /**
     * Stores the time exactly as given, with no parsing or formatting, and getTimeStamp() returns
     * it unchanged.
     */
    public void setPlaybackTime(String playbackTime) {
        this.timeStamp = playbackTime;
    }

}
