package analytics;

/** The attributes of a submitted quiz, as its click attributes carry them. */
public class SelectQuizSubmittedAttributes extends QuizClickAttributes {
}
