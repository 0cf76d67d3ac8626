package app.dashboard

import android.content.res.Resources
import app.network.api.CourseApi4
import app.network.api.GoalApi
import app.network.api.UserApi
import com.dornerio.tbapp.models.dashboard.examsCovered.CoveredExamsResponse
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.ContinueChapterResponse
import com.dornerio.tbapp.models.galveVan.response.RecentChapterPracticeResponse
import com.dornerio.tbapp.models.ralneRa.childInfo.ChildPage
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import com.dornerio.tbapp.payment.BasePaymentService
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The dashboard's calls: the student's own record (referral link, FCM id, pass fields), the slug
 * details, the entity counts, the goal's recent classes and faculty, the study tab's chapters to
 * continue, the select classes and an exam's child pages. The call classes beside it (…Call) each
 * make one of them. repoKey names the screen that built the repository (null for the dashboard).
 */
class DashboardRepository(
    val repoKey: String?,
    val resources: Resources
) : BaseRepository() {

    constructor(resources: Resources) : this(null, resources)

    /** The student record's calls the dashboard makes. */
    interface UserService {
        @PUT("/api/v1/students/me")
        suspend fun updateRefLink(@Query("refLink") refLink: String)

        @GET("/api/v2/students/me/classes")
        suspend fun getSelectData(@Query("__projection") projection: String): MyClassesResponse
    }

    /** The study tab's chapters that the dashboard's notification cards offer. */
    interface GoalNotificationService {
        @GET("/api/v2/study-tab/chapters/continue")
        suspend fun getContinueChapters(
            @Query("subjectId") subjectId: String?,
            @Query("groupId") groupId: String?,
            @Query("type") type: String,
            @Query("goalId") goalId: String,
            @Query("skip") skip: Int,
            @Query("limit") limit: Int
        ): BaseResponse<ContinueChapterResponse>

        @GET("/api/v2/study-tab/practice/recent")
        suspend fun getRecentChapterPractice(
            @Query("practiceType") practiceType: String,
            @Query("groupId") groupId: String?
        ): BaseResponse<RecentChapterPracticeResponse>
    }

    private class ChildPageResponse(
        @SerializedName("success") val success: Boolean?,
        @SerializedName("data") val data: ChildPage?
    )

    private interface ExamPageApi {
        @GET("api/v1/exam-pages/{examSlug}")
        suspend fun getExamPage(@Path("examSlug") examSlug: String): ChildPageResponse

        @GET("api/v1/exam-pages/{examId}/child-pages/{childId}")
        suspend fun getChildPage(
            @Path("examId") examId: String,
            @Path("childId") childId: String
        ): ChildPageResponse
    }

    /** An exam's information page and its child pages. */
    class ExamPageRepository(retrofit: Retrofit) {
        private val api: ExamPageApi = retrofit.create(ExamPageApi::class.java)

        /** Null when the server has no such page. */
        suspend fun getChildPage(examId: String, childId: String): ChildPage? =
            api.getChildPage(examId, childId).data

        suspend fun getExamPage(examSlug: String): ChildPage? = api.getExamPage(examSlug).data
    }

    /**
     * The student's select classes. The last answer is kept, and handed out again unless the
     * request asks for fresh data.
     */
    val userService: UserService by lazy { getRetrofit().create(UserService::class.java) }
    val dashboardService: UserApi by lazy { getRetrofit().create(UserApi::class.java) }
    val goalDashboardService: UserApi get() = dashboardService
    val goalNotificationService: GoalNotificationService? by lazy {
        getRetrofit().create(GoalNotificationService::class.java)
    }
    val superCommonService: GoalApi by lazy { getRetrofit().create(GoalApi::class.java) }
    val zennoNixRepository: TestBookSelectRepo by lazy { TestBookSelectRepo(resources) }
    val examPageRepository: ExamPageRepository by lazy { ExamPageRepository(getRetrofit()) }
    val basePaymentService: BasePaymentService by lazy { getRetrofit().create(BasePaymentService::class.java) }
    private val courseService: CourseApi4 by lazy { getRetrofit().create(CourseApi4::class.java) }

    /** The fields of the student's classes that the select cards read. */
    fun getClassesFieldsQuery(): String = "{\"classes\":{\"_id\":1,\"titles\":1}}"

    /** The student fields the pass and goal cards read. */
    fun getGoalFieldsQuery(): String = "{\"currentGoal\":1,\"goalSubsData\":1,\"globalPassExpiry\":1,\"passes\":1}"

    /** Every exam that the passes cover. */
    suspend fun getCoveredExams(): CoveredExamsResponse = courseService.getExamsCovered(true)

    class PostRefLinkCoroutine(private val repository: DashboardRepository,
                               private val refLink: String) {
        /**
         * Each call sends the same refLink fixed at construction.
         */
        suspend fun invoke(scope: CoroutineScope) {
            repository.userService.updateRefLink(refLink)
        }
    }
}
