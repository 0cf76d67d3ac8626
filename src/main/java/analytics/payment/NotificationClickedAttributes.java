/*
 * Holds six strings for a notification click: a verb, an object name, a screen, a category, a
 * label and an extra, each starting empty. The getters return what the setters last stored, null
 * included. NotificationViewedAttributes takes setters with the same names but stores the verb as
 * type, the object name as entityName, the label as target and the extra as entityId.
 */
package analytics.payment;

public class NotificationClickedAttributes {

    private String verb = "";
    private String objectName = "";
    private String screen = "";
    private String category = "";
    private String label = "";
    private String extra = "";

    public String getVerb() {
        return verb;
    }

    public void setVerb(String verb) {
        this.verb = verb;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
