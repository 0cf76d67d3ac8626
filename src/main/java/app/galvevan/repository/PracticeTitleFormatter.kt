package app.galvevan.repository

import android.content.res.Resources
import com.dornerio.tbapp.models.galveVan.response.Chapter
import com.dornerio.tbapp.models.galveVan.response.RecentChapterPracticeResponse
import com.dornerio.tbapp.resource_module.R

/**
 * The texts of the practice cards: a chapter's progress line and percentage, and the line under a
 * chapter practice, as "completed/total Questions".
 */
class PracticeTitleFormatter(private val resources: Resources) {

    /** The chapter's practice progress, for the recent chapter cards. */
    fun buildChapterSummary(chapter: Chapter): String = buildChapterSubtitle(chapter, PRACTICE)

    fun buildChapterSubtitle(chapter: Chapter, type: String): String {
        val summary = chapter.summary?.get(type)
        return questionsLine(summary?.completed ?: 0, summary?.total ?: 0)
    }

    /** Completed over total, in whole percent; 0 for a chapter without that content. */
    fun getChapterProgressPercent(chapter: Chapter, type: String): Int {
        val summary = chapter.summary?.get(type) ?: return 0
        val total = summary.total ?: 0
        if (total <= 0) return 0
        return (summary.completed ?: 0) * 100 / total
    }

    fun buildPracticeSubtitle(practice: RecentChapterPracticeResponse.Practice): String =
        questionsLine(practice.completedQuestionsCount, practice.quesCount)

    private fun questionsLine(completed: Int, total: Int): String =
        "$completed/$total " + resources.getString(R.string.questions)

    private companion object {
        const val PRACTICE = "practice"
    }
}
