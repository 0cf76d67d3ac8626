/*
 * Holds the page and label of a screen event; both start as empty strings until set.
 */
package tracking;

public class ScreenEventAttributes {

    private String page = "";
    private String label = "";

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
