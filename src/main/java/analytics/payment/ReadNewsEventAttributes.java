/*
 * Holds five string attributes of a news read. servesOn, position and section are second names for
 * showFrom, viewCount and screen, so a value set under either name is read back under both.
 * Position is kept as a String, unlike the int positions in the PYP classes, and all five fields
 * start empty.
 */
package analytics.payment;

public class ReadNewsEventAttributes {

    private String showFrom = "";
    private String title = "";
    private String language = "";
    private String screen = "";
    private String viewCount = "";

    public String getShowFrom() {
        return showFrom;
    }

    public void setShowFrom(String showFrom) {
        this.showFrom = showFrom;
    }

    public String getServesOn() {
        return showFrom;
    }

    public void setServesOn(String showFrom) {
        this.showFrom = showFrom;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    /**
     * getPosition returns viewCount, so after setViewCount("3") it returns "3".
     */
    public String getPosition() {
        return viewCount;
    }

    public void setPosition(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getSection() {
        return screen;
    }

    public void setSection(String screen) {
        this.screen = screen;
    }

}
