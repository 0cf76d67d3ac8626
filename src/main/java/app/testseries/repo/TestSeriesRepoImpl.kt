/*
 * Builds the list of items for a test-series landing screen for one id by fetching several
 * responses and turning them into headings, cards and tab models. loadCourses fetches the welnoLor
 * response first, then starts the other requests and passes the awaited results to combineLanding.
 * combineLanding appends sections in a fixed order: resumable test, enrolled series,
 * attempted-tests card, then mock-test tabs. While it runs, addMockTestSections caches the PYP
 * targets and test series lists in pypTargets and testSeriesItems. getPopularCourses and
 * getFreeCourses later build more cards from those cached lists.
 */
package app.testseries.repo

import android.content.res.Resources
import android.util.ArrayMap
import app.network.api.CourseApi
import app.network.api.ExamService
import app.live.lesson.ItemListBuilder
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.welnoLorResponse.WelnoLorResponse
import com.dornerio.tbapp.models.common.pyp.SuperGroupTargets_PyPResponse
import com.dornerio.tbapp.models.exam.examEntitiesResponse.TestSeriesList
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTestsResponse
import com.dornerio.tbapp.models.testSeries.explore.ViewAttemptedTestCard
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeriesResponse
import com.dornerio.tbapp.repo.repositories.BaseRepository
import com.dornerio.tbapp.resource_module.R
import courses.repository.CoursesDataSource
import kotlinx.coroutines.withContext
import tabmodel.RoundedTabModel

class TestSeriesRepoImpl(private val resources: Resources) : BaseRepository(), CoursesDataSource {

    /**
     * A separate BaseRepository, created on first access, serves the welnoLor and
     * single-test-series calls instead of this instance's inherited members.
     */
    private val repositoryLazy: Lazy<BaseRepository> = lazy { BaseRepository() }

    private val repository: BaseRepository
        get() = repositoryLazy.value

    /**
     * retrofit comes from BaseRepository and must already be set up when this property initialises
     * during construction.
     */
    private val mockTestApi: ExamService = retrofit.create(ExamService::class.java)

    private val pypApi: CourseApi = retrofit.create(CourseApi::class.java)

    /**
     * Written only by addMockTestSections. A later load with an empty or null response leaves the
     * previous list in place.
     */
    private var pypTargets: List<Any>? = null
    private var testSeriesItems: List<Any>? = null

    /**
     * Adds nothing unless the response, its welnoLor, the resumable flag, its section test and the
     * test series are all present. It changes sectionTest in place, so the welnoLor object held by
     * the response is altered too.
     */
    private fun MutableList<Any>.addResumableTest(welnoLorResponse: WelnoLorResponse?, testSeriesResponse: TestSeriesResponse?) {
        val welnoLor = welnoLorResponse?.welnoLor
        val sectionTest = welnoLor?.testSeriesSectionTest

        if (welnoLorResponse != null && welnoLor != null && welnoLor.isResumbleTest && sectionTest != null && testSeriesResponse?.testSeries != null) {
            sectionTest.testSeries = testSeriesResponse.testSeries
            sectionTest.curTime = welnoLorResponse.curTime
            // cta holds a string resource id, not the text itself.
            sectionTest.cta = R.string.resume_test
            sectionTest.module = ""
            sectionTest.testSection = ""
            sectionTest.testSubSection = ""
            sectionTest.testPrimaryExam = ""
            sectionTest.testExamCategory = ""
            sectionTest.parentProductName = sectionTest.testSeries.details.name
            sectionTest.parentProductId = sectionTest.testSeries.details.id
            sectionTest.parentProductCategory = "Test Series"
            sectionTest.parentProductType = "Test Series"
            sectionTest.isParentFree = sectionTest.testSeries.details.isFree
            // If any purchaseInfo entry has type "TBPass", isParentInPass is set to true. Nothing
            // here sets it back to false.
            sectionTest.testSeries.details.purchaseInfo?.forEach {
                if (it?.type == "TBPass") {
                    sectionTest.isParentInPass = true
                }
            }
            sectionTest.testExpiry = sectionTest.endTime
            sectionTest.isResumable = true
            // The heading goes in first so it appears directly above the resumable test entry.
            this.add(SyriLinScreenHeading(heading = R.string.continue_test))
            // The whole welnoLor object is added, not sectionTest, with sectionTest already
            // filled in above.
            this.add(welnoLorResponse.welnoLor)
        }
    }

    private fun MutableList<Any>.addMockTestSections(testSeriesResponse: BaseResponse<TestSeriesList>?, pypResponse: SuperGroupTargets_PyPResponse?) {
        // Keys are string resource ids that also act as tab ids, and each ViewAllModel carries the
        // same id as its tab.
        val testsMap = ArrayMap<Int, MutableList<Any>?>()
        var hasData = false

        pypResponse?.data?.targets?.takeIf {
            it.isNotEmpty()
        }?.let {
            pypTargets = it.toMutableList()
            ArrayList<Any>().also { list ->
                ItemListBuilder.createCardsFlow(7, list, pypTargets)
                val pypTabId = R.string.pyp
                testsMap[pypTabId] = list
                if (!pypTargets.isNullOrEmpty()) {
                    list.add(ViewAllModel(resources.getString(R.string.view_all), pypTabId))
                }
            }
            hasData = true
        }

        testSeriesResponse?.data?.testSeries?.takeIf {
            it.isNotEmpty()
        }?.let {
            testSeriesItems = it.toMutableList()
            ArrayList<Any>().also { list ->
                ItemListBuilder.createCardsFlow(7, list, testSeriesItems)
                val testSeriesId = R.string.test_series
                testsMap[testSeriesId] = list
                if (!testSeriesItems.isNullOrEmpty()) {
                    list.add(ViewAllModel(resources.getString(R.string.view_more) + " " + resources.getString(testSeriesId), testSeriesId))
                }
            }
            hasData = true
        }

        // Example: PYP targets empty and three test series give a single map entry under
        // R.string.test_series. Both lists empty add neither the heading nor the tabs.
        if (hasData) {
            this.add(SyriLinScreenHeading(heading = R.string.all_mock_tests))
            this.add(RoundedTabModel(testsMap))
        }
    }

    private fun combineLanding(
        subscribedTestSeries: EnrolledTestsResponse?,
        welnoLorResponse: WelnoLorResponse?,
        testSeriesResponse: BaseResponse<TestSeriesList>?,
        pypResponse: SuperGroupTargets_PyPResponse?,
        singleTestSeries: TestSeriesResponse?
    ): MutableList<Any> {
        // The append order here sets the on-screen order of the sections.
        return mutableListOf<Any>().also {
            it.addResumableTest(welnoLorResponse, singleTestSeries)
            // The enrolled section is added only when its testSeries list is non-empty. The whole
            // data object is added, not just the list.
            subscribedTestSeries?.data?.testSeries?.takeIf { it.isNotEmpty() }?.let { testSeries ->
                it.add(SyriLinScreenHeading(heading = R.string.enrolled_test_series))
                it.add(subscribedTestSeries.data)
            }
            // This card is added on every call, even when every response is null.
            it.add(ViewAttemptedTestCard(R.string.all_attempted_tests))
            it.addMockTestSections(testSeriesResponse, pypResponse)
        }
    }

    override suspend fun loadCourses(mockCompanyId: String): List<Any> = withContext(ioDispatcher) {
        // Awaited before the others because testSeriesId comes from this response.
        val welnoLorResponse = safeAsync { repository.getWelnoLor(mockCompanyId) }.await()
        val testSeriesId = welnoLorResponse?.welnoLor?.testSeriesId
        val singleTestSeries =
            if (welnoLorResponse != null && welnoLorResponse?.welnoLor != null && testSeriesId != null) repository.getTestSeriesAsync(testSeriesId) else null
        // The first argument is an empty string, and mockCompanyId is passed as the relevancy id.
        val subscribedTestSeriesItems = safeAsync { getSubscribedTestSeries("", relevancyId = mockCompanyId) }
        // These three requests are started together and awaited only when combineLanding's
        // arguments are built.
        val testSeriesResponse = safeAsync { mockTestApi.getAllMockTests(mockCompanyId, true, 0, 0) }
        val pypResponse = safeAsync { pypApi.getSuperGroupTargetsPyp(mockCompanyId) }
        combineLanding(
            subscribedTestSeriesItems.await(),
            welnoLorResponse,
            testSeriesResponse.await(),
            pypResponse.await(),
            singleTestSeries?.await()
        )
    }

    /**
     * Builds cards from the PYP targets cached by the most recent load. Before any load with PYP
     * data, pypTargets is still null.
     */
    override fun getPopularCourses(cardsFrom: Int): MutableList<Any> {
        return mutableListOf<Any>().also { list ->
            ItemListBuilder.createCardsFlow(cardsFrom, list, pypTargets)
        }
    }

    /**
     * Builds cards from the cached test series list in the same way as getPopularCourses.
     */
    override fun getFreeCourses(cardsFrom: Int): MutableList<Any> {
        return mutableListOf<Any>().also { list ->
            ItemListBuilder.createCardsFlow(cardsFrom, list, testSeriesItems)
        }
    }
}
