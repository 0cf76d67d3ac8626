/*
 * Keeps a flat, mixed-type list of rows for a live-tests panel and rebuilds it after each network
 * fetch. The suspend entry points switch to ioDispatcher, call LiveTestService, then pass the
 * response to a builder. Each builder copies header rows from the previous list, prepares the
 * returned tests through prepareTest and SectionTestHelper, adds an empty-state row when nothing
 * came back, and stores the result in items. selectedType and selectedCategoryId are shared state:
 * later paging and type fetches reuse the last values recorded. getLiveTestData builds the first
 * list, including the category row, and the other builders rely on the rows it places.
 */
package unnamed

import android.content.res.Resources
import android.text.TextUtils

import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.AllTestQuiz
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.Category
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.FilterCategory
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.FilterDataResponse
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.LivePanelResponse
import com.dornerio.tbapp.models.livePanel.model.HorizontalRv
import com.dornerio.tbapp.models.livePanel.model.LiveStatusConstants
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R

import app.live.lesson.SectionTestHelper

import resource.ResourceHelper

import kotlinx.coroutines.async
import kotlinx.coroutines.invoke

class LiveTestRepo(val resources: Resources) : BaseRepository() {
    internal val service: LiveTestService = retrofit.create(LiveTestService::class.java)
    /**
     * Empty means no type filter. It is sent as the type query on tests fetches and passed into
     * NoTestQuizState.
     */
    internal var selectedType: String = ""
    /**
     * Empty until a category is chosen or getCategoryId fills it; getCategoryId treats empty as
     * "take the first selected category".
     */
    internal var selectedCategoryId = ""
    /**
     * The last built row list. Each builder reads it as the template for header rows, then
     * replaces it with its own result.
     */
    private var items: MutableList<Any> = mutableListOf()
    /**
     * Every category from the last filter response, refilled only when buildFilteredList runs
     * without current data; isChecked marks the chosen one.
     */
    var categoryItems: MutableList<Any> = mutableListOf()
        private set


    /**
     * The category is stored before the fetch, so the isChecked pass runs alongside the request.
     * Only the matching Category stays checked: for ids a and b with categoryId b, a is unchecked
     * and b is checked.
     */
    suspend fun getSelectedCategoryTestsAndQuizzes(categoryId: String) = ioDispatcher {
        selectedCategoryId = categoryId
        val testsAndQuizzes = async { service.getFilteredLiveTests(projection = getQueryJson(), sgTarget = categoryId) }
        categoryItems.forEach {
            if (it is Category)
                it.isChecked = it._id == selectedCategoryId
        }
        buildItemsWithAllQuiz(testsAndQuizzes.await())
    }

    /**
     * Copies rows up to the first AllTestQuiz and replaces that row with a fresh one of empty
     * type, clearing selectedType, so a category change resets the type filter. Rows after it are
     * dropped; if no AllTestQuiz exists, every row is copied.
     */
    private fun buildItemsWithAllQuiz(testsAndQuizzes: LivePanelResponse): MutableList<Any> {
        val localList = mutableListOf<Any>()

        var found = false

        items.forEach {
            if (!found) {
                if (it is AllTestQuiz) {
                    selectedType = ""
                    localList.add(AllTestQuiz(""))
                    found = true
                } else {
                    localList.add(it)
                }
            } else {
                return@forEach
            }
        }

        val tests = testsAndQuizzes.liveTestsData.liveTests

        tests?.let {
            it.forEach { test ->
                if (test.isTestAttempted) {
                    // prepareTest must run before testInfo is built, because it adds section
                    // totals to totalMark; submittedTest must be non-null for attempted tests.
                    prepareTest(test, testsAndQuizzes)
                    SectionTestHelper.setAttemptedDetails(test)
                    test.testInfo = "${test.submittedTest!!.markScored}/${test.totalMark}Marks"
                } else if (test.isAttempted || !test.isExpired) {
                    test.isFree = true
                    SectionTestHelper.setTestTimeDetails(test, testsAndQuizzes.curTime)
                    test.submittedTest = null
                    test.isTestAttempted = false
                    prepareTest(test, testsAndQuizzes)
                }
                localList.add(test)
            }
        }

        // A null or empty result adds an empty-state row carrying the current type, which is empty
        // if the reset above ran.
        if (tests.isNullOrEmpty())
            localList.add(NoTestQuizState(selectedType))

        items = localList
        return localList
    }

    /**
     * Paging builder: keeps every existing row, earlier tests included, and appends the new page.
     * It adds no empty-state row, and it prepares expired tests too.
     */
    private fun buildItemsKeepingHeader(testsAndQuizzes: LivePanelResponse): MutableList<Any> {
        val localList = mutableListOf<Any>()

        items.forEach {
            localList.add(it)
        }

        val tests = testsAndQuizzes.liveTestsData.liveTests

        tests?.let {
            it.forEach { test ->
                if (test.isTestAttempted) {
                    prepareTest(test, testsAndQuizzes)
                    SectionTestHelper.setAttemptedDetails(test)
                    test.testInfo = "${test.submittedTest!!.markScored}/${test.totalMark}Marks"
                } else {
                    test.isFree = true
                    SectionTestHelper.setTestTimeDetails(test, testsAndQuizzes.curTime)
                    test.submittedTest = null
                    test.isTestAttempted = false
                    prepareTest(test, testsAndQuizzes)
                }

                localList.add(test)
            }
        }

        items = localList
        return localList
    }

    suspend fun getSelectedTypeTests(type: String) : MutableList<Any>{
        // Set before the dispatcher switch so the builder sees it. The category comes from the
        // stored selectedCategoryId.
        selectedType = type
        return ioDispatcher {
            val typeTests = async { service.getFilteredLiveTests(type = type, sgTarget = selectedCategoryId) }
            buildItemsWithQuizType(typeTests.await())
        }
    }

    /**
     * Keeps rows through the first AllTestQuiz, updates that row in place with the new type, and
     * drops the tests after it.
     */
    private fun buildItemsWithQuizType(typeTests: LivePanelResponse): MutableList<Any> {
        val localList = mutableListOf<Any>()

        var found = false

        items.forEach {
            if (found)
                return@forEach
            else {
                localList.add(it)
                if (it is AllTestQuiz) {
                    it.type = selectedType
                    found = true
                }
            }
        }

        val tests = typeTests.liveTestsData.liveTests

        typeTests.liveTestsData.liveTests?.let {
            it.forEach { test ->
                if (test.isTestAttempted) {
                    prepareTest(test, typeTests)
                    SectionTestHelper.setAttemptedDetails(test)
                    test.testInfo = "${test.submittedTest!!.markScored}/${test.totalMark}Marks"
                } else {
                    test.isFree = true
                    SectionTestHelper.setTestTimeDetails(test, typeTests.curTime)
                    test.submittedTest = null
                    test.isTestAttempted = false
                    prepareTest(test, typeTests)
                }

                localList.add(test)
            }
        }

        if (tests.isNullOrEmpty())
            localList.add(NoTestQuizState(selectedType))

        items = localList
        return localList
    }

    /**
     * Replaces each HorizontalRv row with a new one wrapping rvItems; other rows keep their order.
     */
    private fun setHorizontalRvItems(rvItems: MutableList<Any>): MutableList<Any> {
        val localList = mutableListOf<Any>()

        items.forEach {
            if (it is HorizontalRv) {
                localList.add(HorizontalRv(rvItems))
            } else
                localList.add(it)
        }

        items = localList
        return localList
    }

    /**
     * Every list starts with the section title. With useCurrentData, it reuses the existing
     * category row and the row after it. Otherwise it rebuilds categoryItems, checks one category,
     * and adds a new category row and AllTestQuiz.
     */
    fun buildFilteredList(
        selectedSGTargets: FilterDataResponse,
        filteredTestsAndQuizzes: LivePanelResponse,
        useCurrentData: Boolean,
    ): MutableList<Any> {
        val localList = mutableListOf<Any>()
        localList.add(TestSeriesExploreSectionTitle(R.string.all_live_tests_quizzes))

        if (useCurrentData) {
            // Keeps the category row and the item that follows it
            run loop@{
                items.forEachIndexed { index, item ->
                    if (item is HorizontalRv) {
                        localList.add(item)
                        // Needs a row after the category row; lists built here always place
                        // AllTestQuiz there.
                        localList.add(items[index + 1])
                        return@loop
                    }
                }
            }
        } else {
            categoryItems.clear()
            // Only the first filter entry is read, and it must be a FilterCategory.
            val filterCategory = (selectedSGTargets.filterCategoryData.filter[0] as FilterCategory).items
            val selectedCategories = mutableListOf<Any>()
            filterCategory.forEach { category ->
                categoryItems.add(category)
                if (category is Category && category.isSelected)
                    selectedCategories.add(category)
            }

            if (selectedCategories.isNotEmpty()) {
                // At most one category is checked: the first selected one when no id is stored,
                // otherwise the selected one whose _id matches. If none matches, none is checked.
                run check@{
                    selectedCategories.forEach { category ->
                        if (category is Category) {
                            if (TextUtils.isEmpty(selectedCategoryId)) {
                                category.isChecked = true
                                return@check
                            } else {
                                if (selectedCategoryId == category._id) {
                                    category.isChecked = true
                                    return@check
                                }
                            }
                        }
                    }
                }
            }

            // A plain Any is appended after the selected categories inside the category row.
            selectedCategories.add(Any())
            localList.add(HorizontalRv(selectedCategories))
            localList.add(AllTestQuiz(""))
        }

        val tests = filteredTestsAndQuizzes.liveTestsData.liveTests

        tests?.let {
            it.forEach { test ->
                if (test.isTestAttempted) {
                    prepareTest(test, filteredTestsAndQuizzes)
                    SectionTestHelper.setAttemptedDetails(test)
                    test.testInfo = "${test.submittedTest!!.markScored}/${test.totalMark}Marks"
                } else if (test.isAttempted || !test.isExpired) {
                    test.isFree = true
                    SectionTestHelper.setTestTimeDetails(test, filteredTestsAndQuizzes.curTime)
                    test.submittedTest = null
                    test.isTestAttempted = false
                    prepareTest(test, filteredTestsAndQuizzes)
                }

                localList.add(test)
            }
        }

        tests.let {
            if (it.isNullOrEmpty())
                localList.add(NoTestQuizState(selectedType))
        }

        items = localList
        return localList
    }

    /**
     * Filter data is awaited first because the tests request may take its category id from it. The
     * tests request uses the stored type, an empty projection and offset as skip.
     */
    suspend fun getLiveTestData(useCurrentData: Boolean, offset: Long) : MutableList<Any> {
        return ioDispatcher {
            val sgTargetsData = async { service.getFilterData(getQueryJson()) }
            val sgTarget = sgTargetsData.await()

            val categoryId = getCategoryId(sgTarget, useCurrentData)

            val testsAndQuizzes = async {
                service.getFilteredLiveTests(type = selectedType, sgTarget = categoryId, projection = getEmptyString(), skip = offset)
            }

            // Awaiting the same Deferred again returns the filter result already fetched.
            val selectedSGTargets = sgTargetsData.await()

            buildFilteredList(selectedSGTargets, testsAndQuizzes.await(), useCurrentData)
        }
    }

    // Falls back to the first selected filter category when none has been chosen yet
    private fun getCategoryId(sgTarget: FilterDataResponse, useCurrentData: Boolean): String {
        // With current data, the stored id is returned as is, even if empty.
        if (useCurrentData)
            return selectedCategoryId
        // The first selected category's id is stored, so later calls skip this search; every item
        // must be a Category. If none is selected, the empty id is returned.
        if (TextUtils.isEmpty(selectedCategoryId)) {
            (sgTarget.filterCategoryData.filter[0] as FilterCategory).items.forEach {
                val category = it as Category
                if (category.isSelected) {
                    selectedCategoryId = category._id
                    return category._id
                }
            }
        }
        return selectedCategoryId
    }

    /**
     * Fetches the next page with the stored type and category; offset goes out as skip and the
     * service's default limit applies.
     */
    suspend fun getLiveTestsOnScroll(offset: Long): MutableList<Any> {
        return ioDispatcher {
            val testsAndQuizzes = async {
                service.getFilteredLiveTests(type = selectedType, sgTarget = selectedCategoryId, skip = offset)
            }
            buildItemsKeepingHeader(testsAndQuizzes.await())
        }
    }


    /**
     * Projection asking the filter endpoint for only these fields of each item.
     */
    private fun getQueryJson() = """{"filter":{"type":1,"items":{"_id":1,"name":1,"count":1,"icon":1, "isSelected":1, "testCount":1, "quizCount":1, "isFilter":1}}}"""

    private fun getEmptyString() = ""


    /**
     * Swaps the contents of the category row and updates items.
     */
    suspend fun updateItems(list: MutableList<Any>) = ioDispatcher {
        setHorizontalRvItems(list)
    }

    // Adds each section's question count and maximum marks onto the test's totals
    private fun addSectionTotals(test: TestSeriesSectionTest) {
        // Sums are added to what the test already holds; null sections or fields are skipped. For
        // sections with qCount 10 and 15 on a test at 0, questionCount becomes 25.
        test.sections?.forEach { section ->
            section?.qCount?.toInt()?.let { test.questionCount = test.questionCount + it }
            section?.maxM?.toFloat()?.let { test.totalMark = test.totalMark + it }
        }
    }

    private fun prepareTest(test: TestSeriesSectionTest, testsAndQuizzes: LivePanelResponse) {
        if (test.isTypeQuiz)
            // Type must be set first because setTestTypeDetails reads it with a non-null
            // assertion.
            test.type = "QUIZ" else test.type = "TEST"

        SectionTestHelper.setLiveTestStatus(test, true)

        SectionTestHelper.setTestTypeDetails(test, test.type!!)

       // Copied before updateTimings runs.
       test.curTime = testsAndQuizzes.curTime

        SectionTestHelper.updateTimings(test)

        // Only tests not yet started are matched by id against registeredTests, and this happens
        // before updateCta runs.
        if (!test.isTestStarted)
            testsAndQuizzes.liveTestsData.registeredTests?.forEach { registered ->
                if (registered == test.id) {
                    test.cta = LiveStatusConstants.REGISTERED
                    test.isRegistered = true
                }
            }

        // isLive, isFree and showTags are forced true for every prepared test.
        test.isLive = true

        test.isFree = true

        test.showTags = true

        SectionTestHelper.updateCta(test)

        SectionTestHelper.updateTags(test)

        SectionTestHelper.updateTestInfo(test)

        // Runs after updateTestInfo, so that call sees totals from before this addition.
        addSectionTotals(test)

        if (test?.sections != null) ResourceHelper(resources).setSectionDetails(test)
    }

    /** The projection the split-out fetches send: none. */
    internal val emptyText: String get() = getEmptyString()

    /** The filter projection the split-out category fetch sends. */
    internal val filterQuery: String get() = getQueryJson()

    /**
     * Same as setHorizontalRvItems, including the replacement of items.
     */
    internal fun setHorizontalRvItemsStatic(rvItems: MutableList<Any>): MutableList<Any> = setHorizontalRvItems(rvItems)

    /**
     * Same as getSelectedCategoryTestsAndQuizzes, including its changes to selectedCategoryId,
     * selectedType and items.
     */
    internal suspend fun fetchTestsAndQuiz(categoryId: String): MutableList<Any> =
        getSelectedCategoryTestsAndQuizzes(categoryId)

}
