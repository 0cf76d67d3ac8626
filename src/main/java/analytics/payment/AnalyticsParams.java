/*
 * Holds two strings, each starting empty and reachable under two names: ButtonName reads and
 * writes clickText, and EventValue reads and writes category, so the last setter through either
 * name wins.
 */
package analytics.payment;

/**
 * A click on a view-all button: the button text and its category.
 */
public class AnalyticsParams {

    private String clickText = "";
    private String category = "";

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public String getButtonName() {
        return clickText;
    }

    public void setButtonName(String clickText) {
        this.clickText = clickText;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns category; there is no separate value field.
     */
    public String getEventValue() {
        return category;
    }

    public void setEventValue(String category) {
        this.category = category;
    }

}
