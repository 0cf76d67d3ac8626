package app.dashboard

import android.content.Context
import android.content.res.Resources
import app.install.DataCallback
import app.network.api.NotificationApi
import com.dornerio.tbapp.models.events.EventGsonTBPass
import com.dornerio.tbapp.models.notification.NotificationCountResponse
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import com.dornerio.tbapp.volley.ProfileApi
import io.reactivex.Observable
import resource.ResourceHelper
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.livePanel.model.TestSeries
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The test series lists of the explore screens: one page of the series suggested for a source
 * (for example the student's enrolled courses), optionally narrowed to a sub-category.
 */
class ExploreTestSeriesRepository(val resources: Resources) : BaseRepository() {

    private class PopularTestSeriesList(val testSeries: List<PopularTestSeries>?)

    private class EnrolledTestSeriesList(val testSeries: List<TestSeries>?)

    private interface ExploreTestSeriesApi {
        @GET("api/v2/test-series/suggested")
        suspend fun getTestSeries(
            @Query("subCategory") subCategory: String,
            @Query("skip") skip: String,
            @Query("limit") limit: String,
            @Query("source") testSource: String
        ): BaseResponse<PopularTestSeriesList?>

        @GET("api/v2/test-series/enrolled")
        suspend fun getEnrolledTests(@Query("skip") skip: String): BaseResponse<EnrolledTestSeriesList?>
    }

    private val api: ExploreTestSeriesApi by lazy { getRetrofit().create(ExploreTestSeriesApi::class.java) }

    /** pageNumber is the offset of the page's first item; an empty page gives an empty list. */
    suspend fun getTestSeries(
        subCategory: String,
        pageNumber: String,
        listLimit: String,
        testSource: String
    ): List<PopularTestSeries> = withContext(ioDispatcher) {
        api.getTestSeries(subCategory, pageNumber, listLimit, testSource).data?.testSeries.orEmpty()
    }

    /** The series the student is enrolled in, from the skip-th on; an empty page gives an empty list. */
    suspend fun getEnrolledTests(skip: String): List<TestSeries> = withContext(ioDispatcher) {
        api.getEnrolledTests(skip).data?.testSeries.orEmpty()
    }

    private val notificationApi: NotificationApi by lazy { getRetrofit().create(NotificationApi::class.java) }

    /** Registers the student for a live test or quiz; type is "liveTest" or the quiz type. */
    fun registerLiveTest(testId: String, type: String): Observable<Any> =
        ResourceHelper(resources).registerTest(testId, type)

    /** The student's unread notification count; null when no student is signed in. */
    suspend fun getNotificationCount(): NotificationCountResponse? {
        val userId = MySharedPreferences.getUserId() ?: return null
        return withContext(ioDispatcher) {
            notificationApi.getNotificationCount(userId, TestBookSelectRepo(resources).isEnabled())
        }
    }

    /**
     * The explore list: the series the student is enrolled in, then the popular series of the
     * student's exam.
     */
    suspend fun getExploreTestSeries(): List<Any> {
        val items = mutableListOf<Any>()
        items.addAll(getEnrolledTests("0"))
        items.addAll(
            getTestSeries(MySharedPreferences.getSelectedExam().orEmpty(), "0", EXPLORE_PAGE_SIZE, "popular")
        )
        return items
    }

    /** The student's test pass, handed to callback and posted on the EventBus by ProfileApi. */
    fun loadTestPassEvent(callback: DataCallback<EventGsonTBPass>, context: Context) {
        ProfileApi().fetchTbPass(context, callback)
    }

    private companion object {
        const val EXPLORE_PAGE_SIZE = "10"
    }
}
