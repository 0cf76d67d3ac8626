/*
 * Four independent string fields with plain getters and setters, each starting empty. Setters
 * store whatever they receive, null included, and no field shares storage with another.
 */
package analytics.payment;

/** An exam removed from the student's targets: the target, the screen and its category. */
public class RemoveTargetEventAttributes {

    /**
     * targetId and targetName are not kept in step: setting one leaves the other as it was.
     */
    private String targetId = "";
    private String targetName = "";
    private String screen = "";
    private String category = "";

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

}
