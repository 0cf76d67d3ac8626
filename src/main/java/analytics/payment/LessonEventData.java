/*
 * Seven private strings hold the data, and each starts empty. Every getter or setter here reads or
 * writes exactly one of them, and the setters store null as given.
 */
package analytics.payment;

/**
 * A lesson in a series, for reminder events. Callers name the fields in several ways; each name
 * after the first is another name for the same field.
 */
public class LessonEventData {

    /**
     * Also set by setMcSeriesId and setSeriesId, so the three ids can never differ within one
     * instance.
     */
    private String productId = "";
    /**
     * Shared with McSeriesName and SeriesName, so the last of the three names set is what all
     * three return.
     */
    private String productName = "";
    /**
     * Also written by setLessonId, so getEntityId() returns the lesson id.
     */
    private String entityId = "";
    /**
     * Also written by setLessonName, so a lesson name replaces any entity name set earlier.
     */
    private String entityName = "";
    /**
     * Six names write this one field: Screen, EventName, CourseName, Type, EventSource and
     * ExtraInfo. If a caller sets a screen and then an event name, getScreen() returns the event
     * name.
     */
    private String screen = "";
    /**
     * Also read and written as ReminderState, ReminderStatus and Action. For example,
     * setReminderState("on") followed by setAction("tap") makes getReminderState() return "tap".
     */
    private String category = "";
    /**
     * Also read and written as Title and TargetTitle, so a title set there is what getTarget()
     * returns.
     */
    private String target = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMcSeriesId() {
        return productId;
    }

    public void setMcSeriesId(String productId) {
        this.productId = productId;
    }

    public String getSeriesId() {
        return productId;
    }

    public void setSeriesId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMcSeriesName() {
        return productName;
    }

    public void setMcSeriesName(String productName) {
        this.productName = productName;
    }

    public String getSeriesName() {
        return productName;
    }

    public void setSeriesName(String productName) {
        this.productName = productName;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getLessonId() {
        return entityId;
    }

    public void setLessonId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getLessonName() {
        return entityName;
    }

    public void setLessonName(String entityName) {
        this.entityName = entityName;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    /**
     * Returns the screen field, so after setScreen("home") this also returns "home".
     */
    public String getEventName() {
        return screen;
    }

    public void setEventName(String screen) {
        this.screen = screen;
    }

    public String getCourseName() {
        return screen;
    }

    public void setCourseName(String screen) {
        this.screen = screen;
    }

    public String getType() {
        return screen;
    }

    public void setType(String screen) {
        this.screen = screen;
    }

    public String getEventSource() {
        return screen;
    }

    public void setEventSource(String screen) {
        this.screen = screen;
    }

    /**
     * Reads the same field as the screen; extra info has no storage of its own.
     */
    public String getExtraInfo() {
        return screen;
    }

    public void setExtraInfo(String screen) {
        this.screen = screen;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getReminderState() {
        return category;
    }

    public void setReminderState(String category) {
        this.category = category;
    }

    public String getReminderStatus() {
        return category;
    }

    public void setReminderStatus(String category) {
        this.category = category;
    }

    public String getAction() {
        return category;
    }

    public void setAction(String category) {
        this.category = category;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTitle() {
        return target;
    }

    public void setTitle(String target) {
        this.target = target;
    }

    public String getTargetTitle() {
        return target;
    }

    public void setTargetTitle(String target) {
        this.target = target;
    }

}
