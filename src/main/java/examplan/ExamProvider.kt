/*
 * Fetches a test series, then the test list of each of its subsections that has tests, and turns
 * every test into a CategorizedTest with its parsed availability dates. getCategories wraps the
 * suspend loader in a Single that blocks whatever thread subscribes, so callers must subscribe off
 * the main thread. The Retrofit service is built lazily from BaseRepository's Retrofit on first
 * use.
 */
package examplan

import android.content.Context
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.release_plan.CategorizedTest
import com.dornerio.tbapp.models.release_plan.Category
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeriesResponse
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.SubsectionTestsData
import com.dornerio.tbapp.network.BaseRepository
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The release plan of one exam (a test series, by id and name): one category per section of the
 * series, in the series' order, holding the tests of all its subsections with their dates.
 */
class ExamProvider(
    private val context: Context?,
    private val examId: String?,
    private val examName: String?
) : BaseRepository() {

    private interface ReleasePlanService {
        @GET("api/v2/test-series/{id}")
        suspend fun getTestSeries(@Path("id") testSeriesId: String): TestSeriesResponse

        @GET("api/v2/test-series/{testSeriesId}/sections/{sectionId}/subsections/{subSectionId}/tests")
        suspend fun getSubsectionTests(
            @Path("testSeriesId") testSeriesId: String,
            @Path("sectionId") sectionId: String,
            @Path("subSectionId") subSectionId: String,
            @Query("skip") skip: Int,
            @Query("limit") limit: Int
        ): BaseResponse<SubsectionTestsData>
    }

    private val service: ReleasePlanService by lazy { getRetrofit().create(ReleasePlanService::class.java) }

    fun getExamName(): String = examName.orEmpty()

    /** Loads when subscribed; the caller picks the thread. */
    fun getCategories(): Single<ArrayList<Category>> = Single.fromCallable {
        // runBlocking holds the subscribing thread until every request has finished, and an
        // exception thrown inside becomes the Single's error.
        runBlocking { loadCategories() }
    }

    private suspend fun loadCategories(): ArrayList<Category> {
        val categories = ArrayList<Category>()
        // A null exam id returns an empty list without any request.
        val seriesId = examId ?: return categories
        val sections = service.getTestSeries(seriesId).testSeries.details.sections
        sections.forEachIndexed { index, section ->
            val tests = ArrayList<CategorizedTest>()
            section.subsections.orEmpty().forEach { subsection ->
                val count = subsection.freeTestCount + subsection.paidTestCount
                // Subsections with no tests are never requested.
                if (count > 0) {
                    // Requests run one after another, one per subsection, and a null data or test
                    // list adds nothing.
                    service.getSubsectionTests(seriesId, section.id, subsection.id, 0, count)
                        .data?.tests.orEmpty().forEach {
                            tests.add(
                                CategorizedTest(
                                    context,
                                    it.title,
                                    DateUtils3.parseDate(it.availTill),
                                    DateUtils3.parseDate(it.availFrom)
                                )
                            )
                        }
                }
            }
            // An empty section is left out, but order keeps its index in the full section list, so
            // gaps occur: orders 0 and 2 when section 1 has no tests.
            if (tests.isNotEmpty()) {
                categories.add(Category().apply {
                    name = section.name
                    order = index
                    categorizedTests = tests
                })
            }
        }
        return categories
    }
}
