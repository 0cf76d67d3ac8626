package com.dornerio.tbapp.models.tests.solutions

import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.SpecificExam
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.SavedQuestionAllLangContent

/**
 * A question row of the solutions list: the question (id, number, text, time summary), which
 * outcome it had, the speed icon, text and graph colour resources, the topper's, average and
 * student's times (seconds), its saved content and bookmark, and the test and student it belongs
 * to.
 */
data class TestSolutionQuestionItem(
    val quesId: String,
    val quesNo: String?,
    val quesValue: String,
    val metaData: String,
    val isCorrect: Boolean,
    val isPartiallyCorrect: Boolean,
    val isWrong: Boolean,
    val isSkipped: Boolean,
    val isOverTime: Boolean,
    val iconToShow: Int?,
    val textToShow: Int?,
    val topperTime: Double,
    val avgTime: Double,
    val yourTime: Double,
    val graphColorToShow: Int?,
    val isTipsAvailable: Boolean,
    var savedQuestionAllLangContent: SavedQuestionAllLangContent?,
    var isBookmarked: Boolean,
    val sectionTitle: String?,
    val testName: String?,
    val testId: String?,
    val userId: String?,
    val userName: String?,
    val emailId: String?,
    val phoneNo: String?,
    val isLive: Boolean,
    val specificExams: ArrayList<SpecificExam>?,
    val courseType: String?,
    val isAsm: Boolean,
    val isPersonalityQuestion: Boolean
)
