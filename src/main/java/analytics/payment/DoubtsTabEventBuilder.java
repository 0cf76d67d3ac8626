/*
 * Carries a tab name, a page source, a scroll position and a time spent, with strings starting
 * empty and numbers at 0.
 */
package analytics.payment;

public class DoubtsTabEventBuilder {

    private String pageSource = "";
    private int scrollPosition;
    /**
     * A long starting at 0; the class sets no unit and stores any value, negative values included.
     */
    private long timeSpent;
    private String tabName = "";

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public long getTimeSpent() {
        return timeSpent;
    }

    public void setTimeSpent(long timeSpent) {
        this.timeSpent = timeSpent;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

}
