/*
 * Holds the four text attributes of a test promotion view event behind plain getters and setters;
 * every field starts as an empty string until set.
 */
package eventattributes;

public class TestPromotionViewedAttributes {

    /**
     * Each setter stores whatever it is given, null included, so these defaults hold only for
     * fields that are never set.
     */
    private String fullAnalysis = "";
    private String testId = "";
    private String testName = "";
    private String testType = "";

    public String getFullAnalysis() {
        return fullAnalysis;
    }

    public void setFullAnalysis(String fullAnalysis) {
        this.fullAnalysis = fullAnalysis;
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

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

}
