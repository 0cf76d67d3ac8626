/*
 * Runs the study-tab search and turns its answer into the flat results list and a map of each
 * tab's cards, and sends search analytics for a tapped card. searchGalveVan fetches on
 * ioDispatcher, then buildResults makes cards for chapters, practices and notes, stamps each with
 * the search id, term and category, and swaps the new tabs into categoryMap. The map is shared
 * state: it reflects only the latest search that completed, so callers should read getCategoryMap
 * after searchGalveVan returns.
 */
package app.galvevan.repository

import android.content.res.Resources
import analytics.AnalyticsResponse
import api.StudyTabService
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitleWithPosition
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.models.galveVan.components.VerticalCard
import com.dornerio.tbapp.models.galveVan.request.SearchRequest
import com.dornerio.tbapp.models.galveVan.response.GalveVanSearchResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.repo.repositories.SearchAnalyticsRepo
import com.dornerio.tbapp.resource_module.R
import io.reactivex.Single
import kotlinx.coroutines.withContext

/**
 * The study-tab search: one request gives the matching chapters, practices and notes. The results
 * list holds each found category as a title (whose position is its tab in the results pager, 0
 * being "All") followed by its cards; the category map keeps each tab's cards.
 */
class GalveVanSearchRepository(val resources: Resources) : BaseRepository() {

    private val service = retrofit.create(StudyTabService::class.java)
    /**
     * Used only for its text formatting of chapter and practice titles, not for any of its network
     * calls.
     */
    private val chapterMapper = ChapterRepository(resources)
    private val analyticsRepo = SearchAnalyticsRepo()

    /**
     * Keys are tab positions from 1 upward. The "All" tab at 0 never has an entry, since the full
     * list is what searchGalveVan returns. getCategoryMap hands out this same instance, which each
     * search clears and refills.
     */
    private val categoryMap = HashMap<Int, MutableList<Any>>()

    fun getCategoryMap(): HashMap<Int, MutableList<Any>> = categoryMap

    suspend fun searchGalveVan(request: SearchRequest): ArrayList<Any> = withContext(ioDispatcher) {
        val response = service.searchGalveVan(term = request.query, screenType = request.screenType)
        // A null query is recorded on every card as an empty search term.
        buildResults(response.data, request.query ?: "")
    }

    private fun buildResults(data: GalveVanSearchResponse?, term: String): ArrayList<Any> {
        val results = ArrayList<Any>()
        val map = HashMap<Int, MutableList<Any>>()
        // Without a search id, postSearchAnalytics sends nothing for these cards.
        val searchId = data?.searchId

        val chapters: MutableList<Any> = mutableListOf()
        data?.chapters?.forEach {
            // titleWithFormatting comes out as e.g. "Algebra • 3/10 Questions", or just the
            // progress line when the chapter has no title.
            val card = SimpleCard(
                id = it.id,
                title = it.properties?.title?.toString() ?: "",
                sectionId = it.subId,
                chapterId = it.id,
                titleWithFormatting = chapterMapper.formatChapterTitle(it),
                sectionTitle = "search"
            )
            card.screen = "search"
            card.searchId = searchId
            card.searchTerm = term
            card.category = "chapters"
            card.groupTitle = resources.getString(R.string.chapters)
            chapters.add(card)
        }

        val practices: MutableList<Any> = mutableListOf()
        data?.practices?.forEach {
            val card = ChapterPracticeCard(
                id = it.id,
                sectionId = it.sectionId ?: "",
                sectionTitle = it.sectionTitle ?: "",
                practiceTitle = it.title ?: "",
                chapterTitle = it.chapterTitle,
                chapterTitleWithFormatting = chapterMapper.formatPracticeTitle(it),
                accuracy = it.accuracy.toString(),
                speed = it.speed,
                accuracyStage = it.accuracyStage,
                speedStage = it.speedStage,
                quesCount = it.quesCount,
                completedQuestionCount = it.completedQuestionsCount,
                studentImages = it.studentImages,
                iconUrl = it.iconUrl?.toString() ?: "",
                completedStudentCount = it.completedStudentCount ?: 0,
                languages = it.languages,
                type = it.type,
            )
            card.searchId = searchId
            card.searchTerm = term
            card.category = "practice"
            practices.add(card)
        }

        val notes: MutableList<Any> = mutableListOf()
        data?.notes?.forEach {
            // Notes are passed on as the response's own objects, stamped in place rather than
            // rebuilt into cards.
            it.screen = "search"
            it.searchId = searchId
            it.searchTerm = term
            it.category = "notes"
            notes.add(it)
        }

        // Tabs are numbered in the order the categories are added; empty categories get none.
        var position = 1
        // Example: no chapters, 4 practices and 2 notes give [Practice title (1), 4 cards, Notes
        // title (2), 2 cards] and the map {1: practices, 2: notes}.
        listOf(
            R.string.chapters to chapters,
            R.string.practice to practices,
            R.string.pdfs_title to notes
        ).forEach { (titleRes, cards) ->
            if (cards.isNotEmpty()) {
                results.add(LandingScreenTitleWithPosition(resources.getString(titleRes), position))
                results.addAll(cards)
                // The map holds the same list instance whose cards were added to results.
                map[position] = cards
                position++
            }
        }

        // Replaced only after the whole list is built; if the request throws, buildResults is
        // never reached and the previous search's tabs stay.
        categoryMap.clear()
        categoryMap.putAll(map)
        return results
    }

    /** Null for a card of a kind, or without a search id, that the search analytics does not track. */
    fun postSearchAnalytics(event: SearchAnalyticsEvent): Single<AnalyticsResponse>? =
        when (val item = event.data) {
            is ChapterPracticeCard -> item.searchId?.let {
                // Each tracker gets the search page name, null for its third argument, and the
                // card's search id.
                analyticsRepo.trackGalveVanPracticeClick(item, SEARCH_PAGE, null, it)
            }
            is SimpleCard -> item.searchId?.let {
                analyticsRepo.trackGalveVanChapterClick(item, SEARCH_PAGE, null, it)
            }
            is VerticalCard -> item.searchId?.let {
                analyticsRepo.trackGalveVanLessonClick(item, SEARCH_PAGE, null, it)
            }
            else -> null
        }

    companion object {
        private const val SEARCH_PAGE = "Study Tab Search"
    }
}
