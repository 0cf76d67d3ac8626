/*
 * Loads saved videos and saved lesson subjects through SavedItemsApiService on ioDispatcher and
 * flattens them into one list of display rows: a subject grid, a section title, month date headers
 * and one SavedItemData per video. Paged results accumulate in the shared items, videos, pageIndex
 * and dateTitlesByKey fields, and any call that builds with page 0 resets them first. Pages are
 * therefore expected in ascending order, because each later page is appended to the list that page
 * 0 started.
 */
package app.cyrolia

import android.content.res.Resources

import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.savedItems.SavedItemData
import com.dornerio.tbapp.models.savedItems.SavedItemDateTitle
import com.dornerio.tbapp.models.savedItems.SavedItemSubTitle
import com.dornerio.tbapp.models.savedItems.SubjectGridItem
import com.dornerio.tbapp.models.savedItems.SubjectGridParent
import com.dornerio.tbapp.models.norraRio.api.savedItems.SavedEntityData
import com.dornerio.tbapp.models.norraRio.api.savedItems.SavedLessonSubjectsResponse
import com.dornerio.tbapp.models.norraRio.postResponse.PostResponseBody
import com.dornerio.tbapp.models.norraRio.postResponse.PostResponseQuestionBody
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.vault.DefaultPageTitle
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.repo.repositories.SaveEntityRepository
import com.dornerio.tbapp.resource_module.R

import app.network.api.SavedItemsApiService

import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class CyroLiaRepo(val resources: Resources) : BaseRepository() {
    private val apiService: SavedItemsApiService = getRetrofit().create(SavedItemsApiService::class.java)
    private val saveEntityRepository = SaveEntityRepository()
    private val mapper = SavedItemsMapper(resources)
    /**
     * Maps a filter to the month labels that already have a header row, so each month gets one
     * header per filter across all pages.
     */
    var dateTitlesByKey: HashMap<String, MutableList<String>> = HashMap()

    /**
     * buildVideoItems returns this same list instance, so a caller holding an earlier result sees
     * later pages appended to it until the next page-0 build replaces it.
     */
    var items = mutableListOf<Any>()
    var videos = mutableListOf<Any>()
    /**
     * Videos whose id is in this list are left out of both videos and items, but they still
     * advance pageIndex.
     */
    val excludedIds = mutableListOf<String>()
    /**
     * Counts every video in every response since the last page-0 reset, excluded ones included,
     * and is stored on each row.
     */
    var pageIndex = 0

    /**
     * Both requests are started with async before either is awaited, so they run concurrently; a
     * failure in either one is rethrown by its await and fails the whole call.
     */
    suspend fun getLandingPageData(): List<Any> = withContext(ioDispatcher) {
        val subjectsDeferred = async { apiService.getSavedLessonSubjects() }
        // Fetches the first ten saved videos with an empty filter and sort, which feed the
        // recently saved section.
        val cyroLiaDeferred = async { apiService.getCyroLia(
            "",
            0,
            10,
            "",
            getDefaultSortOrder()
        ) }
        val lessonResponse = subjectsDeferred.await()
        val videosResponse = cyroLiaDeferred.await()
        buildLandingItems(lessonResponse, videosResponse)
    }

    suspend fun getVideoListData(query: String, filter: String, page: Int, pageSize: Int, sort: String, subject: String): List<Any> =
        withContext(ioDispatcher) {
            val videosDeferred = async { apiService.getCyroLia(filter, page, pageSize, sort, getDefaultSortOrder()) }
            val videosResponse = videosDeferred.await()
            buildVideoItems(videosResponse, filter, page, subject)
        }

    suspend fun getVideosBySearch(query: String, searchKey: String, page: Int, limit: Int): List<Any> =
        withContext(ioDispatcher) {
            val searchDeferred = async { apiService.searchCyroLia(searchKey, page, limit, query) }
            val searchResponse = searchDeferred.await()
            // Builds with the requested page, so page 0 replaces the accumulated items and later
            // pages append to them.
            buildVideoItems(searchResponse, query, page, "")
        }

    suspend fun postRemoveSavedVideoId(body: PostResponseQuestionBody): PostResponseBody =
        withContext(ioDispatcher) {
            // Only the first id in qids is sent, and an empty qids list throws
            // IndexOutOfBoundsException.
            val deferred = async { apiService.removeSavedVideo(body.qids[0]) }
            deferred.await()
        }

    private fun getDefaultSortOrder(): String {
        return ""
    }

    private fun buildLandingItems(
        lessonResponse: SavedLessonSubjectsResponse,
        response: BaseResponse<SavedEntityData>
    ): MutableList<Any> {
        val landingItems = mutableListOf<Any>()
        val subjects = SubjectGridParent()
        subjects.subjectList = ArrayList()
        // A subject with a null id or title gets an empty string, and its count becomes the
        // subtitle through formatVideoCount.
        lessonResponse.data?.subjects?.forEach { subjects.subjectList.add(
            SubjectGridItem(
                id = it.id ?: "",
                title = it.title ?: "",
                subtitle = formatVideoCount(it.count),
                subSubtitle = "Video",
                count = it.count
            )
        ) }
        // The subject grid row is added only when at least one subject came back.
        if (subjects.subjectList.isNotEmpty()) {
            landingItems.add(subjects)
        }
        response.data?.cyroLia?.let { videos ->
            if (videos.isNotEmpty()) {
                landingItems.add(
                    DefaultPageTitle(
                        title = resources.getString(R.string.recently_saved)
                    )
                )
                // Building with page 0 clears any previously paged list, and the empty filter
                // means no date headers are produced.
                landingItems.addAll(buildVideoItems(response, "", 0, ""))
            }
        }
        return landingItems
    }

    private fun buildVideoItems(
        response: BaseResponse<SavedEntityData>,
        filter: String,
        page: Int,
        subject: String
    ): MutableList<Any> {
        // Only the current filter's month list is cleared, so headers already recorded for other
        // filters are kept.
        if (page == 0) {
            if (dateTitlesByKey.containsKey(filter)) {
                dateTitlesByKey[filter] = arrayListOf()
            }
            items = mutableListOf()
            videos = mutableListOf()
            pageIndex = 0
        }
        response.data?.cyroLia?.forEach { video ->
            if (!excludedIds.contains(video.id)) {
                // This rewrites the title on the response object itself, so the row built below
                // starts from the already stripped title.
                video.title?.let { video.title = stripTrailingPipe(it) }
                videos.add(video)
            }
        }
        response.data?.cyroLia?.let { cyroLia ->
            // The last parsed date is kept for videos without a saved date
            var savedDate = ""
            cyroLia.forEach { video ->
                pageIndex++
                if (!excludedIds.contains(video.id)) {
                    val savedOn = video.savedOn
                    if (savedOn != null) {
                        try {
                            val savedAT = DateUtils3.parseDate(savedOn)
                            savedDate = DateUtils3.formatDate(savedAT, "MMM yyyy")
                        } catch (e: Exception) {
                            savedDate = ""
                        }
                    }
                    when {
                        // Covers the first video seen under a new non-empty filter, which always
                        // gets a header; an empty filter never produces headers.
                        !dateTitlesByKey.containsKey(filter) && filter.isNotEmpty() -> {
                            dateTitlesByKey[filter] = arrayListOf()
                            items.add(SavedItemDateTitle(savedDate = savedDate))
                            val dates = dateTitlesByKey[filter]!!
                            dates.add(savedDate)
                            dateTitlesByKey[filter] = dates
                        }
                        filter.isNotEmpty() -> {
                            val dates = dateTitlesByKey[filter]!!
                            // A month that comes back after a different month is not given a
                            // second header, so rows stay grouped correctly only when the results
                            // arrive ordered by month.
                            if (!dates.contains(savedDate)) {
                                items.add(SavedItemDateTitle(savedDate = savedDate))
                                dates.add(savedDate)
                                dateTitlesByKey[filter] = dates
                            }
                        }
                    }
                    val subTitle = SavedItemSubTitle(
                        videoCount = "Video",
                        saved = video,
                        parentDetails = video.parentDetails,
                        progress = video.progress,
                    )
                    val conceptIds = arrayListOf<String>()
                    // filterApiKey uses the video's concept ids, or a one-element list holding the
                    // filter (possibly empty) when none are present.
                    video.globalConcepts?.forEach { it.s?.id?.let { conceptIds.add(it) } }
                    items.add(
                        SavedItemData(
                            id = video.id ?: "",
                            parentId = video.parentDetails?.id ?: "",
                            title = DateUtils3.strip(video.title),
                            subTitle = mapper.mapSubTitle(subTitle),
                            filterApiKey = conceptIds.takeIf { it.size > 0 } ?: arrayListOf(filter),
                            filterDisplayKey = subject,
                            pageIndex = pageIndex,
                            childType = "Video",
                            parentType = video.parentDetails?.type ?: "",
                            lessonId = video.parentDetails?.lessonId ?: "",
                        )
                    )
                }
            }
        }
        return items
    }

    /**
     * Joins the ids with commas and drops the final comma, so ["a","b"] gives "a,b" and an empty
     * list gives "".
     */
    fun joinIds(chapterIdList: List<String>): String {
        return if (chapterIdList.isNotEmpty()) {
            val builder = StringBuilder()
            for (id in chapterIdList) {
                builder.append("$id,")
            }
            builder.substring(0, builder.length - 1)
        } else {
            ""
        }
    }

    fun stripTrailingPipe(source: String): String {
        // Removes the last two characters only when they are "| " and the string is longer than
        // two, so "Intro| " becomes "Intro" while "| " alone is returned unchanged.
        return if (source.length > 2 && source.subSequence(source.length - 2, source.length) == "| ") {
            source.subSequence(0, source.length - 2).toString()
        } else {
            source
        }
    }

    /**
     * A null, zero or negative count gives "", a count of 1 gives "1" followed by the video_title
     * string, and a count of 5 gives "5" followed by the videos string.
     */
    fun formatVideoCount(rawCount: Int?): String =
        rawCount?.let { count ->
            val label = when {
                count <= 1 -> resources.getString(R.string.video_title)
                else -> resources.getString(R.string.videos)
            }
            if (count > 0) "$count $label" else ""
        } ?: ""
}
