package com.dornerio.tbapp.base_question

/** The kinds of screen that page through questions. */
object BaseQuestionPages {
    /**
     * A screen where questions are being attempted (not reviewed): an unseen question shown there
     * counts as skipped.
     */
    interface AttemptPages
}
