/*
 * Stores four strings, each starting empty, and exposes every one under several getter and setter
 * pairs that all read or write that single field. productId has three names, category four, screen
 * three and productName seven. A value set through any name is what all the others return, and the
 * last setter called wins.
 */
package analytics.payment;

/**
 * A product (or goal), a category and the screen, for click events. Callers name the fields in
 * several ways.
 */
public class ZalteTiaIndividualPageActivityAttributes {

    /**
     * setGoalId("g1") followed by getMockTestId() returns "g1", since both pairs write productId.
     */
    private String productId = "";
    private String category = "";
    private String screen = "";
    private String productName = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getGoalId() {
        return productId;
    }

    public void setGoalId(String productId) {
        this.productId = productId;
    }

    public String getMockTestId() {
        return productId;
    }

    public void setMockTestId(String productId) {
        this.productId = productId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * getEventName, getClickText and getClickSource all return category, so setting a click text
     * replaces the event name and the category.
     */
    public String getEventName() {
        return category;
    }

    public void setEventName(String category) {
        this.category = category;
    }

    public String getClickText() {
        return category;
    }

    public void setClickText(String category) {
        this.category = category;
    }

    public String getClickSource() {
        return category;
    }

    public void setClickSource(String category) {
        this.category = category;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getScreenName() {
        return screen;
    }

    public void setScreenName(String screen) {
        this.screen = screen;
    }

    /**
     * This third screen pair also writes screen, so it overwrites a screen name set earlier.
     */
    public String getFirebaseIdentifier() {
        return screen;
    }

    public void setFirebaseIdentifier(String screen) {
        this.screen = screen;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * getDate returns productName as stored; no date parsing or formatting happens.
     */
    public String getDate() {
        return productName;
    }

    public void setDate(String productName) {
        this.productName = productName;
    }

    public String getExamName() {
        return productName;
    }

    public void setExamName(String productName) {
        this.productName = productName;
    }

    /**
     * Goal name, goal title, exam name, series category and mock test type all share productName
     * with the pairs around them, so only the last one set survives.
     */
    public String getGoalName() {
        return productName;
    }

    public void setGoalName(String productName) {
        this.productName = productName;
    }

    public String getGoalTitle() {
        return productName;
    }

    public void setGoalTitle(String productName) {
        this.productName = productName;
    }

    public String getSeriesCategory() {
        return productName;
    }

    public void setSeriesCategory(String productName) {
        this.productName = productName;
    }

    public String getMockTestType() {
        return productName;
    }

    public void setMockTestType(String productName) {
        this.productName = productName;
    }

}
