package resource

import android.content.res.Resources
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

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
}
