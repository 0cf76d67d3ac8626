package analytics;

/** The quiz click attributes, with the submitted quiz's response count and score. */
public class QuizSubmitAttributes extends QuizClickAttributes {
    private int responseCount;
    private int score;

    public int getResponseCount() {
        return responseCount;
    }

    public void setResponseCount(int responseCount) {
        this.responseCount = responseCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

}
