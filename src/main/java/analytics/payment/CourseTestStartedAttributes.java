/*
 * Stores eight string fields for a course test start with no logic. Every field except type is
 * reachable under a second getter and setter pair: courseId for productId, testId for entityId,
 * testTitle for entityName, courseName for productName, targetName for target, label for screen
 * and action for clickText. Both names in a pair share one field, so the later setter wins;
 * setTestId("t1") then setEntityId("t2") makes getTestId() return "t2".
 */
package analytics.payment;

/**
 * A test started from a course. The event reads productId for the course id, entityId and
 * entityName for the test, screen for the label and clickText for the action.
 */
public class CourseTestStartedAttributes {

    /**
     * Every field starts as an empty string, so an unset value reads as "" rather than null,
     * though the setters still store null if given it.
     */
    private String productId = "";
    private String entityId = "";
    private String entityName = "";
    private String productName = "";
    /**
     * The only field with a single accessor pair.
     */
    private String type = "";
    private String target = "";
    /**
     * Written by both setScreen and setLabel, so whichever runs last decides the label the event
     * reads.
     */
    private String screen = "";
    private String clickText = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCourseId() {
        return productId;
    }

    public void setCourseId(String productId) {
        this.productId = productId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getTestId() {
        return entityId;
    }

    public void setTestId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getTestTitle() {
        return entityName;
    }

    public void setTestTitle(String entityName) {
        this.entityName = entityName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCourseName() {
        return productName;
    }

    public void setCourseName(String productName) {
        this.productName = productName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTargetName() {
        return target;
    }

    public void setTargetName(String target) {
        this.target = target;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getLabel() {
        return screen;
    }

    public void setLabel(String screen) {
        this.screen = screen;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public String getAction() {
        return clickText;
    }

    /**
     * Overwrites any clickText set before, since both names write the same field.
     */
    public void setAction(String clickText) {
        this.clickText = clickText;
    }

}
