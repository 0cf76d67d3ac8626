package com.dornerio.tbapp.test

/**
 * Constants of the question screens.
 */
object QuestionTypeConstants {

    /** The screen a question card is shown from; it decides what the card's header shows. */
    enum class FROM {
        PRACTICE,
        PRACTICE_REVISION,
        SAVED_QUESTION,
        REPORTED_QUESTION,
        DAILY_QUIZ
    }
}
