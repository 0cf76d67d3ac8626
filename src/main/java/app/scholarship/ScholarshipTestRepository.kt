package app.scholarship

import android.content.res.Resources
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.SubsectionTestsData
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * One scholarship's test page: its tests, each a row of the page, asked for by the scholarship, the test and session the
 * page was opened with, and the tag of the screen it was opened from ("goalSubs", "select",
 * "skill" or "").
 */
class ScholarshipTestRepository(private val resources: Resources) : BaseRepository() {

    private interface ScholarshipTestDetailApi {
        @GET("api/v1/scholarship/{scholarshipId}")
        suspend fun getScholarshipTestDetail(
            @Path("scholarshipId") scholarshipId: String,
            @Query("testId") testId: String?,
            @Query("sessionId") sessionId: String?,
            @Query("page") page: String
        ): BaseResponse<SubsectionTestsData>
    }

    private val detailApi: ScholarshipTestDetailApi by lazy {
        retrofit.create(ScholarshipTestDetailApi::class.java)
    }

    suspend fun getScholarshipTestDetail(
        scholarshipId: String,
        testId: String?,
        sessionId: String?,
        page: String
    ): List<TestSeriesSectionTest> = withContext(ioDispatcher) {
        detailApi.getScholarshipTestDetail(scholarshipId, testId, sessionId, page).data?.tests.orEmpty()
    }
}
