/*
 * Works in two steps: the page fills the fields through setters named after what it shows, and the
 * event reads them through getters named after what it sends, so most fields have one setter and
 * one differently named getter. classFrom and classTill can be read under both their own names and
 * the event's names, while isFree is read only as getIsFree. There is no logic or checking between
 * the two steps; a getter returns exactly what the last setter stored, or the default if no setter
 * ran.
 */
package analytics.payment;

import java.util.Date;

/**
 * A course page viewed: the course as the page shows it (name, id, type, costs, class dates,
 * duration, targets) and what the page offers (button, curriculum), read under the names the
 * course details event sends (the course is the product, the page title the screen, the
 * "1" or "0" upfront-cost flag whether a cost is shown, the enabled button a signed-in student).
 */
public class CourseViewEventBuilder {

    /**
     * Strings start empty, ints at 0, the booleans false and the two dates null.
     */
    private String courseName = "";
    private String courseId = "";
    private int cost;
    private String courseType = "";
    /**
     * Returned by getProductValue, beside cost returned by getProductCost, and no relation between
     * the two is enforced.
     */
    private int oldCost;
    private boolean isFree;
    /**
     * The setter keeps the caller's Date object itself, so getClassFrom and
     * getLiveLearnCourseStartDate return that same instance.
     */
    private Date classFrom;
    private Date classTill;
    private String pageTitle = "";
    private int duration;
    private String buttonText = "";
    private String curriculum = "";
    /**
     * Returned as getIsLoggedIn, and nothing else reads it.
     */
    private boolean isEnabled;
    private String targetId = "";
    private String targetTitle = "";
    private String targetGroupId = "";
    private String targetGroupTitle = "";
    private String superGroupId = "";
    private String superGroupTitle = "";
    /**
     * Stored as text, not a boolean; setCostUpfront accepts any string and getIsCostAvailable
     * returns it unchanged, so a value other than "1" or "0" passes through as is.
     */
    private String costUpfront = "";

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setOldCost(int oldCost) {
        this.oldCost = oldCost;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public void setClassFrom(Date classFrom) {
        this.classFrom = classFrom;
    }

    public void setClassTill(Date classTill) {
        this.classTill = classTill;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCurriculum(String curriculum) {
        this.curriculum = curriculum;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public void setTargetGroupId(String targetGroupId) {
        this.targetGroupId = targetGroupId;
    }

    public void setTargetGroupTitle(String targetGroupTitle) {
        this.targetGroupTitle = targetGroupTitle;
    }

    public void setSuperGroupId(String superGroupId) {
        this.superGroupId = superGroupId;
    }

    public void setSuperGroupTitle(String superGroupTitle) {
        this.superGroupTitle = superGroupTitle;
    }

    public void setCostUpfront(String costUpfront) {
        this.costUpfront = costUpfront;
    }

    public Date getClassFrom() {
        return classFrom;
    }

    public Date getClassTill() {
        return classTill;
    }

    public boolean getIsFree() {
        return isFree;
    }

    public String getProductID() {
        return courseId;
    }

    public String getProductName() {
        return courseName;
    }

    public String getProductType() {
        return courseType;
    }

    public int getProductCost() {
        return cost;
    }

    public int getProductValue() {
        return oldCost;
    }

    public Date getLiveLearnCourseStartDate() {
        return classFrom;
    }

    public Date getLiveLearnCourseEndDate() {
        return classTill;
    }

    public String getScreen() {
        return pageTitle;
    }

    public int getProductDuration() {
        return duration;
    }

    public String getClickText() {
        return buttonText;
    }

    /**
     * Returns the curriculum text set by setCurriculum.
     */
    public String getModule() {
        return curriculum;
    }

    public boolean getIsLoggedIn() {
        return isEnabled;
    }

    public String getTarget() {
        return targetTitle;
    }

    /**
     * Target, target group and super group each have an ID getter that returns the id and a plain
     * getter that returns the title, not the id.
     */
    public String getTargetID() {
        return targetId;
    }

    public String getTargetGroup() {
        return targetGroupTitle;
    }

    public String getTargetGroupID() {
        return targetGroupId;
    }

    public String getSuperGroup() {
        return superGroupTitle;
    }

    public String getSuperGroupID() {
        return superGroupId;
    }

    public String getIsCostAvailable() {
        return costUpfront;
    }

}
