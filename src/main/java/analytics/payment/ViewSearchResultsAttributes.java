/*
 * Keeps three strings, each starting empty, and an int viewCount starting at 0. Each field is
 * reached through several getter and setter pairs that all touch that same field. Because the
 * names overlap, the last setter called wins for every name of that field.
 */
package analytics.payment;

/**
 * A search and how many results it found. Callers name the fields in more than one way; each
 * name after the first is another name for the same field.
 */
public class ViewSearchResultsAttributes {

    /**
     * emptyCategory has four names: setText("none") makes getEmptyCategory(), getSearchTabs() and
     * getResultStatus() all return "none".
     */
    private String emptyCategory = "";
    /**
     * screen is also read and written as source and as screen name.
     */
    private String screen = "";
    private String searchTerm = "";
    /**
     * No initializer, so it is 0 until set. setResultCount(5) then makes getViewCount() and
     * getTotalSearches() return 5.
     */
    private int viewCount;

    public String getEmptyCategory() {
        return emptyCategory;
    }

    public void setEmptyCategory(String emptyCategory) {
        this.emptyCategory = emptyCategory;
    }

    public String getSearchTabs() {
        return emptyCategory;
    }

    public void setSearchTabs(String emptyCategory) {
        this.emptyCategory = emptyCategory;
    }

    public String getResultStatus() {
        return emptyCategory;
    }

    public void setResultStatus(String emptyCategory) {
        this.emptyCategory = emptyCategory;
    }

    public String getText() {
        return emptyCategory;
    }

    public void setText(String emptyCategory) {
        this.emptyCategory = emptyCategory;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getSource() {
        return screen;
    }

    public void setSource(String screen) {
        this.screen = screen;
    }

    public String getScreenName() {
        return screen;
    }

    public void setScreenName(String screen) {
        this.screen = screen;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    /**
     * getTerm and setTerm share searchTerm.
     */
    public String getTerm() {
        return searchTerm;
    }

    public void setTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getResultCount() {
        return viewCount;
    }

    public void setResultCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getTotalSearches() {
        return viewCount;
    }

    public void setTotalSearches(int viewCount) {
        this.viewCount = viewCount;
    }

}
