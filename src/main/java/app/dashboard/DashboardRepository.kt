package app.dashboard

import android.content.res.Resources
import analytics.AnalyticsResponse
import app.network.api.AnalyticsApi
import app.network.api.CourseApi4
import app.network.api.GoalApi
import app.network.api.UserApi
import com.dornerio.tbapp.models.dashboard.examsCovered.CoveredExamsResponse
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.ContinueChapterResponse
import com.dornerio.tbapp.models.galveVan.response.RecentChapterPracticeResponse
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.search.GlobalSearchResponse
import com.dornerio.tbapp.models.search.SearchResults
import com.dornerio.tbapp.models.search.SearchTabType
import com.dornerio.tbapp.models.search.SearchTerm
import com.dornerio.tbapp.models.search.ViewMoreItemViewType
import com.dornerio.tbapp.models.search.trendingExams.TrendingExamsResponse
import com.dornerio.tbapp.repo.repositories.SearchAnalyticsRepo
import com.dornerio.tbapp.R
import com.google.gson.JsonObject
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import com.dornerio.tbapp.models.ralneRa.childInfo.ChildPage
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import com.dornerio.tbapp.payment.BasePaymentService
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The dashboard's calls: the student's own record (referral link, FCM id, pass fields), the slug
 * details, the entity counts, the goal's recent classes and faculty, the study tab's chapters to
 * continue, the select classes and an exam's child pages. The call classes beside it (…Call) each
 * make one of them. repoKey names the screen that built the repository (null for the dashboard).
 */
class DashboardRepository(
    val repoKey: String?,
    val resources: Resources
) : BaseRepository() {

    constructor(resources: Resources) : this(null, resources)

    /** The student record's calls the dashboard makes. */
    interface UserService {
        @PUT("/api/v1/students/me")
        suspend fun updateRefLink(@Query("refLink") refLink: String)

        @GET("/api/v2/students/me/classes")
        suspend fun getSelectData(@Query("__projection") projection: String): MyClassesResponse
    }

    /** The study tab's chapters that the dashboard's notification cards offer. */
    interface GoalNotificationService {
        @GET("/api/v2/study-tab/chapters/continue")
        suspend fun getContinueChapters(
            @Query("subjectId") subjectId: String?,
            @Query("groupId") groupId: String?,
            @Query("type") type: String,
            @Query("goalId") goalId: String,
            @Query("skip") skip: Int,
            @Query("limit") limit: Int
        ): BaseResponse<ContinueChapterResponse>

        @GET("/api/v2/study-tab/practice/recent")
        suspend fun getRecentChapterPractice(
            @Query("practiceType") practiceType: String,
            @Query("groupId") groupId: String?
        ): BaseResponse<RecentChapterPracticeResponse>
    }

    private class ChildPageResponse(
        @SerializedName("success") val success: Boolean?,
        @SerializedName("data") val data: ChildPage?
    )

    private interface ExamPageApi {
        @GET("api/v1/exam-pages/{examSlug}")
        suspend fun getExamPage(@Path("examSlug") examSlug: String): ChildPageResponse

        @GET("api/v1/exam-pages/{examId}/child-pages/{childId}")
        suspend fun getChildPage(
            @Path("examId") examId: String,
            @Path("childId") childId: String
        ): ChildPageResponse
    }

    /** An exam's information page and its child pages. */
    class ExamPageRepository(retrofit: Retrofit) {
        private val api: ExamPageApi = retrofit.create(ExamPageApi::class.java)

        /** Null when the server has no such page. */
        suspend fun getChildPage(examId: String, childId: String): ChildPage? =
            api.getChildPage(examId, childId).data

        suspend fun getExamPage(examSlug: String): ChildPage? = api.getExamPage(examSlug).data
    }

    /**
     * The student's select classes. The last answer is kept, and handed out again unless the
     * request asks for fresh data.
     */
    val userService: UserService by lazy { getRetrofit().create(UserService::class.java) }
    val dashboardService: UserApi by lazy { getRetrofit().create(UserApi::class.java) }
    val goalDashboardService: UserApi get() = dashboardService
    val goalNotificationService: GoalNotificationService? by lazy {
        getRetrofit().create(GoalNotificationService::class.java)
    }
    val superCommonService: GoalApi by lazy { getRetrofit().create(GoalApi::class.java) }
    val zennoNixRepository: TestBookSelectRepo by lazy { TestBookSelectRepo(resources) }
    val examPageRepository: ExamPageRepository by lazy { ExamPageRepository(getRetrofit()) }
    val basePaymentService: BasePaymentService by lazy { getRetrofit().create(BasePaymentService::class.java) }
    private val courseService: CourseApi4 by lazy { getRetrofit().create(CourseApi4::class.java) }

    /** The fields of the student's classes that the select cards read. */
    fun getClassesFieldsQuery(): String = "{\"classes\":{\"_id\":1,\"titles\":1}}"

    /** The student fields the pass and goal cards read. */
    fun getGoalFieldsQuery(): String = "{\"currentGoal\":1,\"goalSubsData\":1,\"globalPassExpiry\":1,\"passes\":1}"

    /** Every exam that the passes cover. */
    suspend fun getCoveredExams(): CoveredExamsResponse = courseService.getExamsCovered(true)

    class PostRefLinkCoroutine(private val repository: DashboardRepository,
                               private val refLink: String) {
        /**
         * Each call sends the same refLink fixed at construction.
         */
        suspend fun invoke(scope: CoroutineScope) {
            repository.userService.updateRefLink(refLink)
        }
    }

    /** The exams searched most now, offered before the student types. */
    interface SearchService {
        @GET("api/v1/search/trending-exams")
        suspend fun getTrendingExams(): TrendingExamsResponse
    }

    val analyticsApi: AnalyticsApi by lazy { getRetrofit().create(AnalyticsApi::class.java) }
    private val searchService: SearchService by lazy { getRetrofit().create(SearchService::class.java) }
    private val searchAnalyticsRepo: SearchAnalyticsRepo by lazy { SearchAnalyticsRepo() }

    /** The last query the student searched (empty before the first search). */
    fun getLastQuery(): String = searchState.lastQuery

    /** The results of the last search, in the order the all-results list shows them. */
    fun getSearchSuggestions(): ArrayList<Any> = synchronized(searchState) { ArrayList(searchState.suggestions) }

    /** Keeps query as the last one searched and at the top of the recent terms of searchType. */
    fun saveSearchQuery(query: String, searchType: String?) {
        if (query.isBlank()) return
        synchronized(searchState) {
            searchState.lastQuery = query
            val terms = searchState.terms.getOrPut(searchType ?: "") { ArrayList() }
            terms.remove(query)
            terms.add(0, query)
            while (terms.size > MAX_SEARCH_TERMS) terms.removeAt(terms.size - 1)
        }
    }

    /** Remembers the tab (kind of results) the student looks at. */
    fun saveSearchType(type: String) {
        searchState.searchType = type
    }

    /** The search object sent with a search: the exam it is limited to, if any. */
    private fun searchObject(targetId: String): String? =
        if (targetId.isEmpty()) null else JsonObject().apply { addProperty("targetId", targetId) }.toString()

    /**
     * Searches everything for query and answers the tabs to show: "all_result" first, then one tab
     * per kind of result found. The results are kept for getSearchSuggestions.
     */
    fun getSearchTabList(query: String?, targetId: String): Single<ArrayList<SearchTabType>> {
        val term = query.orEmpty()
        return Single.fromCallable {
            val response = runBlocking {
                analyticsApi.search(searchObject(targetId), term, "all", searchState.token)
            }
            response.term = term
            response.searchPage = searchState.searchType
            searchState.searchId = response.data?.searchId
            searchAnalyticsRepo.postGlobalSearch(response)
            val results = response.data?.results
            val tabs = ArrayList<SearchTabType>()
            val items = ArrayList<Any>()
            tabs.add(SearchTabType("all_result", R.string.search_tab_all))
            // The all-results list shows the exams found, and under each kind a row that opens
            // its tab.
            fun addKind(id: String, title: Int, list: List<Any?>?) {
                val found = list.orEmpty().filterNotNull()
                if (found.isEmpty()) return
                tabs.add(SearchTabType(id, title))
                if (id == "targets") items.addAll(found)
                items.add(ViewMoreItemViewType(title, "", id, true, found.size))
            }
            if (results != null) addSearchResults(results, ::addKind)
            synchronized(searchState) {
                searchState.suggestions.clear()
                searchState.suggestions.addAll(items)
            }
            tabs
        }
    }

    private fun addSearchResults(results: SearchResults, addKind: (String, Int, List<Any?>?) -> Unit) {
        addKind("targets", R.string.search_tab_exams, results.targets)
        addKind("tests", R.string.tests, results.tests)
        addKind("testSeries", R.string.test_series, results.testSeries)
        addKind("courses", R.string.courses, results.courses)
        addKind("videos", R.string.videos, results.videos)
        addKind("quizzes", R.string.quizzes, results.quizzes)
        addKind("pyp", R.string.pyp, results.pyp)
        addKind("practice", R.string.practice, results.galveVanPractice)
        addKind("galveVanLesson", R.string.search_tab_lessons, results.galveVanLesson)
        addKind("articles", R.string.search_tab_articles, results.articles)
    }

    /** The tests alone that match query, for the tests tab. */
    suspend fun getSearchTabListForTest(query: String, targetId: String): GlobalSearchResponse {
        val response = analyticsApi.search(searchObject(targetId), query, "tests", searchState.token)
        response.term = query
        response.searchPage = searchState.searchType
        return response
    }

    /** The recent search terms of searchType, latest first. */
    fun getSearchTermList(searchType: String): Single<ArrayList<Any>> = Single.fromCallable {
        val terms = synchronized(searchState) { ArrayList(searchState.terms[searchType].orEmpty()) }
        ArrayList<Any>(terms.map { SearchTerm(it) })
    }

    suspend fun getTrendingExams(): TrendingExamsResponse = searchService.getTrendingExams()

    /** Reports a click on a search result; null for a kind of result that is not reported. */
    fun postSearchAnalyticsEvent(event: SearchAnalyticsEvent): Single<AnalyticsResponse>? {
        val page = searchState.searchType ?: "AllResultsPage"
        return when (val item = event.data) {
            is Target -> searchAnalyticsRepo.trackTargetClick(item, page, item.index, searchState.searchId)
            is com.dornerio.tbapp.models.coursesCategory.Course ->
                searchAnalyticsRepo.trackCourseClick(item, page, item.index, searchState.searchId)
            else -> null
        }
    }

    /** What the search screens share: it outlives each repository, which every factory builds anew. */
    private class SearchState {
        var lastQuery: String = ""
        var searchType: String? = null
        var searchId: String? = null
        var token: String? = null
        val suggestions = ArrayList<Any>()
        val terms = HashMap<String, ArrayList<String>>()
    }

    private val searchState: SearchState get() = SEARCH_STATE

    private companion object {
        const val MAX_SEARCH_TERMS = 10
        val SEARCH_STATE = SearchState()
    }

    /**
     * The results of one kind (a search tab such as "targets" or "quizzes") for query, limited to
     * the exam targetId when given: those of them the result lists can show (the exams and courses). The kind
     * becomes the search type the result clicks are reported with.
     */
    suspend fun getSearchCategoryResults(query: String, category: String, targetId: String): ArrayList<Any> {
        val response = analyticsApi.search(searchObject(targetId), query, category, searchState.token)
        response.term = query
        response.searchPage = searchState.searchType
        val found = ArrayList<Any>()
        response.data?.results?.let { results ->
            addSearchResults(results) { id, _, list ->
                if (id == category) found.addAll(list.orEmpty().filterNotNull().filter { it is Target || it is com.dornerio.tbapp.models.coursesCategory.Course })
            }
        }
        return found
    }
}
