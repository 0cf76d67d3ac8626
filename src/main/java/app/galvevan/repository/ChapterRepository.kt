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
import api.StudyTabService
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import com.dornerio.tbapp.models.galveVan.components.SingleLineCard
import com.dornerio.tbapp.models.galveVan.components.StudyNoteCard
import com.dornerio.tbapp.models.galveVan.request.ChapterRequest
import com.dornerio.tbapp.models.galveVan.request.SectionRequest
import com.dornerio.tbapp.models.galveVan.response.ChapterNotesResponse
import com.dornerio.tbapp.models.galveVan.response.ChapterPracticesResponse
import com.dornerio.tbapp.models.galveVan.response.ChapterResponse
import com.dornerio.tbapp.models.galveVan.response.ReviseLessonsResponse
import com.dornerio.tbapp.models.galveVan.response.Topic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.http.Path
import com.dornerio.tbapp.resource_module.R

/**
 * A chapter's study-tab content (its practices and study notes by topic, the chapter, the section
 * details, the lessons to revise) and the texts of the practice cards: a chapter's progress line
 * and percentage, and the line under a chapter practice, as "completed/total Questions".
 */
class ChapterRepository(private val resources: Resources) {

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

    private val chapterService: ChapterService by lazy {
        NetworkModule.instance.getRetrofit().create(ChapterService::class.java)
    }

    private val studyTabService: StudyTabService by lazy {
        NetworkModule.instance.getRetrofit().create(StudyTabService::class.java)
    }

    /** What the last chapter load found: its list, its topic rows and topics, and its request. */
    private var practiceItems: ArrayList<Any> = arrayListOf()
    private var topicRows: List<Any> = emptyList()
    private val practiceTopics = ArrayList<Topic>()
    private val notesTopics = ArrayList<Topic>()
    private var lastRequest: SectionRequest? = null

    /**
     * A chapter's practices: each topic's title, then its practice cards. The topics (their rows
     * for the topic sheet and their places in the list) are kept for the sheet.
     */
    suspend fun getChapterPractices(sectionRequest: SectionRequest, isEnabled: Boolean): ArrayList<Any> =
        withContext(Dispatchers.IO) {
            lastRequest = sectionRequest
            val response = chapterService.getChapterPractices(
                sectionRequest.subjectId.orEmpty(), sectionRequest.chapterId.orEmpty()
            )
            val items = ArrayList<Any>()
            val topics = ArrayList<Topic>()
            var topicIndex = 0
            response.data?.topics?.forEach { topic ->
                val practices = topic.practices.orEmpty()
                if (practices.isEmpty()) return@forEach
                val heading = LandingScreenTitle(topic.title)
                topics.add(Topic(topic.title, heading, items.size))
                items.add(heading)
                practices.forEach { practice ->
                    items.add(practiceCard(practice, sectionRequest.chapterId, isEnabled, topicIndex))
                }
                topicIndex++
            }
            practiceItems = items
            practiceTopics.clear()
            practiceTopics.addAll(topics)
            // The sheet's rows stand row for row for the list (a topic's title, a one-line card
            // for a practice), so a row's position is its place in the list.
            topicRows = items.map { it as? LandingScreenTitle ?: SingleLineCard() }
            items
        }

    /** A practice as its chapter practice card; the home feed shows the student's last practice by it too. */
    fun practiceCard(
        practice: RecentChapterPracticeResponse.Practice,
        chapterId: String?,
        isSuper: Boolean,
        topicIndex: Int
    ) = ChapterPracticeCard(
        id = practice.id,
        id2 = practice.sectionId.orEmpty(),
        title = practice.title.orEmpty(),
        description = buildPracticeSubtitle(practice),
        accuracy = (practice.accuracy ?: 0.0).toString(),
        time = practice.speed,
        chapterTitle = practice.chapterTitle,
        questionCount = practice.quesCount,
        completedCount = practice.completedQuestionsCount,
        accuracyStage = practice.accuracyStage,
        speedStage = practice.speedStage,
        rankerImages = practice.studentImages,
        rankerIcons = practice.iconUrl.orEmpty(),
        practiceID = practice.type,
        completedStudentCount = practice.completedStudentCount ?: 0,
        sectionTitle = practice.sectionTitle.orEmpty(),
        languages = practice.languages
    ).apply {
        this.chapterId = chapterId
        this.isSuper = isSuper
        this.topicIndex = topicIndex
    }

    /** A chapter's study notes: each topic's title, then its note cards. */
    suspend fun getChapterNotes(sectionRequest: SectionRequest, examName: String, isEnabled: Boolean): List<Any> =
        withContext(Dispatchers.IO) {
            lastRequest = sectionRequest
            val response = chapterService.getChapterNotes(
                sectionRequest.subjectId.orEmpty(), sectionRequest.chapterId.orEmpty()
            )
            val items = ArrayList<Any>()
            val topics = ArrayList<Topic>()
            response.data?.topics?.forEach { topic ->
                val notes = topic.notes.orEmpty()
                if (notes.isEmpty()) return@forEach
                val heading = LandingScreenTitle(topic.title)
                topics.add(Topic(topic.title, heading, items.size))
                items.add(heading)
                notes.forEach { note ->
                    items.add(
                        StudyNoteCard(
                            id = note.id,
                            sectionId = note.sectionId.orEmpty(),
                            title = note.title,
                            subTitle = "${note.studentCount ?: 0} " + resources.getString(R.string.students),
                            studentImages = note.studentImages,
                            savedEntity = note.isSaved,
                            type = note.type,
                            isSuper = isEnabled
                        ).apply {
                            screen = examName
                            isCompleted = note.isCompleted
                        }
                    )
                }
            }
            notesTopics.clear()
            notesTopics.addAll(topics)
            items
        }

    /** The topic sheet's rows of the last chapter practices loaded, one for each item of the list. */
    fun getTopicRows(): List<Any> = topicRows

    /** The topics of the last chapter practices loaded, as a list. */
    fun getPracticeTopicList(): List<Any> = ArrayList<Any>(practiceTopics)

    /** The topics of the last chapter practices loaded, the list kept here. */
    fun getPracticeTopics(): ArrayList<Topic> = practiceTopics

    /** A copy of the topics of the last chapter practices loaded. */
    fun copyPracticeTopics(): ArrayList<Topic> = ArrayList(practiceTopics)

    /** The topics of the last chapter study notes loaded. */
    fun getNotesTopics(): ArrayList<Topic> = ArrayList(notesTopics)

    /** The items of the last chapter practices loaded. */
    fun getPracticeItems(): List<Any> = practiceItems

    /** The lessons the student studied before in the subject of the last chapter loaded. */
    suspend fun getReviseLessons(): BaseResponse<ReviseLessonsResponse> = withContext(Dispatchers.IO) {
        studyTabService.getReviseLessons(lastRequest?.subjectId)
    }

    /** One chapter of a subject. */
    suspend fun getChapter(subjectId: String, chapterId: String): BaseResponse<ChapterResponse> =
        withContext(Dispatchers.IO) {
            chapterService.getChapter(subjectId, chapterId)
        }

    /** The landing of a chapter's subject: the practice done last and the chapters worked on last. */
    suspend fun getLandingScreenData(sectionRequest: SectionRequest, examName: String): List<Any> =
        SubjectRepository(resources).fetchLandingScreenData(ChapterRequest(sectionRequest.subjectId), examName)

    /**
     * A chapter's name for a kind of content (qType: 0 practice, 1 study notes): its title with
     * the student's progress in that content; the title alone for another or no kind.
     */
    fun formatChapterTitleForContent(chapter: Chapter?, qType: Int?): String {
        val title = chapter?.properties?.title.orEmpty()
        val type = qType?.let { CONTENT_TYPES.getOrNull(it) }
        if (chapter == null || type == null) return title
        val progress = buildChapterSubtitle(chapter, type)
        return if (title.isEmpty()) progress else title + SEPARATOR + progress
    }

    interface ChapterService {
        @GET("api/v2/study-tab/subjects/{subjectId}/chapters/{chapterId}")
        suspend fun getChapter(
            @Path("subjectId") subjectId: String,
            @Path("chapterId") chapterId: String
        ): BaseResponse<ChapterResponse>

        @GET("api/v2/study-tab/subjects/{subjectId}/chapters/{chapterId}/practices")
        suspend fun getChapterPractices(
            @Path("subjectId") subjectId: String,
            @Path("chapterId") chapterId: String
        ): BaseResponse<ChapterPracticesResponse>

        @GET("api/v2/study-tab/subjects/{subjectId}/chapters/{chapterId}/notes")
        suspend fun getChapterNotes(
            @Path("subjectId") subjectId: String,
            @Path("chapterId") chapterId: String
        ): BaseResponse<ChapterNotesResponse>
    }

    private companion object {
        const val PRACTICE = "practice"
        const val MAX_STAGE = 3
        const val SEPARATOR = " • "
        val CONTENT_TYPES = listOf(PRACTICE, "drariRo")
    }
}
