/*
 * Holds a course-selection event's screen, search term and status as strings that start empty;
 * despite the name it has only getters and setters.
 */
package analyticsattributes;

public class SelectCourseEventBuilder {

    private String screenName = "";
    private String searchTerm = "";
    private String status = "";

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
