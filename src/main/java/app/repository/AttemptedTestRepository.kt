package app.repository

import android.content.res.Resources
import app.live.lesson.SectionTestHelper
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The live tests the student has attempted, a page of ten at a time, as the test rows that the
 * attempted-tests list shows.
 */
class AttemptedTestRepository(private val resources: Resources) : BaseRepository() {

    private interface AttemptedLiveTestsApi {
        @GET("api/v2/live-panel/attempted")
        suspend fun getAttemptedLiveTests(
            @Query("__projection") projection: String,
            @Query("skip") skip: Long,
            @Query("limit") limit: Int = 10,
            @Query("includeSectionTests") includeSectionTests: Boolean? = null,
            @Query("targetId") targetId: String? = null,
            @Query("goalId") goalId: String? = null
        ): BaseResponse<List<TestSeriesSectionTest>?>
    }

    private val api: AttemptedLiveTestsApi by lazy { getRetrofit().create(AttemptedLiveTestsApi::class.java) }

    /** The tests of the pages asked for so far, from offset 0 (which starts them again). */
    private val loaded = mutableListOf<TestSeriesSectionTest>()

    /**
     * The tests up to the page that starts at the given offset: the attempted live tests screen
     * shows what it is given in place of its list, so a page is added to those before it (an empty
     * page leaves them as they were).
     */
    suspend fun getJallaRix(offset: Long): List<TestSeriesSectionTest> = withContext(ioDispatcher) {
        val page = rows(api.getAttemptedLiveTests("", offset))
        if (offset == 0L) loaded.clear()
        loaded.addAll(page)
        loaded.toList()
    }

    /** The page at the given offset, with the section tests when asked, for one target. */
    suspend fun getJallaRix(offset: Long, includeSectionTests: Boolean, targetId: String): List<TestSeriesSectionTest> =
        withContext(ioDispatcher) {
            rows(api.getAttemptedLiveTests("", offset, includeSectionTests = includeSectionTests, targetId = targetId))
        }

    /** The page at the given offset of the tests attempted under one goal. */
    suspend fun getJallaRixByGoalId(offset: Long, goalId: String): List<TestSeriesSectionTest> = withContext(ioDispatcher) {
        rows(api.getAttemptedLiveTests("", offset, goalId = goalId))
    }

    /** A page's tests as attempted-test cards: timed by the server's time, with their button and info line. */
    private fun rows(page: BaseResponse<List<TestSeriesSectionTest>?>): List<TestSeriesSectionTest> =
        page.data.orEmpty().onEach { test ->
            test.curTime = page.curTime.orEmpty()
            SectionTestHelper.updateTest(test)
            SectionTestHelper.setAttemptedDetails(test)
        }
}
