/*
 * Holds an on/off flag that starts false, plus screen and page names that start empty. The setters
 * store what they are given, including null, so the getters can return null.
 */
package analytics.payment;

public class EventAttributes {

    private boolean enabled;
    private String screen = "";
    private String page = "";

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

}
