/*
 * Keeps just two strings, and every other accessor reads or writes one of them: the screen, screen
 * name, event name, entity and current page names all go to category, and the label, action, page,
 * details, path, key, value and tags names all go to pageUrl. Because the names share storage, the
 * last setter called wins; setScreen("Home") then setEventName("Offers") makes category() and
 * getScreenName() both return "Offers". The methods without get or set prefixes read and write the
 * same two fields.
 */
package analytics.payment;

/**
 * A category and a page label for a custom page view. Callers name the two values in several
 * ways; category() reads the category and pageUrl() the label.
 */
public class CustomScreenVisitAttributes {

    /**
     * Starts empty, so a page view with no category set reads as "" rather than null.
     */
    private String category = "";
    /**
     * Written by every label-style setter, so it holds whatever text the last of them passed, with
     * no URL checks.
     */
    private String pageUrl = "";

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEventName() {
        return category;
    }

    public void setEventName(String category) {
        this.category = category;
    }

    public String getScreenName() {
        return category;
    }

    public void setScreenName(String category) {
        this.category = category;
    }

    public String getScreen() {
        return category;
    }

    public void setScreen(String category) {
        this.category = category;
    }

    public String getEntity() {
        return category;
    }

    public void setEntity(String category) {
        this.category = category;
    }

    public String getCurrentPage() {
        return category;
    }

    public void setCurrentPage(String category) {
        this.category = category;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getEventLabel() {
        return pageUrl;
    }

    public void setEventLabel(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * getAction returns pageUrl, not category.
     */
    public String getAction() {
        return pageUrl;
    }

    public void setAction(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getScreenDetails() {
        return pageUrl;
    }

    public void setScreenDetails(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getScreenDetail() {
        return pageUrl;
    }

    public void setScreenDetail(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageName() {
        return pageUrl;
    }

    public void setPageName(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPage() {
        return pageUrl;
    }

    public void setPage(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getScreenLabel() {
        return pageUrl;
    }

    public void setScreenLabel(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageTitle() {
        return pageUrl;
    }

    public void setPageTitle(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getLabel() {
        return pageUrl;
    }

    public void setLabel(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getEventValue() {
        return pageUrl;
    }

    public void setEventValue(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getEventKey() {
        return pageUrl;
    }

    public void setEventKey(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getScreenPath() {
        return pageUrl;
    }

    public void setScreenPath(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getEntityPath() {
        return pageUrl;
    }

    public void setEntityPath(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getCurrentPageTags() {
        return pageUrl;
    }

    public void setCurrentPageTags(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * category() and pageUrl() return the same fields as getCategory() and getPageUrl().
     */
    public String category() {
        return category;
    }

    public String pageUrl() {
        return pageUrl;
    }

    /**
     * screen(String) and pageName(String) are setters even though they lack the set prefix: they
     * write category and pageUrl and return nothing.
     */
    public void screen(String category) {
        this.category = category;
    }

    public void pageName(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * getValue and setValue also share pageUrl, so a value set here replaces the label.
     */
    public String getValue() {
        return pageUrl;
    }

    public void setValue(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
