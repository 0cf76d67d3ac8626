/*
 * Carries a user id, a page source and a filter count; all three are strings starting empty, so
 * the filter count is kept as text, not a number.
 */
package analytics.payment;

public class DoubtsScreenEventBuilder {

    private String userId = "";
    private String pageSource = "";
    private String filterCount = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getFilterCount() {
        return filterCount;
    }

    public void setFilterCount(String filterCount) {
        this.filterCount = filterCount;
    }

}
