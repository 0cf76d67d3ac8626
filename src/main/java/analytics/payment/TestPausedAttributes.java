/*
 * Holds eight string fields, each starting empty, read and written through getters and setters.
 * Five of them also have a second pair under another name that works on the same field, while
 * type, category and tabName have only one pair. Whichever pair a caller uses, there is one stored
 * value, so the last setter called wins. Setters store their argument unchanged, null included.
 */
package analytics.payment;

/**
 * A test the user paused.
 */
public class TestPausedAttributes {

    /**
     * entityID is also the test id: setTestId("t9") makes getEntityID() return "t9".
     */
    private String entityID = "";
    private String entityName = "";
    private String type = "";
    private String category = "";
    private String screen = "";
    private String target = "";
    private String clickText = "";
    private String tabName = "";

    public String getEntityID() {
        return entityID;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public String getTestId() {
        return entityID;
    }

    public void setTestId(String entityID) {
        this.entityID = entityID;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getTestName() {
        return entityName;
    }

    public void setTestName(String entityName) {
        this.entityName = entityName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    /**
     * getScreenName and setScreenName share screen, and getTargetName below shares target.
     */
    public String getScreenName() {
        return screen;
    }

    public void setScreenName(String screen) {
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

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    /**
     * The status pair reads and writes clickText, so setting a status replaces any click text.
     */
    public String getStatus() {
        return clickText;
    }

    public void setStatus(String clickText) {
        this.clickText = clickText;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

}
