package analytics.payment;

/**
 * A quiz started in a select course, set as the quiz tracker knows it (test, section, category,
 * target, screen, action) and read under the names the select events send: the test is the
 * entity, its category the product and its section the tab.
 */
public class SelectQuizStartedAttributes {

    private String testName = "";
    private String testId = "";
    private String testType = "";
    private String sectionName = "";
    private String categoryId = "";
    private String targetName = "";
    private String screen = "";
    private String action = "";

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getEntityID() {
        return testId;
    }

    public String getEntityName() {
        return testName;
    }

    public String getType() {
        return testType;
    }

    public String getProductID() {
        return categoryId;
    }

    public String getProductName() {
        return sectionName;
    }

    public String getTabName() {
        return sectionName;
    }

    public String getTarget() {
        return targetName;
    }

    public String getScreen() {
        return screen;
    }

    public String getClickText() {
        return action;
    }

}
