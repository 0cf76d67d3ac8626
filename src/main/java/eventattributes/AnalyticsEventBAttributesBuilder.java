/*
 * A mutable holder of course and goal attributes for one analytics event: each field is read and
 * written only through its getter and setter, with no checks and no other logic, so whatever a
 * caller sets is exactly what is later read back.
 */
package eventattributes;

public class AnalyticsEventBAttributesBuilder {

    /**
     * Every string field starts as the empty string, so a getter returns "" rather than null for
     * any attribute never set; a setter passed null does store null.
     */
    private String courseId = "";
    private String courseName = "";
    private String instructorName = "";
    private String goalId = "";
    private String goalName = "";
    /**
     * Left unset, trial reads as false.
     */
    private boolean trial;
    private String mode = "";
    /**
     * enrollmentDate is free text; no date format is checked or parsed here.
     */
    private String enrollmentDate = "";
    private String source = "";
    private String enrollmentStatus = "";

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

    public String getInstructorName() {
        return instructorName;
    }

    public void setInstructorName(String instructorName) {
        this.instructorName = instructorName;
    }

    public String getGoalId() {
        return goalId;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public String getGoalName() {
        return goalName;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public boolean isTrial() {
        return trial;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getEnrollmentDate() {
        return enrollmentDate;
    }

    public void setEnrollmentDate(String enrollmentDate) {
        this.enrollmentDate = enrollmentDate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public void setEnrollmentStatus(String enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }

}
