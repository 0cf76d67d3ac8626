package com.dornerio.tbapp.repo.repositories

import app.passes.PassNoticeHelper
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.welnoLorResponse.WelnoLorResponse
import com.dornerio.tbapp.models.PostResponseBody
import com.dornerio.tbapp.models.exam.examEntitiesResponse.TestSeriesList
import com.dornerio.tbapp.models.events.EventGsonTBPasses
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.mockTest.TestPassStartsFrom
import com.dornerio.tbapp.models.testSeries.cylaTix.TestCategoryResponse
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTestsResponse
import com.dornerio.tbapp.models.testSeriesSections.TestSeriesSectionsResponses
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeriesEnrollResponse
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeriesResponse
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The test series calls the test series screens share: one series, the series a student is
 * enrolled in or not, the suggested test, and enrolling in a series or leaving it.
 */
open class BaseRepository : com.dornerio.tbapp.network.BaseRepository() {

    private interface TestSeriesApi {
        @GET("api/v2/test-series/{id}")
        suspend fun getTestSeries(@Path("id") testSeriesId: String): TestSeriesResponse

        @GET("api/v2/test-series/enrolled")
        suspend fun getEnrolledTestSeries(
            @Query("term") query: String,
            @Query("relevancyId") relevancyId: String
        ): EnrolledTestsResponse

        @GET("api/v2/test-series/unenrolled")
        suspend fun getUnEnrolledTestSeries(): BaseResponse<TestSeriesList>

        @GET("api/v2/tests/suggested")
        suspend fun getSuggestedTest(@Query("mockCompanyId") mockCompanyId: String): WelnoLorResponse

        @POST("api/v2/test-series/{id}/enroll")
        suspend fun enroll(@Path("id") testSeriesId: String): TestSeriesEnrollResponse

        @DELETE("api/v2/test-series/{id}/enroll")
        suspend fun unenroll(@Path("id") testSeriesId: String): PostResponseBody

        @GET("api/v2/passes")
        suspend fun getTbPasses(): EventGsonTBPasses
    }

    private val testSeriesApi: TestSeriesApi by lazy { getRetrofit().create(TestSeriesApi::class.java) }

    /** Started at once; null when the call fails. */
    fun getTestSeriesAsync(testSeriesId: String): Deferred<TestSeriesResponse?> =
        safeAsync { testSeriesApi.getTestSeries(testSeriesId) }

    suspend fun getWelnoLor(mockCompanyId: String): WelnoLorResponse =
        testSeriesApi.getSuggestedTest(mockCompanyId)

    suspend fun getSubscribedTestSeries(query: String, relevancyId: String): EnrolledTestsResponse =
        testSeriesApi.getEnrolledTestSeries(query, relevancyId)

    /**
     * The series, and for a series that is not free the pass that unlocks it: the passes' "starts
     * from" card with the pass they recommend, marked when the student already holds a pass.
     */
    suspend fun getTestSeriesSectionsResponses(testSeriesId: String): TestSeriesSectionsResponses =
        withContext(ioDispatcher) {
            val series = testSeriesApi.getTestSeries(testSeriesId)
            val pass = if (series.testSeries.details.isFree) null else {
                val passes = testSeriesApi.getTbPasses().data
                PassNoticeHelper.getTbPass(passes.tbPasses)?.let { tbPass ->
                    val holder = passes.activePassStudents?.contains(MySharedPreferences.getUserId()) == true
                    TestPassStartsFrom(tbPass, holder)
                }
            }
            TestSeriesSectionsResponses(series, pass)
        }

    suspend fun getUnEnrolledSeries(): MutableList<Any> =
        testSeriesApi.getUnEnrolledTestSeries().data?.testSeries.orEmpty().toMutableList()

    suspend fun enrollTestSeries(testSeriesId: String): TestSeriesEnrollResponse = testSeriesApi.enroll(testSeriesId)

    suspend fun unenrollTestSeries(testSeriesId: String): PostResponseBody = testSeriesApi.unenroll(testSeriesId)

    private interface CylaTixApi {
        @GET("api/v2/test-series/categories")
        suspend fun getCylaTix(): TestCategoryResponse
    }

    private val cylaTixApi: CylaTixApi by lazy { getRetrofit().create(CylaTixApi::class.java) }

    /** The test categories a student can enroll in a new series from, under their heading. */
    suspend fun getCylaTix(): TestCategoryResponse = withContext(ioDispatcher) { cylaTixApi.getCylaTix() }
}
