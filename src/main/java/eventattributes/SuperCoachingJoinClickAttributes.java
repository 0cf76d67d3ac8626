/*
 * A goal's id and title and the screen, held for one analytics event as three strings that start
 * empty; each setter replaces its value with no checks, and stores null if passed null.
 */
package eventattributes;

public class SuperCoachingJoinClickAttributes {

    private String goalId = "";
    private String goalTitle = "";
    private String screen = "";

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
