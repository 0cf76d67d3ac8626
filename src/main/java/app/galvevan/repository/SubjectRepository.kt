/*
 * Fetches a subject's chapters and the student's recent activity from GalveVanService on
 * ioDispatcher and turns them into list items for the subject page. fetchLandingScreenData starts
 * the recent-practice and recent-chapters requests, then lets PurchasedPracticeRepo append their
 * cards. fetchPracticeData and fetchDrariRoScreenData both go through fetchChapterCards and differ
 * only in the type string and the exam name. ChapterRepository supplies each card's subtitle and
 * progress for that type, and every chapter request sends the same chaptersQuery projection.
 */
package app.galvevan.repository

import android.content.res.Resources
import app.goal.repo.PurchasedPracticeRepo
import app.network.api.GalveVanService
import com.dornerio.tbapp.models.galveVan.NoDataComponent
import com.dornerio.tbapp.models.galveVan.components.SimpleCardWithProgress
import com.dornerio.tbapp.models.galveVan.request.ChapterRequest
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.ContinueChapterResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

/**
 * A subject's page of the study tab: its chapters, what the student did last in it, and its
 * chapters as practice or study-notes cards with the student's progress.
 */
class SubjectRepository(resources: Resources) : BaseRepository() {
    private val galveVanService = getRetrofit().create(GalveVanService::class.java)
    private val cardBuilder = ChapterRepository(resources)
    private val practiceCards = PurchasedPracticeRepo(resources)
    /**
     * Field projection sent with each chapter request, naming a chapter's _id, meta,
     * properties.title, subId and summary.
     */
    private val chaptersQuery = "{\"chapters\":{\"_id\":1,\"meta\":1,\"properties\":{\"title\":1},\"subId\":1,\"summary\":1}}"

    /** Every chapter of the subject, with its summaries. */
    suspend fun fetchSubjectData(subjectId: String): BaseResponse<ContinueChapterResponse> =
        withContext(ioDispatcher) {
            galveVanService.getChapters(subjectId, "", "", false, 0, CHAPTERS_LIMIT, chaptersQuery)
        }

    /** The subject's last practice and the chapters the student worked on last. */
    suspend fun fetchLandingScreenData(chapterRequest: ChapterRequest, examName: String): List<Any> =
        withContext(ioDispatcher) {
            val subjectId = chapterRequest.subjectId.orEmpty()
            val groupId = chapterRequest.groupId.orEmpty()
            // Both requests are started before either is awaited. The awaits run in this order, so
            // the recent-practice cards are added before the recent-chapter cards.
            val recentPractice = safeAsync { galveVanService.getRecentPractice(subjectId, groupId) }
            val recentChapters = safeAsync {
                galveVanService.getRecentChapters(subjectId, groupId, PRACTICE, chaptersQuery, 0, 2)
            }
            val list = mutableListOf<Any>()
            practiceCards.addRecentPractice(recentPractice.await(), list)
            practiceCards.addRecentChapterCards(recentChapters.await(), list, examName)
            list
        }

    /** The subject's chapters with the student's practice progress. */
    suspend fun fetchPracticeData(chapterRequest: ChapterRequest): List<Any> =
        fetchChapterCards(chapterRequest, PRACTICE, "")

    /** The subject's chapters with the student's progress in their study notes. */
    suspend fun fetchDrariRoScreenData(chapterRequest: ChapterRequest, examName: String): List<Any> =
        fetchChapterCards(chapterRequest, NOTES, examName)

    private suspend fun fetchChapterCards(
        chapterRequest: ChapterRequest,
        type: String,
        examName: String
    ): List<Any> = withContext(ioDispatcher) {
        val response = galveVanService.getChapters(
            chapterRequest.subjectId.orEmpty(), chapterRequest.groupId.orEmpty(), type,
            false, 0, CHAPTERS_LIMIT, chaptersQuery
        )
        // Each chapter becomes one card in response order, and every card carries the request's
        // subjectId. The practice icon is shown only for the practice type.
        val cards = response.data?.chapters?.map { chapter ->
            SimpleCardWithProgress(
                subjectId = chapterRequest.subjectId.orEmpty(),
                packageId = chapter.subId,
                id = chapter.id,
                title = chapter.properties?.title.orEmpty(),
                subTitle = cardBuilder.buildChapterSubtitle(chapter, type),
                cta = "continue",
                shouldShowTymIcon = type == PRACTICE,
                progress = cardBuilder.getChapterProgressPercent(chapter, type)
            ).apply {
                // The type is also stored as the card's screen, so a practice card has screen
                // "practice" and a notes card has screen "drariRo".
                this.onScreen = "screen_subject"
                this.examName = examName
                this.screen = type
                this.singleScreen = 1
            }
        }.orEmpty()
        // A null data or chapters list and an empty one both end here, so callers get a single
        // NoDataComponent instead of an empty list.
        if (cards.isEmpty()) listOf(NoDataComponent()) else cards
    }

    private companion object {
        const val PRACTICE = "practice"
        const val NOTES = "drariRo"
        const val CHAPTERS_LIMIT = 100
    }
}
