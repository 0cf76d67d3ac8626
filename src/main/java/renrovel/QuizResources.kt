package renrovel

import android.content.res.Resources
import com.dornerio.tbapp.android.ui.activities.stateHandling.models.response.quiz.QuizResponseData
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R
import io.reactivex.Observable
import kotlinx.coroutines.withContext
import resource.ResourceHelper
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A live quiz's (or live test's) page: its details with the button and window worked out against
 * the server time, and the registration for it. The texts come from the given resources.
 */
class QuizResources(private val resources: Resources) : BaseRepository() {

    private interface LiveQuizApi {
        @GET("api/v2/live-panel/{testId}")
        suspend fun getLiveQuizDetails(
            @Path("testId") testId: String,
            @Query("isQuiz") isQuiz: Boolean
        ): LiveQuizzesResponse
    }

    private val api: LiveQuizApi by lazy { getRetrofit().create(LiveQuizApi::class.java) }
    private val registration by lazy { ResourceHelper(resources) }

    suspend fun fetchQuizDetails(testId: String, isQuiz: Boolean): LiveQuizzesResponse = withContext(ioDispatcher) {
        val response = api.getLiveQuizDetails(testId, isQuiz)
        applyStatus(response.payload.data, response.curTime, isQuiz)
        response
    }

    /** A quiz registers as "renroVel", a live test as "liveTest". */
    fun register(testId: String, isQuiz: Boolean): Observable<Any> =
        registration.registerTest(testId, if (isQuiz) "renroVel" else "liveTest")

    /**
     * Before the start: register (or registered); while it runs: start, or the result once
     * attempted; after the end: the result (or its status until the analysis is out) once
     * attempted, else over. The window shows as its start before it starts and its end after.
     */
    private fun applyStatus(data: QuizResponseData, curTime: String?, isQuiz: Boolean) {
        val now = DateUtils3.parseServerTime(curTime)
        val start = DateUtils3.parseServerTime(data.testDetails.startTime)
        val end = DateUtils3.parseServerTime(data.testDetails.endTime)
        val result = if (data.isAnalysisGenerated) R.string.view_results else R.string.check_status
        data.cta = when {
            now.before(start) -> if (data.isRegistered) R.string.registered else R.string.register
            now.before(end) -> if (data.isAttempted) result else R.string.start_test
            data.isAttempted -> result
            isQuiz -> R.string.quiz_over
            else -> R.string.test_over
        }
        data.dateToShow = if (now.before(start)) {
            resources.getString(R.string.exam_quiz_starts_at, DateUtils3.formatDate(start, DATE_PATTERN))
        } else {
            resources.getString(R.string.exam_quiz_ends_at, DateUtils3.formatDate(end, DATE_PATTERN))
        }
    }

    companion object {
        private const val DATE_PATTERN = "dd MMM, hh:mm a"
    }
}
