/*
 * Holds the test, target, language and screen of a pass bottom sheet event as strings.
 */
package analyticsattributes;

public class PassBottomSheetAttributes {

    /**
     * Each field starts as an empty string, so a getter returns "" until its setter runs; setters
     * take null as given.
     */
    private String testId = "";
    private String testName = "";
    private String targetName = "";
    private String language = "";
    private String screenName = "";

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

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

}
