/*
 * A name and a value for one analytics event, each held as a string that starts empty and is
 * replaced whole by its setter.
 */
package eventattributes;

public class BranchAnalyticsRequest {

    private String eventName = "";
    private String eventValue = "";

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

}
