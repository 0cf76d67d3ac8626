/*
 * Holds a screen name and an unseen count for a home screen event.
 */
package eventdata;

public class HomeScreenEvent {

    private String screenName = "";
    /**
     * Left unset, the count reads 0.
     */
    private int unseenCount;

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public int getUnseenCount() {
        return unseenCount;
    }

    public void setUnseenCount(int unseenCount) {
        this.unseenCount = unseenCount;
    }

}
