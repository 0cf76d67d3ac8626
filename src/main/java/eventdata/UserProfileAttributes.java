/*
 * Holds a user id, target titles and a five-star test value as strings, each empty until its
 * setter runs.
 */
package eventdata;

public class UserProfileAttributes {

    /**
     * A setter given null stores null, so only fields left unset keep their empty default.
     */
    private String userId = "";
    private String targetTitles = "";
    private String fiveStarTest = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTargetTitles() {
        return targetTitles;
    }

    public void setTargetTitles(String targetTitles) {
        this.targetTitles = targetTitles;
    }

    public String getFiveStarTest() {
        return fiveStarTest;
    }

    public void setFiveStarTest(String fiveStarTest) {
        this.fiveStarTest = fiveStarTest;
    }

}
