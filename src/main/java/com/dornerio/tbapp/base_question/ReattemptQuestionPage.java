package com.dornerio.tbapp.base_question;

/**
 * A question page that lets the student attempt a solved question again: besides the callbacks of
 * {@link QuestionHost}, the question's script reports when the reattempt mode is switched on or off
 * and how the new attempt turned out.
 */
public interface ReattemptQuestionPage extends QuestionHost {

    void turnReattemptOn();

    void turnReattemptOff();

    void reattemptCorrect();

    void reattemptIncorrect();

    void reattemptPartialCorrect();
}
