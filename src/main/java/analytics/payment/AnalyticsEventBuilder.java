/*
 * Holds one analytics event's values in thirteen mutable fields, each with a plain getter and
 * setter: twelve strings that start empty, and a float testRank that starts at 0. Nothing here
 * assembles or sends an event; callers set the fields they need and read them back. The setters
 * return void, so they are called one statement at a time rather than chained.
 */
package analytics.payment;

public class AnalyticsEventBuilder {

    private String dialogName = "";
    private String event = "";
    private String title = "";
    private String testType = "";
    /**
     * src and screenName are separate fields, and neither is filled from the other.
     */
    private String src = "";
    /**
     * id and testId are separate fields; setting one leaves the other empty.
     */
    private String id = "";
    /**
     * testRank is a primitive float defaulting to 0, so an unset rank reads the same as a rank of
     * 0 and is never null.
     */
    private float testRank;
    private String target = "";
    private String testId = "";
    private String pdfTitle = "";
    private String subjectName = "";
    private String screenName = "";
    private String language = "";

    public String getDialogName() {
        return dialogName;
    }

    public void setDialogName(String dialogName) {
        this.dialogName = dialogName;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns a primitive float, 0.0f until setTestRank runs.
     */
    public float getTestRank() {
        return testRank;
    }

    public void setTestRank(float testRank) {
        this.testRank = testRank;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getPdfTitle() {
        return pdfTitle;
    }

    public void setPdfTitle(String pdfTitle) {
        this.pdfTitle = pdfTitle;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
