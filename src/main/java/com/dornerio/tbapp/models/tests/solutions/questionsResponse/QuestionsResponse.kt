package com.dornerio.tbapp.models.tests.solutions.questionsResponse

import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.SpecificExam

/**
 * The solutions of an attempted test: the test, its exams and targets, the question-type filters,
 * the sections with each question and answer, the student's overall analysis, and the totals of
 * the attempt (times in seconds).
 */
data class QuestionsResponse(val data: Data) {

    data class Data(
        val testName: String? = null,
        val courseId: String? = null,
        val createdOn: String? = null,
        val isAsm: Boolean = false,
        val isFree: Boolean = false,
        val isLive: Boolean = false,
        val showCalculator: Boolean = false,
        val containsSections: Boolean = false,
        val languages: ArrayList<String>? = null,
        val savedTestLang: String? = null,
        val exams: ArrayList<SpecificExam>? = null,
        val targets: ArrayList<SpecificExam>? = null,
        val filters: List<HashMap<String, String>>? = null,
        val subjectFilters: List<String>? = null,
        val sections: List<SectionsItem>? = null,
        val analysis: Analysis? = null,
        val noOverallAnalysis: Boolean = false,
        val hasSectionalRank: Boolean = false,
        val totalQues: Int = 0,
        val totalAttemptedQues: Int = 0,
        val optionalQuesPresent: Boolean = false,
        val maxAttemptableCount: Int? = null,
        val doesContainPartialQues: Boolean = false,
        val tScore: Double? = null,
        val totalTimeSpent: Float = 0f,
        val totalTimeAllotted: Float = 0f,
        val sectionalTimeSharedFlag: Boolean = false,
        val editorNote: String? = null,
        val pdfUrl: String? = null
    )

    /** How the student did on the whole test. */
    data class Analysis(
        val marks: Float = 0f,
        val rank: Int = 0,
        val accuracy: Double = 0.0,
        val percentile: Double = 0.0,
        val correct: Int = 0,
        val inCorrect: Int = 0,
        val partiallyCorrect: Int = 0
    )
}
