package com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved

import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Solutions
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.OptionsItem
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.Question

/**
 * A question as it is saved in one language: whether it is bookmarked, its options,
 * comprehension, numerical range, text and solution.
 */
data class SavedQuestionContent(
    val isBookmarked: Boolean,
    val options: List<OptionsItem>?,
    val comprehension: String?,
    val numericalRangeModel: Question.Range?,
    val value: String?,
    val solutions: Solutions?
)
