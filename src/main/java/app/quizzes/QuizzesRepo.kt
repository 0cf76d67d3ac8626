/*
 * Loads the quiz feed for one screen and turns it into a flat list of mixed row objects for
 * display. Live and recommended quizzes are fetched in parallel, filtered either by the caller's
 * filter map, by a single configured target in the caOnly mode, or else by the user's enrolled
 * targets. A fresh load builds header rows and the live panel, then appends quiz rows grouped
 * under date titles. Later pages copy the cached list and append to it. The cached response
 * carries the list and the last date key between calls, so pages must arrive in order after a
 * fresh load.
 */
package app.quizzes

import android.text.TextUtils
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.android.ui.activities.quizzes.models.AllQuizzesItem
import com.dornerio.tbapp.android.ui.activities.quizzes.models.LiveQuizzesResponse
import com.dornerio.tbapp.android.ui.activities.quizzes.models.NoItems
import com.dornerio.tbapp.android.ui.activities.quizzes.models.QuizzesDataResponse
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.dailyQuiz.model.QuizzesResponse
import com.dornerio.tbapp.models.livePanel.model.LivePanelDataWrapper
import com.dornerio.tbapp.models.livePanel.model.LivePanelWrapper
import com.dornerio.tbapp.models.livePanel.model.LiveStatusConstants
import com.dornerio.tbapp.models.targetFamilyResponse.TargetFamilyDetailsResponse
import com.dornerio.tbapp.models.testSeries.explore.LivePanelSectionTitleViewType
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.models.testSeries.explore.ViewAttemptedTestCard
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.repo.repositories.StudentsRepo
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.live.lesson.SectionTestHelper
import app.live.lesson.TestSeriesLiveFactory
import unnamed.AppHolder
import io.reactivex.Observable
import resource.ResourceHelper

/**
 * One instance holds the paging state, so pages of the same feed must go through the same repo.
 */
class QuizzesRepo : BaseRepository() {

    private val api = retrofit.create(QuizzesApi::class.java)
    /**
     * Despite the name this is a ResourceHelper, used only by fetchLiveStatus to register for a
     * test.
     */
    private val livePanelRepo = ResourceHelper(
        AppHolder.getAppContext().resources
    )
    private val targetRepo = StudentsRepo()
    /**
     * Request keys copied from the caller's filter map; any other keys in that map are ignored.
     */
    val filterKeys = listOf("subjects", "targets", "targetsSGs")
    /**
     * Readable by callers but written only by updateFilterFlag, so it keeps its old value on calls
     * where params is null.
     */
    var filterApplied = false
        private set
    /**
     * Created on the first build and never replaced, only its itemList and prevDate change; later
     * pages depend on it being present.
     */
    private var cachedResponse: QuizzesDataResponse? = null

    fun getCachedResponse(): QuizzesDataResponse? {
        return cachedResponse
    }

    suspend fun fetchQuizzesResponse(
        params: Map<String, List<String>>?,
        skip: Int,
        limit: Int,
        sortAsc: Boolean,
        forceRefresh: Boolean,
        caOnly: Boolean,
        examName: String?,
        from: String?
    ): List<Any> = withContext(ioDispatcher) {
        // On refresh, reload everything loaded so far from the start
        val fetchLimit = if (forceRefresh) skip + 10 else limit
        // Example: skip 20 on refresh gives skip 0 and limit 30, replacing the previous 30 rows in
        // one request; the passed limit is unused then.
        val fetchSkip = if (forceRefresh) 0 else skip

        var requestParams = buildFilterParams(params, caOnly)

        // The enrolled-target lookup replaces the filters when there is no filter map or every
        // filter value is empty. In the caOnly mode the single configured target is always kept.
        // Short-circuiting means updateFilterFlag runs only when params is non-null.
        if ((params == null || !updateFilterFlag(requestParams)) && !caOnly) {
            requestParams = getTargetFamilyParams(
                targetRepo.getTargetFamilyDetailsResponse(
                    buildSuperGroupQuery()
                )
            )
        }

        // Both requests run concurrently in this withContext scope, and a failure in either ends
        // the whole call with that exception.
        val liveDeferred = async {
            api.getRecommendedLiveQuizzes(requestParams)
        }
        val recommendedDeferred = async {
            api.getRecommendedQuizzes(requestParams, fetchSkip, fetchLimit)
        }

        // Arguments are positional, so sortAsc and forceRefresh fill the two flags that decide
        // whether a new list is built.
        buildQuizItems(
            liveDeferred.await(), recommendedDeferred.await(), sortAsc, forceRefresh, caOnly, examName, from
        )
    }

    /**
     * True as soon as any value is non-empty; a map of only empty strings counts as unfiltered.
     */
    private fun updateFilterFlag(params: Map<String, String>): Boolean {
        filterApplied = false
        for (entry in params) {
            if (!TextUtils.isEmpty(entry.value)) filterApplied = true
            if (filterApplied) break
        }
        return filterApplied
    }

    /**
     * Either flag builds a new list; otherwise rows are appended to a copy of the cached list.
     */
    private fun buildQuizItems(
        liveQuizzesResponse: LiveQuizzesResponse,
        quizzesResponse: QuizzesResponse,
        forceRefresh: Boolean,
        isClearData: Boolean,
        caOnly: Boolean,
        examName: String?,
        from: String?
    ): List<Any> {
        // Fresh layouts: with live quizzes, standing title, live panel, attempted card,
        // all-quizzes item; otherwise, and always in the caOnly mode, just the attempted card and
        // the all-quizzes item.
        val itemList: MutableList<Any> = if (forceRefresh || isClearData) {
            if (caOnly) {
                addAttemptedQuizzesCard(mutableListOf())
            } else {
                if (!liveQuizzesResponse.liveQuizzesData.liveQuizzes.isNullOrEmpty()) {
                    val liveList = mutableListOf<Any>().also {
                        addAllIndiaStandingTitle(it)
                        addLivePanel(it, liveQuizzesResponse, examName, from)
                    }
                    addAttemptedQuizzesCard(liveList)
                } else {
                    addAttemptedQuizzesCard(mutableListOf())
                }
            }.also { list ->
                addAllQuizzesItem(list)
            }
        } else {
            // This branch requires an earlier fresh load to have created the cache.
            cachedResponse!!.itemList.toMutableList()
        }

        if (cachedResponse == null) {
            cachedResponse = QuizzesDataResponse(liveQuizzesResponse, quizzesResponse, itemList)
        }

        // Clearing the last date key makes the first quiz row open a new "Latest Quizzes" title.
        if (forceRefresh || isClearData) {
            cachedResponse!!.prevDate = ""
        }

        // The empty message is added only to a fresh list, so an empty later page adds nothing.
        if ((quizzesResponse.quizzesData.quizzes.isNullOrEmpty()) && (forceRefresh || isClearData)) {
            itemList.add(
                NoItems(R.string.no_quizzes_found_for_filter)
            )
        }

        addQuizzesSection(
            itemList,
            quizzesResponse,
            caOnly,
            examName,
            from
        )
        // Storing the grown list is what lets the next page continue from it.
        cachedResponse?.itemList = itemList
        return itemList
    }

    private fun addAttemptedQuizzesCard(list: MutableList<Any>): MutableList<Any> {
        list.add(
            ViewAttemptedTestCard(R.string.all_attempted_quizzes)
        )
        return list
    }

    private fun addQuizzesSection(
        itemList: MutableList<Any>,
        quizzesResponse: QuizzesResponse,
        caOnly: Boolean,
        examName: String?,
        from: String?
    ) {
        // Safe to dereference here because buildQuizItems creates the cache before calling this.
        var curDate = cachedResponse!!.prevDate
        quizzesResponse.quizzesData.quizzes?.let {
            val list = it
            for (i in list.indices) {
                val data = list[i]
                if (!caOnly) {
                    val date = DateUtils2.formatDateKey(data.availFrom)
                    // Trace on a fresh load with keys A, A, B: the first A gets the "Latest
                    // Quizzes" title, the second A adds none, B gets a title B. A next page
                    // starting with B adds no title, because prevDate is still B.
                    if (curDate != date) {
                        when {
                            // A quiz whose key is null also gets this title, but afterwards
                            // curDate stays "Latest Quizzes", so later null keys add no title.
                            curDate == "" -> {
                                curDate = "Latest Quizzes"
                                itemList.add(
                                    TestSeriesExploreSectionTitle(
                                        title = curDate
                                    )
                                )
                            }
                            date != null -> {
                                curDate = date
                                itemList.add(
                                    TestSeriesExploreSectionTitle(
                                        title = curDate
                                    )
                                )
                            }
                        }
                        // Saved in the cache so the grouping continues across pages.
                        if (date != null) {
                            cachedResponse!!.prevDate = date
                            curDate = date
                        }
                    }
                }

                // Every quiz row is marked as a quiz with the caller's exam name and source, with
                // null turned into an empty string.
                data.screen = "QUIZ"
                data.type = "QUIZ"
                data.examName = examName.orEmpty()
                data.from = from.orEmpty()
                data.showTags = true
                // A quiz row has no button: -1 to the holder (Gson leaves the model's default unset).
                data.cta = -1
                // Only ever set to true here; a false value is left as the model gave it.
                if (!TextUtils.isEmpty(data.status)
                    && data.status == "resumable"
                ) {
                    data.isResumable = true
                }
                // Uses the server's current time from the response, not the device clock.
                SectionTestHelper.setTestTimeDetails(data, quizzesResponse.curTime)
                itemList.add(data)
            }
        }
    }

    private fun addAllQuizzesItem(list: MutableList<Any>): MutableList<Any> {
        list.add(
            AllQuizzesItem()
        )
        return list
    }

    /**
     * Adds to the test's existing questionCount and totalMark rather than replacing them, so it
     * must run once per test. Example: sections with qCount 10 and 15 and maxM 20 and 30 add 25
     * and 50. Null sections are skipped.
     */
    private fun sumSectionMarks(liveTest: TestSeriesSectionTest?) {
        liveTest?.sections?.let { sections ->
            for (s in sections) {
                s?.qCount?.let {
                    liveTest.questionCount += it.toInt()
                }
                s?.maxM?.let {
                    liveTest.totalMark += it.toFloat()
                }
            }
        }
    }

    private fun addAllIndiaStandingTitle(list: MutableList<Any>): MutableList<Any> {
        list.add(
            LivePanelSectionTitleViewType(
                R.string.test_your_all_india_standing,
                "QUIZ"
            )
        )
        return list
    }

    /**
     * Each live quiz gets the caller's exam name and source before its panel entry is built.
     */
    private fun addLivePanel(
        list: MutableList<Any>,
        data: LiveQuizzesResponse,
        examName: String?,
        from: String?
    ) {
        data.liveQuizzesData.liveQuizzes?.let {
            val quizzes = it
            val dataList = ArrayList<LivePanelDataWrapper>()
            for ( test in quizzes) {
                test.examName = examName.orEmpty()
                test.from = from.orEmpty()
                dataList.add(buildLivePanelData(test, data))
            }
            if (dataList.size == 0) return

            // At most the first 5 live quizzes go into the panel; subList is a view of dataList.
            if (dataList.size > 5) {
                list.add(LivePanelWrapper(dataList.subList(0, 5)))
            } else {
                list.add(LivePanelWrapper(dataList))
            }
        }
    }

    /**
     * Mutates the test in place, and the same object is kept as the wrapper's model.
     */
    private fun buildLivePanelData(
        test: TestSeriesSectionTest,
        it: LiveQuizzesResponse
    ): LivePanelDataWrapper {
        SectionTestHelper.setLiveTestStatus(test, true)
        SectionTestHelper.setTestTypeDetails(
            test,
            "QUIZ"
        )
        test.curTime = it.curTime
        // The action state comes from the test, the server time and the registered quiz list; it
        // must be set before the REGISTERED check below.
        test.cta = TestSeriesLiveFactory.getLiveTestStatus(
            test,
            it.curTime, it.liveQuizzesData.registeredQuizzes
        )
        if (test.cta == LiveStatusConstants.REGISTERED) {
            test.isRegistered = true
        }
        test.type = "QUIZ"
        test.isLive = true
        test.isFree = true
        test.showTags = true
        SectionTestHelper.updateTimings(test)
        SectionTestHelper.updateTags(test)

        SectionTestHelper.updateTestInfo(test)
        // Runs after the helper updates so the totals are added to the values those calls leave.
        sumSectionMarks(test)

        // A fresh ResourceHelper is made just for the section details, and only when sections
        // exist.
        if (test.sections != null) {
            ResourceHelper(
                AppHolder.getAppContext().resources
            ).setSectionDetails(test)
        }

        test.screen = "QUIZ"

        // type was set just above, so its assertion holds; isAnalysisGenerated must be non-null on
        // the model or this throws.
        return LivePanelDataWrapper(
            id = test.id,
            title = test.title,
            startTime = test.startTime,
            endTime = test.endTime,
            curTime = it.curTime,
            availTime = test.availTill,
            courseId = test.course.id.orEmpty(),
            type = test.type!!,
            model = test,
            cta = test.cta,
            isAnalysisGenerated = test.isAnalysisGenerated!!,
            analysisAfter = test.analysisAfter,
            examName = test.examName,
            from = test.from
        )
    }

    /**
     * Asks the target API for the id and enrollment flag of each super group and its targets, the
     * only fields getTargetFamilyParams reads.
     */
    private fun buildSuperGroupQuery(): String {
        return "{\"superGroup\":{\"_id\":1, \"isEnrolled\":1, " +
            "\"targets\":{\"_id\":1, \"isEnrolled\":1}}}"
    }

    /**
     * In the caOnly mode only "targets" is sent. Otherwise each filter key is always present, as
     * its list joined by commas or as an empty string. Example: targets [a, b] gives "a,b", while
     * an absent subjects key gives "".
     */
    private fun buildFilterParams(
        params: Map<String, List<String>>?,
        isFromBoomarang: Boolean
    ): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()

        if (isFromBoomarang) {
            map["targets"] = RemoteConfigValues.getInstance().caQuizzesId
        }

        if (!isFromBoomarang && params != null) {
            for (k in filterKeys) {
                map[k] = ""
                val set = params[k]
                val res = set?.joinToString(",") { it }
                if (res != null) {
                    map[k] = res
                }
            }
        }
        return map
    }

    private fun getTargetFamilyParams(targetDetailsResponse: TargetFamilyDetailsResponse): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        val targets = mutableSetOf<String>()
        val superGroups = mutableSetOf<String>()

        for (superGroup in targetDetailsResponse.superGroupsData.superGroup) {
            // Super groups that are not enrolled or have no targets add neither their id nor any
            // target.
            if (!superGroup.isEnrolled || superGroup.targets.isNullOrEmpty())
                continue
            superGroups.add(superGroup._id)
            for (target in superGroup.targets) {
                if (!target.isEnrolled) continue
                targets.add(target._id)
            }
        }

        // The sets drop duplicate ids; subjects is always sent empty for this fallback.
        map["targets"] = targets.joinToString(",") { it }
        map["subjects"] = ""
        map["targetsSGs"] = superGroups.joinToString(",") { it }

        return map
    }

    /**
     * isQuiz chooses which of the two type labels is sent with the registration request.
     */
    fun fetchLiveStatus(liveId: String, isQuiz: Boolean): Observable<Any> {
        return livePanelRepo.registerTest(
            liveId,
            if (isQuiz) "renroVel" else "liveTest"
        )
    }
}
