/*
 * Holds the action, label, category, enroll status, value, goal and screen of a goal event as
 * plain get/set pairs; each String starts empty, and setters store what they get, null included,
 * with no checks.
 */
package attributes;

public class GoalEventAttributes {

    private String action = "";
    private String label = "";
    private String category = "";
    private String enrollStatus = "";
    /**
     * The value is kept as a String, not a number.
     */
    private String value = "";
    /**
     * goalId and goalTitle are set separately, and nothing keeps them matched.
     */
    private String goalId = "";
    private String goalTitle = "";
    private String screen = "";

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEnrollStatus() {
        return enrollStatus;
    }

    public void setEnrollStatus(String enrollStatus) {
        this.enrollStatus = enrollStatus;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getGoalId() {
        return goalId;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public String getGoalTitle() {
        return goalTitle;
    }

    public void setGoalTitle(String goalTitle) {
        this.goalTitle = goalTitle;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

}
