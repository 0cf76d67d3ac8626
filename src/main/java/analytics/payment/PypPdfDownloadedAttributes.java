/*
 * Carries sixteen attributes of the download as mutable fields, and four of them are also reached
 * under a second name: testId for id, pdfId for label, pdfName for name and targetName for target.
 * Setting either name overwrites the one field, so setPdfId followed by setLabel keeps only the
 * second value. Strings start empty and the int fields start at 0, and no setter checks or
 * converts what it receives.
 */
package analytics.payment;

/**
 * A previous-year paper downloaded as a PDF.
 */
public class PypPdfDownloadedAttributes {

    /**
     * An int, not a boolean, stored as given; it is 0 until set, and nothing limits it to
     * particular values.
     */
    private int isTestAvailable;
    private String id = "";
    private String label = "";
    private String name = "";
    private String language = "";
    private String screen = "";
    /**
     * Shared by target and targetName.
     */
    private String target = "";
    private int durationMinutes;
    private String seriesName = "";
    /**
     * Both times are plain strings stored unparsed, so nothing checks their format or that
     * startTime comes before endTime.
     */
    private String endTime = "";
    /**
     * A separate field from screen, so setting one leaves the other unchanged.
     */
    private String sourceScreen = "";
    private String status = "";
    private String testName = "";
    private String testType = "";
    private String startTime = "";
    private int questionCount;

    public int getIsTestAvailable() {
        return isTestAvailable;
    }

    public void setIsTestAvailable(int isTestAvailable) {
        this.isTestAvailable = isTestAvailable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * testId returns id, not testName; the test's name has a field of its own.
     */
    public String getTestId() {
        return id;
    }

    public void setTestId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * pdfId maps to label, while pdfName maps to name.
     */
    public String getPdfId() {
        return label;
    }

    public void setPdfId(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPdfName() {
        return name;
    }

    public void setPdfName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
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

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSourceScreen() {
        return sourceScreen;
    }

    public void setSourceScreen(String sourceScreen) {
        this.sourceScreen = sourceScreen;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

}
