/*
 * Carries a user id, a screen name and a count; the strings start empty and the count at 0, so an
 * unset count cannot be told from a real zero.
 */
package analytics.payment;

public class DoubtAnalyticsBuilder {

    private String userId = "";
    private String screenName = "";
    private int count;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
