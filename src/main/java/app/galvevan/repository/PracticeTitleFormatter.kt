package app.galvevan.repository

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.dornerio.tbapp.models.galveVan.response.Chapter
import com.dornerio.tbapp.models.galveVan.response.RecentChapterPracticeResponse
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.SectionDetailsResponse
import com.dornerio.tbapp.network.NetworkModule
import retrofit2.http.GET
import retrofit2.http.Path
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

    /** The stage line of a practice result: its accuracy and speed stages, each out of [MAX_STAGE]. */
    fun format(accuracyStage: Int, speedStage: Int): String =
        resources.getString(R.string.accuracy) + " $accuracyStage/$MAX_STAGE" + SEPARATOR +
            resources.getString(R.string.speed) + " $speedStage/$MAX_STAGE"

    /** The recent practice card's title: its subject in bold, then its chapter. */
    fun formatPracticeTitle(practice: RecentChapterPracticeResponse.Practice): CharSequence {
        val title = SpannableStringBuilder()
        val section = practice.sectionTitle.orEmpty()
        if (section.isNotEmpty()) {
            title.append(section, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val chapter = practice.chapterTitle.orEmpty()
        if (chapter.isNotEmpty()) {
            if (title.isNotEmpty()) title.append(SEPARATOR)
            title.append(chapter)
        }
        return title
    }

    /** A recent chapter's line: its title and its practice progress. */
    fun formatChapterTitle(chapter: Chapter?): String {
        val title = chapter?.properties?.title.orEmpty()
        if (chapter == null) return title
        val summary = buildChapterSummary(chapter)
        return if (title.isEmpty()) summary else title + SEPARATOR + summary
    }

    private val sectionService: SectionService by lazy {
        NetworkModule.instance.getRetrofit().create(SectionService::class.java)
    }

    /** A study section (chapter): its subject and chapter titles. */
    suspend fun getSectionDetails(sectionId: String): SectionDetails =
        SectionDetails(sectionService.getSectionDetails(sectionId))

    /** A section's answer; getData hands its data on as the type asked for, null for another type. */
    class SectionDetails(val response: BaseResponse<SectionDetailsResponse>) {
        inline fun <reified T> getData(): T? = response.data as? T
    }

    interface SectionService {
        @GET("api/v2/study-tab/sections/{sectionId}")
        suspend fun getSectionDetails(@Path("sectionId") sectionId: String): BaseResponse<SectionDetailsResponse>
    }

    private companion object {
        const val PRACTICE = "practice"
        const val MAX_STAGE = 3
        const val SEPARATOR = " • "
    }
}
