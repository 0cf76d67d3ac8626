/*
 * Builds search analytics events and posts them through a Retrofit AnalyticsApi created from the
 * inherited retrofit instance. Click methods build a SearchClickEvent for "events/search-click"
 * and return the resulting Single unsubscribed, so the caller decides when it runs and where it is
 * observed. Result methods build a SearchResultEvent for "events/search-result" and subscribe
 * themselves, running the request on the io scheduler and delivering the outcome on the Android
 * main thread. The id groups in result events come from buildResultGroups for SearchResults,
 * buildEntityGroups for course-search entities, or singleGroup for a caller-given list. Every URL
 * is the NetworkModule base URL at call time plus a fixed path.
 */
package com.dornerio.tbapp.repo.repositories

import android.util.Log
import analytics.payment.LessonViewEventBuilder
import app.network.api.AnalyticsApi
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse
import com.dornerio.tbapp.models.course.search.CourseSearchData
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.savedItems.SavedItemData
import com.dornerio.tbapp.models.norraRio.SavedSubjectQuestionData
import com.dornerio.tbapp.models.search.GlobalSearchResponse
import com.dornerio.tbapp.models.search.IndividualSearchResponse
import com.dornerio.tbapp.models.search.SearchResults
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.models.galveVan.components.VerticalCard
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import appcontext.AppContextHolder
import analytics.AnalyticsResponse
import analytics.EventGroup
import analytics.SearchClickEvent
import analytics.SearchResultEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Relies on BaseRepository for the retrofit instance used to create the API; holds no other state,
 * so calls can be made in any order.
 */
class SearchAnalyticsRepo : BaseRepository() {

    /**
     * Created once per repository instance; every call below passes a full URL string as its first
     * argument instead of a fixed path.
     */
    private val analyticsApi: AnalyticsApi = retrofit.create(AnalyticsApi::class.java)

    /**
     * Differs from the other click methods: position is fixed at 0, and userId and clientId are
     * filled in explicitly, while every other click method leaves both out. The returned Single is
     * not subscribed here.
     */
    fun trackSelectCoursePage(lessonViewEventBuilder: LessonViewEventBuilder, searchPage: String): Single<AnalyticsResponse> {

        // The timestamp is taken when the event object is built, which is when this method is
        // called, not when the returned Single is later subscribed.
        val clickEvent = SearchClickEvent(
            section = "SelectCoursePage",
            position = 0,
            searchTab = "SearchBox",
            doc = lessonViewEventBuilder.type,
            timestamp = System.currentTimeMillis(),
            indexPosition = lessonViewEventBuilder.position,
            searchPage = searchPage,
            docId = lessonViewEventBuilder.id,
            searchID = lessonViewEventBuilder.searchId,
            userId = MySharedPreferences.getUserId(),
            clientId = "61110"
        )

        // The base URL is read on each call, so a base URL changed in NetworkModule takes effect
        // on the next event.
        return analyticsApi.postSearchClick(
            com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
            clickEvent
        )
    }

    /**
     * Sends doc "targets" with an empty section; docId comes from the target's _id and
     * indexPosition from its index, while position and searchID pass through as given, nulls
     * included.
     */
    fun trackTargetClick(
        targetItem: Target,
        searchPage: String,
        position: Int?,
        searchID: String?
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = "",
            position = position,
            searchTab = "SearchBox",
            doc = "targets",
            timestamp = System.currentTimeMillis(),
            indexPosition = targetItem.index,
            searchPage = searchPage,
            docId = targetItem._id,
            searchID = searchID,
        )
    )

    /**
     * Same shape as trackTargetClick with doc "courses"; the document id is read from the course's
     * _id field, not an id field.
     */
    fun trackCourseClick(
        courseItem: Course,
        searchPage: String,
        position: Int?,
        searchID: String?
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = "",
            position = position,
            searchTab = "SearchBox",
            doc = "courses",
            timestamp = System.currentTimeMillis(),
            indexPosition = courseItem.index,
            searchPage = searchPage,
            docId = courseItem._id,
            searchID = searchID,
        )
    )

    /**
     * Takes the same Entity type that buildEntityGroups groups for course-search results, and
     * sends its id with doc "videos" and its index as indexPosition.
     */
    fun trackVideoClick(
        videoItem: com.dornerio.tbapp.models.stateHandling.course.response.Entity,
        searchPage: String,
        position: Int?,
        searchID: String?
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = "",
            position = position,
            searchTab = "SearchBox",
            doc = "videos",
            timestamp = System.currentTimeMillis(),
            indexPosition = videoItem.index,
            searchPage = searchPage,
            docId = videoItem.id,
            searchID = searchID,
        )
    )

    /**
     * Sends doc "articles" with the blog post's id and index; section stays empty like the other
     * plain result clicks.
     */
    fun trackArticleClick(
        articleItem: BlogPost,
        searchPage: String,
        position: Int?,
        searchID: String?
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = "",
            position = position,
            searchTab = "SearchBox",
            doc = "articles",
            timestamp = System.currentTimeMillis(),
            indexPosition = articleItem.index,
            searchPage = searchPage,
            docId = articleItem.id,
            searchID = searchID,
        )
    )

    /**
     * Fixed section "Study Tab Practice" and doc "galveVanPractice"; indexPosition is always 0
     * because the card supplies none, and searchID must be non-null here, unlike the nullable one
     * in the target, course, video and article methods.
     */
    fun trackGalveVanPracticeClick(
        galveVanPractice: ChapterPracticeCard,
        searchPage: String,
        position: Int?,
        searchID: String
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = "Study Tab Practice",
            position = position,
            searchTab = "SearchBox",
            doc = "galveVanPractice",
            timestamp = System.currentTimeMillis(),
            indexPosition = 0,
            searchPage = searchPage,
            docId = galveVanPractice.id,
            searchID = searchID,
        )
    )

    /**
     * Same pattern as trackGalveVanPracticeClick with section "Study Tab Chapter", doc
     * "galveVanChapter" and the SimpleCard id.
     */
    fun trackGalveVanChapterClick(
        galveVanChapter: SimpleCard,
        searchPage: String,
        position: Int?,
        searchID: String
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = "Study Tab Chapter",
            position = position,
            searchTab = "SearchBox",
            doc = "galveVanChapter",
            timestamp = System.currentTimeMillis(),
            indexPosition = 0,
            searchPage = searchPage,
            docId = galveVanChapter.id,
            searchID = searchID,
        )
    )

    /**
     * Same pattern with section "Study Tab Lesson", doc "galveVanLesson" and the VerticalCard id;
     * trackLessonClick sends the same card under doc "lesson".
     */
    fun trackGalveVanLessonClick(
        galveVanLesson: VerticalCard,
        searchPage: String,
        position: Int?,
        searchID: String
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = "Study Tab Lesson",
            position = position,
            searchTab = "SearchBox",
            doc = "galveVanLesson",
            timestamp = System.currentTimeMillis(),
            indexPosition = 0,
            searchPage = searchPage,
            docId = galveVanLesson.id,
            searchID = searchID,
        )
    )

    /**
     * The section text is resolved from the string resource id in testItem.cta through the
     * application context, so AppContextHolder must hold a context before this is called, and
     * getString throws if cta does not name a string resource.
     */
    fun trackTestClick(
        testItem: TestSeriesSectionTest,
        searchPage: String,
        position: Int?,
        searchID: String?
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = AppContextHolder.getContext().getString(testItem.cta),
            position = position,
            searchTab = "SearchBox",
            doc = "tests",
            timestamp = System.currentTimeMillis(),
            indexPosition = testItem.position,
            searchPage = searchPage,
            docId = testItem.id,
            searchID = searchID,
        )
    )

    /**
     * The section comes from the caller's actionText rather than a fixed label; indexPosition is 0
     * and docId is the test's id.
     */
    fun trackPypClick(
        actionText: String,
        item: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test,
        searchPage: String,
        position: Int?,
        searchID: String?
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = actionText,
            position = position,
            searchTab = "SearchBox",
            doc = "pyp",
            timestamp = System.currentTimeMillis(),
            indexPosition = 0,
            searchPage = searchPage,
            docId = item.id,
            searchID = searchID,
        )
    )

    /**
     * Fixed section "Open Test Series"; indexPosition comes from the series' getPosition() rather
     * than an index field.
     */
    fun trackTestSeriesClick(
        popularTestSeries: PopularTestSeries,
        searchPage: String,
        position: Int?,
        searchID: String?
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = "Open Test Series",
            position = position,
            searchTab = "SearchBox",
            doc = "testSeries",
            timestamp = System.currentTimeMillis(),
            indexPosition = popularTestSeries.getPosition(),
            searchPage = searchPage,
            docId = popularTestSeries.id,
            searchID = searchID,
        )
    )

    /**
     * Both section and doc come from the caller, so the doc label for saved items is whatever the
     * calling screen passes.
     */
    fun trackSavedItemClick(
        actionText: String,
        item: SavedItemData,
        searchPage: String,
        doc: String,
        position: Int?,
        searchID: String
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = actionText,
            position = position,
            searchTab = "SearchBox",
            doc = doc,
            timestamp = System.currentTimeMillis(),
            indexPosition = 0,
            searchPage = searchPage,
            docId = item.id,
            searchID = searchID,
        )
    )

    /**
     * Like trackSavedItemClick, but the document id is the question's qid field rather than an id.
     */
    fun trackSavedQuestionClick(
        actionText: String,
        item: SavedSubjectQuestionData,
        searchPage: String,
        doc: String,
        position: Int?,
        searchID: String
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = actionText,
            position = position,
            searchTab = "SearchBox",
            doc = doc,
            timestamp = System.currentTimeMillis(),
            indexPosition = 0,
            searchPage = searchPage,
            docId = item.qid,
            searchID = searchID,
        )
    )

    /**
     * This sends doc "practice", which is distinct from the "galveVanPractice" sent for the same
     * card type above.
     */
    fun trackPracticeClick(
        actionText: String,
        item: ChapterPracticeCard,
        searchPage: String,
        position: Int?,
        searchID: String
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = actionText,
            position = position,
            searchTab = "SearchBox",
            doc = "practice",
            timestamp = System.currentTimeMillis(),
            indexPosition = 0,
            searchPage = searchPage,
            docId = item.id,
            searchID = searchID,
        )
    )

    /**
     * This sends doc "lesson", which is distinct from the "galveVanLesson" sent for the same card
     * type above.
     */
    fun trackLessonClick(
        actionText: String,
        item: VerticalCard,
        searchPage: String,
        position: Int?,
        searchID: String
    ) = analyticsApi.postSearchClick(
        com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-click",
        SearchClickEvent(
            section = actionText,
            position = position,
            searchTab = "SearchBox",
            doc = "lesson",
            timestamp = System.currentTimeMillis(),
            indexPosition = 0,
            searchPage = searchPage,
            docId = item.id,
            searchID = searchID,
        )
    )

    /**
     * Sends one result event for a single-tab search and returns nothing. page is taken from the
     * response's skip and hitsPerPage from its limit; searchID, searchVersion and the groups come
     * from response.data, so a null data gives null ids and an empty group list, and the event is
     * still posted. referPage is the response's own searchPage, separate from the searchPage
     * argument.
     */
    fun postIndividualSearch(
        individualSearchResponse: IndividualSearchResponse,
        searchPage: String
    ) {
        // Network work runs on the io scheduler and the callbacks on the main thread; both
        // callbacks log only the searchPage argument under a fixed tag.
        analyticsApi.postSearchResult(
            com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-result",
            SearchResultEvent(
                searchTab = "SearchBox",
                timestamp = System.currentTimeMillis(),
                page = individualSearchResponse.skip,
                searchPage = searchPage,
                clientId = "61110",
                userId = MySharedPreferences.getUserId(),
                appId = "tbapp",
                term = individualSearchResponse.term,
                sourceOfSearch = "enterKey",
                hitsPerPage = individualSearchResponse.limit,
                searchID = individualSearchResponse.data?.searchId,
                lang = MySharedPreferences.getPrefLanguage(),
                groups = buildResultGroups(individualSearchResponse.data?.results),
                referPage = individualSearchResponse.searchPage,
                searchVersion = individualSearchResponse.data?.searchVersion
            )
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { result -> logSearchSuccess(searchPage, result) },
                { e -> logSearchError(searchPage, e) }
            )
    }

    /**
     * Posts a result event whose groups hold exactly one group built from the given ids and
     * docType. For example, list ["a","b"] with docType "tests" sends groups [{type "tests", ids
     * ["a","b"]}]. page and hitsPerPage are sent as 0, and an empty list still sends one group
     * with no ids.
     */
    fun postSearchItems(
        searchPage: String,
        term: String,
        searchID: String?,
        searchVersion: String?,
        list: ArrayList<String>,
        docType: String,
        referPage: String
    ) {
        // Subscribed here like the other result posts; the callbacks below receive the outcome on
        // the main thread.
        analyticsApi.postSearchResult(
            com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-result",
            SearchResultEvent(
                searchTab = "SearchBox",
                timestamp = System.currentTimeMillis(),
                page = 0,
                searchPage = searchPage,
                clientId = "61110",
                userId = MySharedPreferences.getUserId(),
                appId = "tbapp",
                term = term,
                sourceOfSearch = "enterKey",
                hitsPerPage = 0,
                searchID = searchID,
                lang = MySharedPreferences.getPrefLanguage(),
                groups = singleGroup(list, docType),
                referPage = referPage,
                searchVersion = searchVersion
            )
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { onSearchItemsSuccess(it) },
                { onSearchItemsError(it) }
            )
    }

    /**
     * Success callback for postSearchItems; its body is empty, so the response is dropped.
     */
    private fun onSearchItemsSuccess(analyticsResponse: AnalyticsResponse) {
    }

    /**
     * Passing this error callback means a failed post is absorbed here instead of reaching
     * RxJava's global error handler; nothing is logged.
     */
    private fun onSearchItemsError(throwable: Throwable) {
    }

    /**
     * Always returns a one-element list, with no filtering of the ids. Unlike the builders below,
     * it keeps an empty or null list as the group's ids.
     */
    private fun singleGroup(
        list: ArrayList<String>?,
        type: String
    ): ArrayList<EventGroup> {

        val groupedIds = ArrayList<EventGroup>()
        groupedIds.add(EventGroup(type = type, ids = list))

        return groupedIds
    }

    /**
     * Posts the result event for a course search. searchPage is sent as an empty string and
     * referPage as the fixed "SelectCoursePage"; term, searchID and searchVersion are read from
     * response.data, and the groups come from the typed entities in data.hits.
     */
    fun postCourseSearch(courseSearchResponse: BaseResponse<CourseSearchData>?) {

        // A null response sends nothing; the method just returns.
        courseSearchResponse ?: return

        // Scheduling matches the other result posts; the outcome goes to the two empty
        // course-search callbacks.
        analyticsApi.postSearchResult(
            com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-result",
            SearchResultEvent(
                searchTab = "SearchBox",
                timestamp = System.currentTimeMillis(),
                page = 0,
                searchPage = "",
                clientId = "61110",
                userId = MySharedPreferences.getUserId(),
                appId = "tbapp",
                term = courseSearchResponse.data?.term,
                sourceOfSearch = "enterKey",
                hitsPerPage = 0,
                searchID = courseSearchResponse.data?.searchId,
                lang = MySharedPreferences.getPrefLanguage(),
                groups = buildEntityGroups(courseSearchResponse.data?.hits),
                referPage = "SelectCoursePage",
                searchVersion = courseSearchResponse.data?.searchVersion
            )
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { onCourseSearchSuccess(it) },
                { onCourseSearchError(it) }
            )
    }

    /**
     * Posts the result event for the all-results search page. searchPage is fixed to
     * "AllResultsPage" while referPage is taken from the response, and the groups are built from
     * every result type in data.results.
     */
    fun postGlobalSearch(searchResponse: GlobalSearchResponse?) {

        // A null response sends nothing, as in postCourseSearch.
        searchResponse ?: return

        // Same io and main-thread scheduling; the outcome goes to the empty global-search
        // callbacks.
        analyticsApi.postSearchResult(
            com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/search-result",
            SearchResultEvent(
                searchTab = "SearchBox",
                timestamp = System.currentTimeMillis(),
                page = 0,
                searchPage = "AllResultsPage",
                clientId = "61110",
                userId = MySharedPreferences.getUserId(),
                appId = "tbapp",
                term = searchResponse.term,
                sourceOfSearch = "enterKey",
                hitsPerPage = 0,
                searchID = searchResponse.data?.searchId,
                lang = MySharedPreferences.getPrefLanguage(),
                groups = buildResultGroups(searchResponse.data?.results),
                referPage = searchResponse.searchPage,
                searchVersion = searchResponse.data?.searchVersion
            )
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { onGlobalSearchSuccess(it) },
                { onGlobalSearchError(it) }
            )

    }

    // Collects the ids of every non-empty result type into one group per type
    private fun buildResultGroups(results: SearchResults?): ArrayList<EventGroup> {

        // A new list is built on every call, so callers never share group lists between events.
        val groupedIds = ArrayList<EventGroup>()

        // Null results give an empty list, and the event is then sent with no groups.
        results ?: return groupedIds

        // Test series entries and their ids are nullable and are skipped when null. For example,
        // [null, {id "x"}, {id null}] yields ids ["x"], and if no id survives, no group is added.
        results.testSeries?.let { list ->
            if (list.size > 0) {
                val ids = ArrayList<String>()
                list.forEach { test ->
                    test?.id?.let { ids.add(it) }
                }

                if (ids.size > 0)
                    groupedIds.add(
                        EventGroup(
                            type = "testSeries",
                            ids = ids
                        )
                    )
            }
        }

        // Same null skipping as test series, under the label "tests". Groups are appended in the
        // fixed order of these blocks, not in the order the results were returned.
        results.tests?.let { list ->
            if (list.size > 0) {
                val ids = ArrayList<String>()
                list.forEach { test ->
                    test?.id?.let { ids.add(it) }
                }

                if (ids.size > 0)
                    groupedIds.add(
                        EventGroup(
                            type = "tests",
                            ids = ids
                        )
                    )
            }
        }

        // From here on, ids are added as read with no null check, unlike the test series, tests
        // and PYP blocks.
        results.galveVanPractice?.let { list ->
            if (list.size > 0) {
                val ids = ArrayList<String>()
                list.forEach { test ->
                    ids.add(test.id)
                }

                if (ids.size > 0)
                    groupedIds.add(
                        EventGroup(
                            type = "practice",
                            ids = ids
                        )
                    )
            }
        }

        // Lesson cards are grouped under "lesson", the same label trackLessonClick uses as its
        // doc.
        results.galveVanLesson?.let { list ->
            if (list.size > 0) {
                val ids = ArrayList<String>()
                list.forEach { test ->
                    ids.add(test.id)
                }

                if (ids.size > 0)
                    groupedIds.add(
                        EventGroup(
                            type = "lesson",
                            ids = ids
                        )
                    )
            }
        }

        // These group labels are separate from the doc values that click events send. Here it is
        // "article", "course", "video" and "practice"; the click events use "articles", "courses",
        // "videos" and "galveVanPractice". Anything joining results to clicks has to map between
        // them.
        results.articles?.let { list ->
            if (list.size > 0) {
                val ids = ArrayList<String>()
                list.forEach { test ->
                    ids.add(test.id)
                }

                if (ids.size > 0)
                    groupedIds.add(
                        EventGroup(
                            type = "article",
                            ids = ids
                        )
                    )
            }
        }

        // Course ids are read from _id, matching trackCourseClick's docId.
        results.courses?.let { list ->
            if (list.size > 0) {
                val ids = ArrayList<String>()
                list.forEach { test ->
                    ids.add(test._id)
                }

                if (ids.size > 0)
                    groupedIds.add(
                        EventGroup(
                            type = "course",
                            ids = ids
                        )
                    )
            }
        }

        // Quizzes go into a "quiz" group; no click method in this class sends a quiz doc.
        results.quizzes?.let { list ->
            if (list.size > 0) {
                val ids = ArrayList<String>()
                list.forEach { test ->
                    ids.add(test.id)
                }

                if (ids.size > 0)
                    groupedIds.add(
                        EventGroup(
                            type = "quiz",
                            ids = ids
                        )
                    )
            }
        }

        // The label "free test" contains a space, unlike the other labels.
        results.freeTests?.let { list ->
            if (list.size > 0) {
                val ids = ArrayList<String>()
                list.forEach { test ->
                    ids.add(test.id)
                }

                if (ids.size > 0)
                    groupedIds.add(
                        EventGroup(
                            type = "free test",
                            ids = ids
                        )
                    )
            }
        }

        // PYP entries are nullable like test series and are filtered the same way; the label is
        // uppercase "PYP", while trackPypClick sends doc "pyp".
        results.pyp?.let { list ->
            if (list.size > 0) {
                val ids = ArrayList<String>()
                list.forEach { test ->
                    test?.id?.let { ids.add(it) }
                }

                if (ids.size > 0)
                    groupedIds.add(
                        EventGroup(
                            type = "PYP",
                            ids = ids
                        )
                    )
            }
        }

        // Target ids come from _id under the label "target"; trackTargetClick sends doc "targets".
        results.targets?.let { list ->
            if (list.size > 0) {
                val ids = ArrayList<String>()
                list.forEach { test ->
                    ids.add(test._id)
                }

                if (ids.size > 0)
                    groupedIds.add(
                        EventGroup(
                            type = "target",
                            ids = ids
                        )
                    )
            }
        }

        // Videos are the last group, so when present they always come after every other type.
        results.videos?.let { list ->
            if (list.size > 0) {
                val ids = ArrayList<String>()
                list.forEach { test ->
                    ids.add(test.id)
                }

                if (ids.size > 0)
                    groupedIds.add(
                        EventGroup(
                            type = "video",
                            ids = ids
                        )
                    )
            }
        }

        // The list holds at most eleven groups, one per result type that has at least one id.
        return groupedIds
    }

    /**
     * Success callback for postGlobalSearch; the body is empty and the response is ignored.
     */
    private fun onGlobalSearchSuccess(result: AnalyticsResponse) {

    }

    /**
     * Error callback for postGlobalSearch; it absorbs the failure without logging it.
     */
    private fun onGlobalSearchError(throwable: Throwable) {

    }

    /**
     * Success callback for postCourseSearch; the response is ignored.
     */
    private fun onCourseSearchSuccess(analyticsResponse: AnalyticsResponse) {
    }

    /**
     * Error callback for postCourseSearch; it absorbs the failure so it does not reach the global
     * handler.
     */
    private fun onCourseSearchError(throwable: Throwable) {
    }

    /**
     * Sorts course-search entities into one id bucket per known type string and returns a group
     * for each non-empty bucket. Matching is exact and case-sensitive, and ids keep their input
     * order, duplicates included. For example, [Video v1, Quiz q1, Video v2, "video" x] gives
     * [Quiz [q1], Video [v1, v2]], and x is dropped.
     */
    private fun buildEntityGroups(list: List<Entity>?): ArrayList<EventGroup> {

        val groupedIds = ArrayList<EventGroup>()

        // One bucket per recognised entity type; the group labels sent below are the same strings
        // as the matched types.
        val quizList = ArrayList<String>()
        val notesList = ArrayList<String>()
        val testList = ArrayList<String>()
        val liveClassList = ArrayList<String>()
        val doubtClassList = ArrayList<String>()
        val videoList = ArrayList<String>()
        val practiceList = ArrayList<String>()
        val lessonList = ArrayList<String>()
        val multilangVideoList = ArrayList<String>()

        // A null list leaves every bucket empty, so the result is an empty group list.
        if (list != null) {
            for (entity in list) {
                // The when has no else branch, so an entity whose type matches none of the nine
                // strings is left out of every group.
                when (entity.type) {
                    "Quiz" -> quizList.add(entity.id)
                    "Notes" -> notesList.add(entity.id)
                    "Test" -> testList.add(entity.id)
                    "Live Class" -> liveClassList.add(entity.id)
                    "Doubt Class" -> doubtClassList.add(entity.id)
                    "Video" -> videoList.add(entity.id)
                    "Practice" -> practiceList.add(entity.id)
                    "Lesson" -> lessonList.add(entity.id)
                    "Multilang Video" -> multilangVideoList.add(entity.id)
                }
            }
        }

        // Groups are added in this fixed order, Quiz first and Multilang Video last, regardless of
        // the order of the entities.
        if (quizList.count() > 0) {
            groupedIds.add(
                EventGroup(
                    type = "Quiz",
                    ids = quizList
                )
            )
        }

        if (notesList.count() > 0) {
            groupedIds.add(
                EventGroup(
                    type = "Notes",
                    ids = notesList
                )
            )
        }

        if (testList.count() > 0) {
            groupedIds.add(
                EventGroup(
                    type = "Test",
                    ids = testList
                )
            )
        }

        if (liveClassList.count() > 0) {
            groupedIds.add(
                EventGroup(
                    type = "Live Class",
                    ids = liveClassList
                )
            )
        }

        if (doubtClassList.count() > 0) {
            groupedIds.add(
                EventGroup(
                    type = "Doubt Class",
                    ids = doubtClassList
                )
            )
        }

        if (videoList.count() > 0) {
            groupedIds.add(
                EventGroup(
                    type = "Video",
                    ids = videoList
                )
            )
        }

        if (practiceList.count() > 0) {
            groupedIds.add(
                EventGroup(
                    type = "Practice",
                    ids = practiceList
                )
            )
        }

        if (lessonList.count() > 0) {
            groupedIds.add(
                EventGroup(
                    type = "Lesson",
                    ids = lessonList
                )
            )
        }

        if (multilangVideoList.count() > 0) {
            groupedIds.add(
                EventGroup(
                    type = "Multilang Video",
                    ids = multilangVideoList
                )
            )
        }

        return groupedIds
    }

    /**
     * Logs only the searchPage under the tag; the throwable itself is not written to the log.
     */
    private fun logSearchError(searchPage: String, analyticsResponse: Throwable) {
        Log.e("SearchesCatRepoError ", searchPage)
    }

    /**
     * Writes at error level even for success, and logs only searchPage, not the response.
     */
    private fun logSearchSuccess(searchPage: String, analyticsResponse: AnalyticsResponse) {
        Log.e("SearchesCatRepoSuccess ", searchPage)
    }
}
