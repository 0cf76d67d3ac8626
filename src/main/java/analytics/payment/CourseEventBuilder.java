/*
 * Holds one tapped card's title, id, action, section, position, prices and screen as plain fields,
 * with no logic beyond storing and returning them. Each field is reached through a set of getter
 * and setter names, and every setter in a set overwrites that one field, so the last call wins:
 * setTitle("Maths") then setProductName("Physics") leaves getTitle() and getTitles() both
 * returning "Physics". Nothing is validated, and a null passed to any setter is stored and
 * returned as is.
 */
package analytics.payment;

/**
 * A course (or pass) card the user tapped, and where it stood. Callers name the fields in
 * several ways; each name after the first is another name for the same field.
 */
public class CourseEventBuilder {

    /**
     * Starts as an empty string, as the other text fields do, so an unset title reads as "" rather
     * than null.
     */
    private String title = "";
    /**
     * Shared by the courseId, id, classId and productId accessors.
     */
    private String courseId = "";
    private String action = "";
    /**
     * Shared by the section, sectionName, category and source accessors.
     */
    private String section = "";
    /**
     * An int starting at 0, so an unset position cannot be told apart from a position set to 0.
     */
    private int position;
    private int cost;
    /**
     * Also read and written as strikeCost; no rule ties it to cost, so oldCost may be below, equal
     * to or above cost, and both start at 0.
     */
    private int oldCost;
    private String screen = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductName() {
        return title;
    }

    public void setProductName(String title) {
        this.title = title;
    }

    public String getTitles() {
        return title;
    }

    public void setTitles(String title) {
        this.title = title;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getId() {
        return courseId;
    }

    public void setId(String courseId) {
        this.courseId = courseId;
    }

    public String getClassId() {
        return courseId;
    }

    public void setClassId(String courseId) {
        this.courseId = courseId;
    }

    public String getProductId() {
        return courseId;
    }

    public void setProductId(String courseId) {
        this.courseId = courseId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return action;
    }

    public void setType(String action) {
        this.action = action;
    }

    public String getCourseName() {
        return action;
    }

    public void setCourseName(String action) {
        this.action = action;
    }

    public String getProductType() {
        return action;
    }

    public void setProductType(String action) {
        this.action = action;
    }

    public String getCourseType() {
        return action;
    }

    public void setCourseType(String action) {
        this.action = action;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSectionName() {
        return section;
    }

    public void setSectionName(String section) {
        this.section = section;
    }

    public String getCategory() {
        return section;
    }

    public void setCategory(String section) {
        this.section = section;
    }

    public String getSource() {
        return section;
    }

    public void setSource(String section) {
        this.section = section;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getOldCost() {
        return oldCost;
    }

    public void setOldCost(int oldCost) {
        this.oldCost = oldCost;
    }

    public int getStrikeCost() {
        return oldCost;
    }

    public void setStrikeCost(int oldCost) {
        this.oldCost = oldCost;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getCard() {
        return screen;
    }

    public void setCard(String screen) {
        this.screen = screen;
    }

}
