package com.dornerio.tbapp.models.tests.analysis2.analysis

import com.dornerio.tbapp.models.misc.TestAnalysis
import com.dornerio.tbapp.models.tests.analysis2.tests.CutOffsItem

/**
 * How all students did on a test: averages and toppers (marks, T-scores, the marks each rank
 * got, the first rankers' responses), each section's averages, the video discussions, the exam's
 * cut-offs overall and by section, and the student's strong, average and weak chapters (ts).
 */
data class GetTestAnalysisData(val data: Data? = null) {

    data class Data(
        val testDetails: TestDetails? = null,
        val analysis: Analysis? = null,
        val examCutOffs: ExamCutOffs? = null,
        val ts: Ts? = null
    )

    /** Whether the test has a personality section, whose skills are fetched apart. */
    data class TestDetails(val hasPersonalitySection: Boolean = false)

    data class Analysis(
        val maxMarks: Float = 0f,
        val avgMarks: Double = 0.0,
        val totalStudents: Int = 0,
        val avgTscore: Double? = null,
        val maxTscore: Double? = null,
        val rankMarksData: List<RankMarks>? = null,
        val rankers: List<Ranker>? = null,
        val sectionalAnalysis: List<SectionalAnalysis>? = null,
        val testDiscussion: List<TestAnalysis.TestDiscussion>? = null
    )

    /** The rank that a mark gets. */
    data class RankMarks(val marks: Double = 0.0, val rank: Int = 0)

    /** A topper: marks, accuracy, counts and the time (seconds) of each response by question id. */
    data class Ranker(
        val marks: Double? = null,
        val accuracy: Double = 0.0,
        val correctCount: Int = 0,
        val incorrectCount: Int = 0,
        val partialCount: Int = 0,
        val totalAttemptedCount: Int = 0,
        val responses: Map<String, RankerResponse?> = emptyMap()
    )

    data class RankerResponse(val time: Double? = null)

    data class SectionalAnalysis(val average: Average? = null)

    /** A section's average marks, and its average times and question counts by outcome. */
    data class Average(
        val marks: Double? = null,
        val time: OutcomeCounts? = null,
        val questions: OutcomeCounts? = null
    )

    data class OutcomeCounts(
        val correct: Double? = null,
        val incorrect: Double? = null,
        val partial: Double? = null,
        val skipped: Double? = null
    )

    data class ExamCutOffs(
        val overAll: CutOffs? = null,
        val sectional: List<SectionalCutOffs>? = null
    )

    data class CutOffs(val cutOffs: List<CutOffsItem>? = null)

    /** The cut-offs of the section numbered sNo. */
    data class SectionalCutOffs(val sNo: Int? = null, val cutOffs: List<CutOffsItem>? = null)

    /** A category (strong, average, weak) with its chapters. */
    data class StrengthAndWeakness(val title: String? = null, val tags: List<ChapterTag>? = null)

    /** A chapter: its name, its questions and the fraction of them answered right. */
    data class ChapterTag(
        val tag: String? = null,
        val questions: List<ChapterQuestion>? = null,
        val correctPercentage: Double = 0.0
    )

    /** A question of a chapter: its number, id and how the student did. */
    data class ChapterQuestion(val qsNo: Int? = null, val id: String? = null, val status: String? = null)
}
