package com.dornerio.tbapp.android.ui.activities.quizzes.models

/** The "all quizzes" heading row that closes the header rows of the quizzes list. */
class AllQuizzesItem {
    override fun equals(other: Any?): Boolean = other is AllQuizzesItem

    override fun hashCode(): Int = javaClass.hashCode()
}
