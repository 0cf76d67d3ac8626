/*
 * Holds a submitted test's title, id and type, its course, target, label and action as strings.
 * Every field starts as an empty string and the setters store values as given, null included.
 */
package analyticsattributes;

public class SelectTestSubmittedAttributes {

    private String testTitle = "";
    private String courseName = "";
    /**
     * type, label and action are free strings; nothing here limits their values.
     */
    private String type = "";
    private String testId = "";
    private String courseId = "";
    private String targetName = "";
    private String label = "";
    /**
     * action starts empty like the other fields, so an event without one reports "".
     */
    private String action = "";

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

}
