package com.dornerio.tbapp.models.tests.zentaNo

import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Answer
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.Question
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.SavedQuestionAllLangContent

/**
 * One question of a re-attempt: its number and how the student did (attemptStatus, timeState,
 * the accuracy text), the question and answer, its section, and its saved content by language.
 */
data class ZentaNoQuestionItem(
    val questionId: String,
    val questionNum: String?,
    var attemptStatus: Questions.QuestionState,
    var question: Question,
    var response: Answer,
    val timeState: Questions.TimeState?,
    val showCalculator: Boolean,
    var sectionName: String?,
    val accuracy: String?,
    var savedQuestionAllLangContent: SavedQuestionAllLangContent?,
    val isPersonalityQuestion: Boolean
)
