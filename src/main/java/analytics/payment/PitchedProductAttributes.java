/*
 * Thirteen private strings hold the attributes, and each starts empty. Each field has a bean
 * getter and setter plus a bare accessor named after it, so getTestId() and testId() return the
 * same value. The setters store values as given, so a null that is set becomes what both accessors
 * return.
 */
package analytics.payment;

/**
 * A product pitched at the start of a test, and the test it was pitched in. The event reads the
 * fields through the accessors named after them.
 */
public class PitchedProductAttributes {

    /**
     * Empty until setLanguage is called, so an event built without a language carries an empty
     * string rather than null.
     */
    private String language = "";
    /**
     * Kept as text in whatever form the caller sets; nothing here parses it or compares it with
     * startTime.
     */
    private String endTime = "";
    private String startTime = "";
    private String courseId = "";
    private String courseName = "";
    private String productId = "";
    private String productType = "";
    private String screen = "";
    private String targetSuperGroupName = "";
    private String targetName = "";
    private String targetGroupName = "";
    private String testId = "";
    private String testName = "";

    /**
     * These bean pairs follow the get/set convention, so Kotlin callers see a property named
     * language, and likewise for every other field.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getTargetSuperGroupName() {
        return targetSuperGroupName;
    }

    public void setTargetSuperGroupName(String targetSuperGroupName) {
        this.targetSuperGroupName = targetSuperGroupName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetGroupName() {
        return targetGroupName;
    }

    public void setTargetGroupName(String targetGroupName) {
        this.targetGroupName = targetGroupName;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    /**
     * The accessors without the get prefix start here and read the fields directly. For example,
     * setTestId("t1") followed by testId() gives "t1".
     */
    public String language() {
        return language;
    }

    public String endTime() {
        return endTime;
    }

    public String startTime() {
        return startTime;
    }

    public String courseId() {
        return courseId;
    }

    public String courseName() {
        return courseName;
    }

    public String productId() {
        return productId;
    }

    public String productType() {
        return productType;
    }

    public String screen() {
        return screen;
    }

    public String targetSuperGroupName() {
        return targetSuperGroupName;
    }

    public String targetName() {
        return targetName;
    }

    public String targetGroupName() {
        return targetGroupName;
    }

    public String testId() {
        return testId;
    }

    public String testName() {
        return testName;
    }
}
