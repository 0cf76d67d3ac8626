package com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses

import com.dornerio.tbapp.models.misc.Questions

/** A question of a chapter in the strengths and weaknesses block: its number, id, test and state. */
data class ChapterQuestionItem(
    val quesNo: String,
    val qid: String,
    val testId: String?,
    val state: Questions.QuestionState,
    val headerTitle: String?,
    val maxPercentage: String?
) {
    /** The re-attempt screen's names: the test's id and name and the question's id. */
    val tId: String? get() = testId
    val tName: String? get() = headerTitle
    val questionId: String get() = qid
}
