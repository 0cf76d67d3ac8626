package resource

import android.content.res.Resources
import com.dornerio.tbapp.models.bundles.SectionBundle
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.testSeriesSections.models.Section
import com.dornerio.tbapp.models.testSeriesSections.models.Subsection
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.SectionPageResponse
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.SubsectionTestsData
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The calls a section test card makes itself: registering the student for a live test or a quiz
 * before it starts.
 */
class ResourceHelper(val resources: Resources) : BaseRepository() {

    private interface RegisterService {
        @POST("api/v2/students/module-register")
        fun registerModule(@Body params: HashMap<String, String>): Observable<Any>
    }

    private val service: RegisterService by lazy { getRetrofit().create(RegisterService::class.java) }

    /** type is "liveTest" for a test and the quiz type for a quiz. */
    fun registerTest(testId: String, type: String): Observable<Any> =
        service.registerModule(hashMapOf("mid" to testId, "type" to type))

    /**
     * The info line of a test with sections, once their questions and marks are summed onto it:
     * "25 Questions | 50 Marks | 30 mins" in the app's language.
     */
    fun setSectionDetails(test: TestSeriesSectionTest) {
        val marks = test.totalMark.toDouble()
        val totalMarks = if (marks % 1.0 == 0.0) marks.toLong().toString() else marks.toString()
        test.testInfo = "${test.questionCount} ${resources.getString(R.string.questions)} | " +
            "$totalMarks ${resources.getString(R.string.marks)} | " +
            "${test.duration} ${resources.getString(R.string.mins)}"
    }

    private interface SectionTestsService {
        @GET("api/v2/test-series/{testSeriesId}/sections/{sectionId}/subsections/{subSectionId}/tests")
        suspend fun getSubsectionTests(
            @Path("testSeriesId") testSeriesId: String,
            @Path("sectionId") sectionId: String,
            @Path("subSectionId") subSectionId: String,
            @Query("skip") skip: Int,
            @Query("limit") limit: Int
        ): BaseResponse<SubsectionTestsData>
    }

    private val sectionTestsService: SectionTestsService by lazy {
        getRetrofit().create(SectionTestsService::class.java)
    }

    /** Registers the student for a live test ("liveTest") or a quiz before it starts. */
    fun createLiveTest(testId: String, type: String): Observable<Any> = registerTest(testId, type)

    /**
     * One page of a subsection's tests, from offset on: the tests with their info lines, joined
     * with the series the page loaded (from.testSeries) and their section and subsection, and the
     * subsection they were asked for, so a late answer can be told from the current one.
     */
    suspend fun fetchPage0(
        from: SectionBundle,
        section: Section,
        subSection: Subsection,
        pageNumber: Int,
        offset: Int,
        limit: Int
    ): SectionPageResponse {
        val tests = sectionTestsService.getSubsectionTests(
            from.productId, section.id, subSection.id, offset, limit
        ).data?.tests.orEmpty()
        tests.forEach {
            // A series test's row has no live-test button: -1 to the holder (Gson leaves the
            // model's default unset).
            it.cta = -1
            setSectionDetails(it)
            // Its row's taps read the series (details, pricing, the student's access) and where
            // the test stands in it; the server's test names its series by id and name alone.
            from.testSeries?.let { series -> it.testSeries = series }
            it.testSection = section.name
            it.testSubSection = subSection.name
        }
        return SectionPageResponse(tests, pageNumber, ArrayList<Any>(tests), subSection)
    }

    /** The first page again, to refresh the one already shown. */
    suspend fun fetchPage0Again(
        from: SectionBundle,
        section: Section,
        subSection: Subsection,
        pageNumber: Int,
        offset: Int,
        limit: Int
    ): SectionPageResponse = fetchPage0(from, section, subSection, pageNumber, offset, limit)

    /** A later page; a page number past the last page (totalPage pages) asks for nothing. */
    suspend fun fetchPage(
        from: SectionBundle,
        section: Section,
        subSection: Subsection,
        pageNumber: Int,
        offset: Int,
        limit: Int,
        totalPage: Int
    ): SectionPageResponse {
        if (totalPage in 1..pageNumber) {
            return SectionPageResponse(emptyList(), pageNumber, ArrayList(), subSection)
        }
        return fetchPage0(from, section, subSection, pageNumber, offset, limit)
    }
}
