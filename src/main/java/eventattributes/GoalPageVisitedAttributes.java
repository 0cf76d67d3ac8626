/*
 * Goal and page attributes for one analytics event, each held as a string that starts empty.
 */
package eventattributes;

public class GoalPageVisitedAttributes {

    private String goalId = "";
    private String goalName = "";
    private String isUserEnrolled = "";
    private String pageSource = "";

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

    public String getIsUserEnrolled() {
        return isUserEnrolled;
    }

    public void setIsUserEnrolled(String isUserEnrolled) {
        this.isUserEnrolled = isUserEnrolled;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * The boolean overload stores String.valueOf's text, "true" or "false", in the same field the
     * String setter writes, so the last call of either wins.
     */
    public void setIsUserEnrolled(boolean isUserEnrolled) {
        this.isUserEnrolled = String.valueOf(isUserEnrolled);
    }
}
