/*
 * Six independent fields with plain accessors. No setter checks or converts its argument, and no
 * field shares storage with another.
 */
package analytics.payment;

/**
 * The attributes of an exam chosen on the previous-year-papers screens: the target, where it was
 * clicked and its 1-based position in the list.
 */
public class PypEventBuilder {

    private String targetId = "";
    private String targetName = "";
    private String category = "";
    private String section = "";
    private String screenName = "";
    /**
     * Nothing enforces the 1-based rule: setPosition stores any int. The default 0 falls outside
     * that range, so it marks a position that was never set.
     */
    private int position;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
