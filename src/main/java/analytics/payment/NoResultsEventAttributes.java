/*
 * Holds a screen name, a term and a result status, each starting empty. The setters store whatever
 * they receive, null included, so the getters may return null.
 */
package analytics.payment;

public class NoResultsEventAttributes {

    private String screenName = "";
    private String term = "";
    private String resultStatus = "";

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

}
