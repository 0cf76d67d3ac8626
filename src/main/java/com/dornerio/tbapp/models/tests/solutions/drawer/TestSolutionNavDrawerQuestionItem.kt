package com.dornerio.tbapp.models.tests.solutions.drawer

import com.dornerio.tbapp.models.misc.Questions

/**
 * A question row of the solutions drawer: its id and number, how the student did, its text, its
 * section, whether it is saved and whether it is a personality question.
 */
data class TestSolutionNavDrawerQuestionItem(
    val quesId: String,
    val quesNo: String?,
    val state: Questions.QuestionState,
    val htmlValue: String,
    var isBookmarked: Boolean,
    val sectionTitle: String,
    val isPersonalityQuestion: Boolean = false
)
