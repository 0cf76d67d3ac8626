/*
 * Holds six attributes: a target id and title, a category, a source, a screen name and a position.
 * Each sits in its own field behind one getter and one setter, with no shared storage and no
 * checks. Strings start empty and position starts at 0, so an unset position cannot be told apart
 * from one set to 0.
 */
package analytics.payment;

public class PypAnalyticsBuilder {

    private String targetId = "";
    private String targetTitle = "";
    private String category = "";
    private String source = "";
    private String screenName = "";
    private int position;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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
