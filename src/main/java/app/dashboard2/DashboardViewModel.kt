/*
 * Backs the dashboard screens with one ViewModel. Each load method starts a coroutine in
 * viewModelScope, calls a Retrofit service, a repository or the local database, and writes the
 * outcome into a LiveData that the screens observe, most often as a RequestResult of Loading,
 * Success or Error. The Retrofit services are built lazily from NetworkModule's Retrofit on first
 * use. MySharedPreferences is the shared state: the loaders read the user id, primary goal,
 * selected exam and pass from it, and the profile, referral, theme and token methods write to it.
 * reloadAll starts many of the loaders at once with no order among their results, while the doubts
 * list keeps its own paging state, guarded by a generation counter so that a refresh drops replies
 * from the run before it.
 */
package app.dashboard2

import android.app.Activity
import android.content.Context
import analytics.payment.LessonEventData
import app.allcourses.EnrolledClassClickListener
import app.cyrolia.CyroLiaRepo
import app.cyrolia.SavedItemsMapper
import app.galvevan.repository.ChapterRepository
import app.dashboard.CoursesTabRepo
import app.dashboard.ExploreTestSeriesRepository
import app.model.TitledOption
import app.network.api.DoubtApi
import app.network.api.NotificationApi
import app.network.api.ReferralApi
import app.network.api.SavedItemsApi
import app.network.api.StudentApi
import app.passes.PassNoticeHelper
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonReminderEvent
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.bralara.norveRa.NorveRaLiveCoachingCardData
import com.dornerio.tbapp.models.bralara.recentlyViewed.RecentlyViewedItemsList
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import com.dornerio.tbapp.models.dashboard.LoopingPagerPosition
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.models.galveVan.components.SimpleCardComponent
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroupModel
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.misc.LiveEntityCount
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.models.norraRio.api.savedItems.SavedEntityData
import com.dornerio.tbapp.models.savedItems.SavedItemData
import com.dornerio.tbapp.models.savedItems.SavedItemSubTitle
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTests
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData
import com.dornerio.tbapp.repo.repositories.AppBannerRepository
import com.dornerio.tbapp.repo.repositories.CategoryRepository
import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.DashboardRepository
import app.live.lesson.SingleLiveEvent
import app.network.api.GoalApi
import app.network.api.UserApi
import app.network.api.VelviRaApi
import app.profile.edit.EditProfileService
import com.dornerio.tbapp.models.bralara.norveRa.NorveRaMapResponse
import com.dornerio.tbapp.models.exam.examScreen.EventBusTargetModel
import com.dornerio.tbapp.network.NetworkModule
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.BaseRepository
import com.dornerio.tbapp.repo.repositories.StudentsRepo
import com.dornerio.tbapp.repo.repositories.TargetRepository
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The dashboard's shared model: the deep-link look-ups of the router, the student's targets, the
 * profile card's edits, the referral details and the hamburger menu's result. One instance per
 * activity (DashboardViewModelProvider); the screens observe its LiveData.
 */
class DashboardViewModel(
    val repository: DashboardRepository,
    val application: Application
) : ViewModel(), EnrolledClassClickListener, app.network.api.MasterclassItemListener {

    /** Adds and removes the student's exams through the targets repository. */
    class TargetService(private val targetRepository: TargetRepository = TargetRepository()) {
        /**
         * The repository takes a list, so the single id is wrapped in one; nothing is caught here,
         * so a failed request throws into the caller's coroutine.
         */
        suspend fun addExam(targetId: String) {
            targetRepository.postTargets(arrayListOf(targetId))
        }

        /**
         * The mirror of addExam through deleteTargets; failures also reach the caller.
         */
        suspend fun removeExam(targetId: String) {
            targetRepository.deleteTargets(arrayListOf(targetId))
        }
    }

    /** Whether the exam page of a slug pair exists and whether its language has run out. */
    private class ExamPageLinkResponse(
        @SerializedName("success") val success: Boolean?,
        @SerializedName("data") val data: ExamPageLink?
    )

    /**
     * Only these two fields are read. A null id means there is no page, and the language flag is
     * consulted only once an id is present.
     */
    private class ExamPageLink(
        @SerializedName("_id") val id: String?,
        @SerializedName("isLanguageExpired") val isLanguageExpired: Boolean?
    )

    /**
     * Created lazily as examPageApi. The parent slug fills the path, while the child slug and the
     * language always go as query values, even when they are empty strings.
     */
    private interface ExamPageApi {
        @GET("api/v1/exam-pages/{parentSlug}")
        suspend fun getExamPage(
            @Path("parentSlug") parentSlug: String,
            @Query("childSlug") childSlug: String,
            @Query("language") language: String
        ): ExamPageLinkResponse
    }

    /**
     * Public, so screens can call addExam and removeExam directly; it is built once with its
     * default TargetRepository.
     */
    val targetService = TargetService()
    private val studentsRepo = StudentsRepo()
    /**
     * Serves both the slug look-up in fetchTestSeries and the subscribed series in loadMockTests.
     */
    private val testSeriesRepo = BaseRepository()

    /**
     * This is a getter, not a stored value. Each lazy service below reads NetworkModule's Retrofit
     * at its own first use and keeps the service it created from then on.
     */
    private val retrofit get() = NetworkModule.instance.getRetrofit()
    private val courseApi: VelviRaApi by lazy { retrofit.create(VelviRaApi::class.java) }
    private val userApi: UserApi by lazy { retrofit.create(UserApi::class.java) }
    private val profileService: EditProfileService by lazy { retrofit.create(EditProfileService::class.java) }
    private val examPageApi: ExamPageApi by lazy { retrofit.create(ExamPageApi::class.java) }
    private val goalApi: GoalApi by lazy { retrofit.create(GoalApi::class.java) }

    /**
     * When it holds a value, onTargetEvent re-sends it through targetEvent once the target change
     * has run.
     */
    val enrollResult = MutableLiveData<RequestResult<Any>>()
    val hamburgerResult = MutableLiveData<RequestResult<Any>>()
    val studentTargetsResult = MutableLiveData<RequestResult<Any>>()
    val targetEvent = SingleLiveEvent<RequestResult<Any>>()
    /**
     * Only ever set to true in this class, by refresh and refreshTargetCourses; observers react to
     * each assignment, not to a change of value.
     */
    val refreshState = MutableLiveData<Boolean>()
    /**
     * Set by saveExam from its show flag, with null counting as false.
     */
    val editProfileState = MutableLiveData<Boolean>()

    /**
     * Filled by loadNorveRaMap and exposed through both getNorveRaMap and getNorveRaMapResult, so
     * both getters observe the same data.
     */
    private val norveRaMap = MutableLiveData<RequestResult<NorveRaMapResponse>>()
    /**
     * The two navigation orders are filled by separate requests in loadComponentSequence, so one
     * can fail while the other succeeds.
     */
    private val homePageOrder = MutableLiveData<RequestResult<Any>>()
    private val bottomNavigationOrder = MutableLiveData<RequestResult<Any>>()
    /**
     * Written only by openDeepLink, with the parsed Uri as the Success value.
     */
    private val actionResult = SingleLiveEvent<RequestResult<Any>>()
    /**
     * Always receives the same value as editProfileState in saveExam.
     */
    private val featureFlags = MutableLiveData<Boolean>()
    /**
     * True after loadExamTabs and false after loadDashboardTabs; no request is involved.
     */
    private val flagState = MutableLiveData<Boolean>()

    /**
     * Carries fetchCourse's states: Loading tagged with the course id, then Success with the
     * product id or Error.
     */
    private val requestResult = ListLiveDataInitializer()
    private val prefixResult = SingleLiveEvent<String?>()
    /**
     * Written once per fetchDeepLink call, after the look-up finishes or fails, with the codes 0,
     * 1 or 2.
     */
    private val deepLinkIsLanguageExpired = SingleLiveEvent<Int>()

    /**
     * The profile card's results; the getters below hand these out as mutable LiveData, so the
     * views may write to them as well as observe them.
     */
    private val dobResult = ResultLiveDataInitializer()
    private val mobileResult = SecondResultLiveDataInitializer()
    private val pincodeResult = MutableLiveData<RequestResult<Any>>()
    private val editState = MutableLiveData<Boolean>()
    private val dismissState = MutableLiveData<Boolean>()
    private val mobile = MutableLiveData<Any>()
    private val pincode = MutableLiveData<Any>()

    /**
     * Empty until a screen calls setSelectedCategoryId; the class itself never reads it.
     */
    private var selectedCategoryId = ""
    private var dashboardTab = ""
    /**
     * The referral arguments built by saveReferralDetails; getReferralBundle hands out copies,
     * never this instance.
     */
    private val referralDetails = Bundle()

    fun requestResult(): LiveData<RequestResult<Any>> = requestResult

    fun prefixResult(): LiveData<String?> = prefixResult

    fun getDeepLinkIsLanguageExpired(): LiveData<Int> = deepLinkIsLanguageExpired

    /**
     * Looks the product up and hands its id on through requestResult; a failed look-up reports
     * the error.
     */
    fun fetchCourse(courseId: String, productId: String) {
        // Loading is tagged with courseId, but the request itself uses productId; the observer
        // receives the product's id on success.
        requestResult.value = RequestResult.Loading(courseId)
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so each LiveData write in this class
                // happens on the main thread and the work is cancelled when the ViewModel is
                // cleared.
                val course = courseApi.getCourseBasic(productId, false, "")
                requestResult.value = RequestResult.Success(course.data.product.id)
            } catch (e: Exception) {
                requestResult.value = RequestResult.Error(e)
            }
        }
    }

    /** Resolves a test series slug to its id; null when the series can't be loaded. */
    fun fetchTestSeries(prefix: String) {
        viewModelScope.launch {
            // The safe-call chain turns a missing response or any missing level into null, and
            // that null still reaches the observer.
            val response = testSeriesRepo.getTestSeriesAsync(prefix).await()
            prefixResult.value = response?.testSeries?.details?.id
        }
    }

    /**
     * 1 when the exam page exists in the student's language, 2 when its language has run out, 0
     * when there is no such page or the look-up fails.
     */
    fun fetchDeepLink(parentSlug: String, childSlug: String?) {
        viewModelScope.launch {
            val status = try {
                // The student's language comes from preferences and is sent as an empty string
                // when none is stored.
                val page = examPageApi.getExamPage(
                    parentSlug,
                    childSlug.orEmpty(),
                    MySharedPreferences.getLanguage().orEmpty()
                ).data
                // The id is checked first, so page is known to be non-null in the next branch. For
                // example, an id of "x" with isLanguageExpired null gives 1, and the same id with
                // true gives 2.
                when {
                    page?.id == null -> 0
                    page.isLanguageExpired == true -> 2
                    else -> 1
                }
            } catch (e: Exception) {
                // A failed request gives the same 0 as a missing page, so observers can't tell the
                // two apart.
                0
            }
            // Assigned after the try, so each call emits exactly one status.
            deepLinkIsLanguageExpired.value = status
        }
    }

    fun onTargetEvent(model: EventBusTargetModel) {
        viewModelScope.launch {
            addOrDeleteStudentTarget(model)
            // Runs only after addOrDeleteStudentTarget has returned inside the same coroutine, and
            // forwards the latest enrollResult only when it isn't null.
            enrollResult.value?.let { targetEvent.value = it }
        }
    }

    /** After a course target changes, the dashboard reloads its lists. */
    fun refreshTargetCourses(targetId: String, addOrRemoveExam: Int) {
        refreshState.value = true
    }

    /** Loads the student's targets again so the exams row shows the change. */
    fun refreshTargetExams(targetId: String, addOrRemoveExam: Int) {
        // Loading is tagged with the target id; loadSearchSuggestions passes an empty id here.
        studentTargetsResult.value = RequestResult.Loading(targetId)
        viewModelScope.launch {
            try {
                // The response object is passed through as it is; observers unpack it.
                studentTargetsResult.value =
                    RequestResult.Success(studentsRepo.getStudentTargetsResponse())
            } catch (e: Exception) {
                studentTargetsResult.value = RequestResult.Error(e)
            }
        }
    }

    fun dobResult(): MutableLiveData<RequestResult<Any>> = dobResult

    fun mobileResult(): MutableLiveData<RequestResult<Any>> = mobileResult

    fun pincodeResult(): MutableLiveData<RequestResult<Any>> = pincodeResult

    fun editState(): MutableLiveData<Boolean> = editState

    fun dismissState(): MutableLiveData<Boolean> = dismissState

    fun mobile(): MutableLiveData<Any> = mobile

    fun pincode(): MutableLiveData<Any> = pincode

    fun saveDob(dob: String) {
        viewModelScope.launch {
            try {
                // The preference is written only after updateDob returns without throwing, so a
                // failed request leaves the stored date unchanged. A null response makes the
                // Success carry the input instead.
                val response = profileService.updateDob(dob)
                MySharedPreferences.setDob(dob)
                dobResult.value = RequestResult.Success(response ?: dob)
            } catch (e: Exception) {
                dobResult.value = RequestResult.Error(e)
            }
        }
    }

    fun saveMobile(input: String) {
        viewModelScope.launch {
            try {
                // Same order as saveDob: server first, then preferences, with the input as the
                // fallback Success value.
                val response = profileService.updateMobile(input)
                MySharedPreferences.setMobile(input)
                mobileResult.value = RequestResult.Success(response ?: input)
            } catch (e: Exception) {
                mobileResult.value = RequestResult.Error(e)
            }
        }
    }

    fun savePincode(input: String) {
        viewModelScope.launch {
            try {
                // Same order as saveDob, through updatePin and the stored pincode.
                val response = profileService.updatePin(input)
                MySharedPreferences.setPincode(input)
                pincodeResult.value = RequestResult.Success(response ?: input)
            } catch (e: Exception) {
                pincodeResult.value = RequestResult.Error(e)
            }
        }
    }

    fun getSelectedCategoryId(): String = selectedCategoryId

    fun setSelectedCategoryId(categoryId: String) {
        selectedCategoryId = categoryId
    }

    fun setDashboardTab(tab: String) {
        dashboardTab = tab
    }

    fun getDashboardTab(): String = dashboardTab

    fun saveExam(selectedExam: String?, lastAttemptedExam: String?, show: Boolean?) {
        // A null or empty exam stores nothing and leaves both flags as they were.
        if (selectedExam.isNullOrEmpty()) return
        MySharedPreferences.setSelectedExam(selectedExam)
        // The last attempted exam is stored under the selected exam, and only when it is
        // non-empty.
        if (!lastAttemptedExam.isNullOrEmpty()) {
            MySharedPreferences.setLastAttemptedExam(selectedExam, lastAttemptedExam)
        }
        // show == true maps a null show to false for both flags.
        editProfileState.value = show == true
        featureFlags.value = show == true
    }

    fun onFcmTokenReceived(token: String) {
        // Only a token that differs from the stored one is sent. Receiving the same token twice
        // makes one request at most, once the first has succeeded.
        if (token != MySharedPreferences.getFcmRegisterId()) {
            updateFcmId(token)
        }
    }

    /** Sends the token to the server and keeps it once the server has it. */
    fun updateFcmId(token: String) {
        viewModelScope.launch {
            try {
                userApi.updateFcmId(token)
                // Stored only after the server call returns, so a failed upload leaves the old id
                // and the same token is tried again on the next onFcmTokenReceived.
                MySharedPreferences.setFcmRegisterId(token)
            } catch (e: Exception) {
                // Failures are only printed; no LiveData reports them.
                e.printStackTrace()
            }
        }
    }

    fun hasPurchasedPass(): Boolean = MySharedPreferences.hasActiveTbPass()

    /** True when any of the comma-separated course ids is among the student's courses. */
    fun isEnrolledInCourse(courseIds: String?): Boolean {
        // Splits on commas, trims, and drops blanks. For example, " a, ,b" gives ["a", "b"], and a
        // null input gives an empty list and therefore false.
        val ids = courseIds.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        // The union of the stored enrolled ids and the student's enrollment course ids goes into a
        // fresh HashSet, so preferences are not modified and each membership check is a hash
        // look-up.
        val enrolled = HashSet<String>(MySharedPreferences.getSelectCoursesEnrolled().orEmpty())
        // Null enrollments, null courses and null ids are skipped.
        MySharedPreferences.getStudent()?.enrollments?.forEach { enrollment ->
            enrollment?.course?.id?.let { enrolled.add(it) }
        }
        return ids.any { it in enrolled }
    }

    fun saveReferralCode(referralCode: String?) {
        // A null code is stored as an empty string.
        MySharedPreferences.setReferredFriendsCode(referralCode.orEmpty())
    }

    fun saveReferralDetails(
        courseId: String?,
        courseName: String?,
        discountPercentage: String?,
        friendsName: String?,
        friendsCode: String?
    ) {
        // Four of the five values go to preferences; the friend's code goes only into the bundle,
        // and saveReferralCode stores it. Nulls become empty strings.
        MySharedPreferences.setReferredCourseId(courseId.orEmpty())
        MySharedPreferences.setReferredCourseName(courseName.orEmpty())
        MySharedPreferences.setReferredDiscountPercentage(discountPercentage.orEmpty())
        MySharedPreferences.setReferredFriendsName(friendsName.orEmpty())
        // Each call overwrites the same keys, so the bundle holds the latest referral only.
        referralDetails.putString("course_id", courseId.orEmpty())
        referralDetails.putString("course_name", courseName.orEmpty())
        referralDetails.putString("discount_percentage", discountPercentage.orEmpty())
        referralDetails.putString("friends_name", friendsName.orEmpty())
        referralDetails.putString("friends_code", friendsCode.orEmpty())
    }

    /** True once the invite popup has been shown; the invite links show it only while this is false. */
    fun hasPendingBundle(): Boolean = MySharedPreferences.isReferredInvitedPopupShown()

    /** The invite dialog's arguments; a pass referral carries no course. */
    fun getReferralBundle(isCourseReferral: Boolean): Bundle {
        // Bundle's copy constructor copies the mappings, so the removals below leave
        // referralDetails intact for the next call.
        val bundle = Bundle(referralDetails)
        // For a pass referral, the copy keeps the discount and the friend's name and code but
        // drops both course keys.
        if (!isCourseReferral) {
            bundle.remove("course_id")
            bundle.remove("course_name")
        }
        return bundle
    }

    fun onReferralDialogShown() {
        // Once set, hasPendingBundle returns true from then on in the code shown here.
        MySharedPreferences.setReferredInvitedPopupShown(true)
    }

    fun getNorveRaMap(): LiveData<RequestResult<NorveRaMapResponse>> = norveRaMap

    /** Saves the theme the student picked and applies it to the whole app. */
    fun applyThemeChange(activity: Activity, screenName: String, isDarkTheme: Boolean) {
        // Preferences are written before the mode change, which AppCompat applies to every
        // activity and can recreate the running ones.
        MySharedPreferences.setTheme(if (isDarkTheme) DARK_THEME else LIGHT_THEME)
        MySharedPreferences.setManuallyThemeChanged(true)
        AppCompatDelegate.setDefaultNightMode(
            if (isDarkTheme) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    /** Loads the hamburger menu and the student's goal map again. */
    fun reloadData() {
        // The two requests run independently and report through hamburgerResult and norveRaMap.
        loadHamburgerData()
        loadNorveRaMap()
    }

    fun loadHomeData() {
        reloadData()
    }

    /** Reloads the dashboard's data, then tells the screens to refresh. */
    fun refresh() {
        // The refresh signal is raised at once, before the reloaded data arrives.
        reloadData()
        refreshState.value = true
    }

    fun refreshData() {
        refresh()
    }

    private fun loadHamburgerData() {
        // Loading carries a throwaway Any() as its tag, since this request has no id.
        hamburgerResult.value = RequestResult.Loading(Any())
        viewModelScope.launch {
            try {
                // blockingGet blocks its thread, so it runs on Dispatchers.IO and the main thread
                // resumes afterwards to write the result.
                val response = withContext(Dispatchers.IO) { userApi.getHamburgerMenu().blockingGet() }
                val body = response.body()
                // A non-2xx status and an empty body both become an HttpException built from the
                // response.
                if (response.isSuccessful && body != null) {
                    hamburgerResult.value = RequestResult.Success(body)
                } else {
                    hamburgerResult.value = RequestResult.Error(HttpException(response))
                }
            } catch (e: Exception) {
                hamburgerResult.value = RequestResult.Error(e)
            }
        }
    }

    private fun loadNorveRaMap() {
        viewModelScope.launch {
            try {
                // On success, the observer then loads the primary goal's pitch (see
                // loadDefaultNorveRa).
                norveRaMap.value = RequestResult.Success(goalApi.getNorveRaMap())
            } catch (e: Exception) {
                norveRaMap.value = RequestResult.Error(e)
            }
        }
    }

    fun getEnrollmentData(): LiveData<RequestResult<Any>> = enrollResult

    fun getActionResult(): LiveData<RequestResult<Any>> = actionResult

    fun getFeatureFlags(): LiveData<Boolean> = featureFlags

    fun getFlagState(): LiveData<Boolean> = flagState

    fun getHomePageOrder(): LiveData<RequestResult<Any>> = homePageOrder

    fun getBottomNavigationOrder(): LiveData<RequestResult<Any>> = bottomNavigationOrder

    /** Hands the link on to the screen as the action to open. */
    fun openDeepLink(deepLink: String) {
        // Uri.parse doesn't validate its input, so a malformed link still reaches the observer as
        // a Success.
        actionResult.value = RequestResult.Success(Uri.parse(deepLink))
    }

    /** The server's order of the home page's sections and of the bottom bar's tabs. */
    fun loadNavigationData() {
        // Both sequences are requested in parallel, each into its own LiveData.
        loadComponentSequence(HOME_PAGE, homePageOrder)
        loadComponentSequence(BOTTOM_NAVIGATION, bottomNavigationOrder)
    }

    /** The exam tabs: the primary tabs show. */
    fun loadExamTabs() {
        flagState.value = true
    }

    /** The dashboard's own tabs, without the exam tabs. */
    fun loadDashboardTabs() {
        flagState.value = false
    }

    /** The visible components of the page type, by ascending weight. */
    private fun loadComponentSequence(type: String, result: MutableLiveData<RequestResult<Any>>) {
        viewModelScope.launch {
            try {
                val response = goalApi.getPageComponentSequence(type)
                // The response may list several parent components; only the first whose type
                // matches the requested page type is used. If none matches, the result is an empty
                // list reported as Success, not an error.
                val parent = response.data.parentComponents?.firstOrNull { it.type == type }
                val components = parent?.componentSequences.orEmpty()
                    .filterNot { it.isHidden }
                    .sortedBy { it.weight }
                result.value = RequestResult.Success(components)
            } catch (e: Exception) {
                result.value = RequestResult.Error(e)
            }
        }
    }

    companion object {
        /**
         * The values stored as the theme preference by applyThemeChange.
         */
        private const val LIGHT_THEME = 0
        private const val DARK_THEME = 1
        /**
         * The page types sent to getPageComponentSequence and matched against each parent
         * component's type.
         */
        private const val HOME_PAGE = "homePage"
        private const val BOTTOM_NAVIGATION = "bottomNavigation"
        /**
         * The type strings passed to the chapter, test series and referral requests below.
         */
        private const val RECENT = "recent"
        private const val CONTINUE = "continue"
        private const val PRACTICE = "chapter"
        private const val POPULAR = "popular"
        private const val DASHBOARD = "dashboard"
        /**
         * The page size for chapters, popular test series and the doubts pages; in loadMore, a
         * page shorter than this ends the paging.
         */
        private const val PAGE_SIZE = 10
        /**
         * The most classes passed to buildLiveCoachingCard.
         */
        private const val MAX_CLASSES = 4
    }

    /** The masterclass categories of the student's goal and the lessons of one of them. */
    private interface MasterclassGroupApi {
        /**
         * Takes the goal id as a query value; loadUpcomingClasses may send it empty.
         */
        @GET("api/v1/mclass-super-groups")
        suspend fun getSuperGroups(@Query("goalId") goalId: String): MCSuperGroupModel

        /**
         * Both the group id and the forYou flag go as query values on each request.
         */
        @GET("api/v1/mclass-super-groups/lessons")
        suspend fun getGroupLessons(
            @Query("superGroupId") superGroupId: String,
            @Query("forYou") forYou: Boolean
        ): LessonsModel
    }

    /**
     * A getter, so each use reads the repository's current zennoNixRepository.
     */
    private val selectRepo get() = repository.zennoNixRepository
    private val masterclassGroupApi: MasterclassGroupApi by lazy { retrofit.create(MasterclassGroupApi::class.java) }
    private val studentApi: StudentApi by lazy { retrofit.create(StudentApi::class.java) }
    private val notificationApi: NotificationApi by lazy { retrofit.create(NotificationApi::class.java) }
    private val savedItemsApi: SavedItemsApi by lazy { retrofit.create(SavedItemsApi::class.java) }
    private val referralApi: ReferralApi by lazy { retrofit.create(ReferralApi::class.java) }
    private val doubtApi: DoubtApi by lazy { retrofit.create(DoubtApi::class.java) }
    private val appBannerRepository by lazy { AppBannerRepository() }
    /**
     * These helpers are built from repository.resources on first use and reused afterwards.
     */
    private val cyroLiaRepo by lazy { CyroLiaRepo(repository.resources) }
    private val savedItemsMapper by lazy { SavedItemsMapper(repository.resources) }
    private val practiceFormatter by lazy { ChapterRepository(repository.resources) }
    private val exploreTestSeriesRepository by lazy { ExploreTestSeriesRepository(resources = repository.resources) }
    /**
     * Null until setCategoryRepository is called.
     */
    private var categoryRepository: CategoryRepository? = null

    /**
     * The pass state last read by loadHeaderData; onDashboardResumed compares it with the stored
     * pass state.
     */
    val adapterFlag = MutableLiveData<Boolean>()
    val cardList = MutableLiveData<List<Any>>()
    val appBanner = MutableLiveData<Any>()
    val norveRaData = MutableLiveData<RequestResult<Any>>()
    val norveRaLiveCoaching = MutableLiveData<Any>()
    val liveCoachingCard = MutableLiveData<LiveCoachingCardData>()
    val todoList = MutableLiveData<List<Any>>()
    /**
     * Holds either no items or a single pass notice.
     */
    val testPassNotice = MutableLiveData<ArrayList<Any>>()
    val addMoreDaysEvent = SingleLiveEvent<TestPassNoticeItem>()
    val renewPassEvent = SingleLiveEvent<TestPassNoticeItem>()
    /**
     * Falls back to 0 when the database read fails.
     */
    val downloadCount = MutableLiveData<Int>()
    val enrolledTests = MutableLiveData<List<EnrolledTests>>()
    val categoryList = MutableLiveData<List<MCSuperGroup>>()
    val selectedMcGroup = MutableLiveData<MCSuperGroup>()
    val studyCards = MutableLiveData<List<Any>>()
    /**
     * loadHeaderData's companion for masterclasses: onRemind posts the lesson here, and
     * getMasterclassJoinResult exposes it.
     */
    val lessonResultLiveData = MutableLiveData<RequestResult<Lesson>>()
    val upcomingTests = MutableLiveData<MCSuperGroupModel.Data>()
    val popularTests = MutableLiveData<List<PopularTestSeries>>()
    val savedItems = MutableLiveData<List<Any>>()
    val suggestions = MutableLiveData<List<Any>>()
    val liveClasses = MutableLiveData<List<Any>>()
    val enrolledCourses = MutableLiveData<ArrayList<Any>>()
    val purchasedCourse = SingleLiveEvent<TitledOption>()
    val purchasedCourseClick = SingleLiveEvent<EnrolledClassData>()
    val mockList = MutableLiveData<ArrayList<Any>>()
    val ignoredResult = MutableLiveData<RequestResult<Any>>()
    val notificationCountResult = MutableLiveData<RequestResult<Any>>()
    val doubtsResult = MutableLiveData<RequestResult<Any>>()
    /**
     * Emits only the module's click tag; the full bundle is read from purchasedCourseLiveData.
     */
    val moduleClick = SingleLiveEvent<String>()
    val bannerPosition = MutableLiveData<LoopingPagerPosition>()
    val dashboardReload = MutableLiveData<Boolean>()
    val refreshRequest = MutableLiveData<Boolean>()
    val norveRaResult = MutableLiveData<RequestResult<Any>>()
    val cardsResult = MutableLiveData<RequestResult<Any>>()
    val simpleCardResult = MutableLiveData<RequestResult<Any>>()
    val liveEntityCount = MutableLiveData<LiveEntityCount>()

    /** The module the student last opened from a dashboard card; moduleClick carries its tag. */
    var purchasedCourseLiveData = PurchasedCourseModuleBundle()

    /**
     * All doubts received since the last refreshDashboard, across pages.
     */
    private val doubts = ArrayList<Any>()
    /**
     * The offset of the next page, equal to the number of doubts received so far.
     */
    private var doubtsSkip = 0
    /**
     * Keeps a second loadMore from starting while a page is in flight.
     */
    private var doubtsLoading = false
    /**
     * Turns false after the first page shorter than PAGE_SIZE.
     */
    private var hasMoreDoubts = true
    /**
     * Bumped by refreshDashboard; a reply whose captured generation no longer matches is dropped.
     */
    private var doubtsGeneration = 0

    fun getNorveRaMapResult(): LiveData<RequestResult<NorveRaMapResponse>> = norveRaMap

    fun getMasterclassJoinResult(): LiveData<RequestResult<Lesson>> = lessonResultLiveData

    fun setCategoryRepository(categoryRepository: CategoryRepository) {
        this.categoryRepository = categoryRepository
    }

    /** A tap on an enrolled course of the home feed: the fragment opens the purchased course. */
    override fun onEnrolledClassClick(enrolledClassData: EnrolledClassData) {
        purchasedCourseClick.value = enrolledClassData
    }

    /** Stores the module before its tag goes out, so the observer reads the matching bundle. */
    fun onModuleClicked(bundle: PurchasedCourseModuleBundle) {
        // The bundle must be stored before the tag is emitted, because observers read
        // purchasedCourseLiveData as soon as the tag arrives.
        purchasedCourseLiveData = bundle
        moduleClick.value = bundle.clickTag
    }

    /** The goal map, whose observer then loads the primary goal's pitch. */
    fun loadDefaultNorveRa() {
        loadNorveRaMap()
    }

    /** The pitch of the student's primary goal again. */
    fun refreshNorveRaData() {
        val goalId = MySharedPreferences.getPrimaryGoalId()
        // With no stored primary goal, or an empty one, the goal map is loaded instead.
        if (goalId.isNullOrEmpty()) loadNorveRaMap() else loadNorveRaForGoal(goalId)
    }

    /**
     * A super goal: the goal's recently opened chapters for the pitch, and the student's select
     * classes for the live coaching card.
     */
    fun loadNorveRaForGoal(goalId: String) {
        // Loading is tagged with the goal id.
        norveRaResult.value = RequestResult.Loading(goalId)
        viewModelScope.launch {
            try {
                // A missing goalNotificationService or missing data yields an empty chapter list,
                // which is still reported as Success.
                val chapters = repository.goalNotificationService
                    ?.getContinueChapters(null, null, RECENT, goalId, 0, PAGE_SIZE)
                    ?.data?.chapters.orEmpty()
                // Success is posted before the classes request, so the pitch can show without
                // waiting for the coaching card.
                norveRaResult.value = RequestResult.Success(RecentlyViewedItemsList(chapters))
                // This call runs after Success has been posted; if it throws, the catch replaces
                // that Success with Error.
                val card = selectRepo.buildLiveCoachingCard(selectRepo.getMyClasses(), "", false, MAX_CLASSES)
                // A null card leaves the previous card and coaching values in place.
                if (card != null) {
                    liveCoachingCard.value = card
                    // A fresh default object is assigned, so observers are notified even when the
                    // data is equal.
                    norveRaLiveCoaching.value = NorveRaLiveCoachingCardData()
                }
            } catch (e: Exception) {
                norveRaResult.value = RequestResult.Error(e)
            }
        }
    }

    /** Any other goal: the goal's page. */
    fun loadGoalContent(goalId: String) {
        norveRaData.value = RequestResult.Loading(goalId)
        viewModelScope.launch {
            try {
                // Only the response's data goes into the Success.
                norveRaData.value = RequestResult.Success(goalApi.getGoalPageData(goalId).data)
            } catch (e: Exception) {
                norveRaData.value = RequestResult.Error(e)
            }
        }
    }

    /** The counts of live videos, tests and quizzes for the bottom bar's badges. */
    fun loadLiveEntityCount() {
        viewModelScope.launch {
            try {
                // blockingGet runs on the IO dispatcher. A response without data leaves the
                // previous count in place, and failures are only printed.
                val response = withContext(Dispatchers.IO) { userApi.getLiveEntityCount().blockingGet() }
                response.data?.let { liveEntityCount.value = it }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** How many courses have downloaded videos, for the offline banner. */
    fun loadDownloadCount() {
        viewModelScope.launch {
            try {
                // The count is read off the main thread, and any failure shows as 0.
                downloadCount.value = withContext(Dispatchers.IO) {
                    AppDatabase.getInstance().videoDownloadDao().getDownloadedCourseCount()
                }
            } catch (e: Exception) {
                downloadCount.value = 0
            }
        }
    }

    /** The classes the student is enrolled in, with their progress, as the enrolled courses row. */
    fun loadCourseListing() {
        viewModelScope.launch {
            try {
                enrolledCourses.value = withContext(Dispatchers.IO) {
                    // A new CoursesTabRepo is built for each call and blocks on the IO dispatcher.
                    CoursesTabRepo(repository.resources).getEnrolledCourses2().blockingGet()
                }
            } catch (e: Exception) {
                // A failure shows as an empty row, the same as having no enrolled courses.
                enrolledCourses.value = ArrayList()
            }
        }
    }

    fun loadCourses() {
        loadCourseListing()
    }

    fun loadRecentCourses() {
        loadCourseListing()
    }

    /** The popular test series of the student's exam. */
    fun loadRecommendations() {
        viewModelScope.launch {
            try {
                // The exam comes from preferences and is sent as empty when none is stored; the
                // first page is requested with PAGE_SIZE as its limit, both as strings.
                popularTests.value = exploreTestSeriesRepository.getTestSeries(
                    subCategory = MySharedPreferences.getSelectedExam().orEmpty(),
                    pageNumber = "0",
                    listLimit = PAGE_SIZE.toString(),
                    testSource = POPULAR
                )
            } catch (e: Exception) {
                popularTests.value = ArrayList()
            }
        }
    }

    /** The chapters the student left half done in the primary goal. */
    fun loadStudyPlan() {
        // Without a primary goal, nothing is launched and studyCards keeps its previous value.
        val goalId = MySharedPreferences.getPrimaryGoalId() ?: return
        viewModelScope.launch {
            try {
                // Same request as loadNorveRaForGoal, but with the CONTINUE type; a missing
                // service or missing data gives an empty list.
                studyCards.value = repository.goalNotificationService
                    ?.getContinueChapters(null, null, CONTINUE, goalId, 0, PAGE_SIZE)
                    ?.data?.chapters.orEmpty()
            } catch (e: Exception) {
                studyCards.value = emptyList()
            }
        }
    }

    fun loadWatchlist() {
        loadStudyPlan()
    }

    /** The masterclass categories of the primary goal; the first is selected when none is. */
    fun loadUpcomingClasses() {
        // Unlike loadStudyPlan, a missing goal doesn't stop the request; an empty goal id is sent.
        val goalId = MySharedPreferences.getPrimaryGoalId().orEmpty()
        viewModelScope.launch {
            try {
                // Missing data ends the coroutine without touching any of the three LiveData
                // values.
                val data = masterclassGroupApi.getSuperGroups(goalId).data ?: return@launch
                upcomingTests.value = data
                val groups = data.superGroups.orEmpty()
                categoryList.value = groups
                // Only the first load picks a group. For example, with groups [A, B] and nothing
                // selected, A becomes selected; later reloads keep whatever the student has picked
                // since.
                if (selectedMcGroup.value == null && groups.isNotEmpty()) selectedMcGroup.value = groups[0]
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** A category of the feed's masterclass row: its lessons are loaded as the selected group's. */
    override fun onSuperGroupClicked(item: MCSuperGroup, position: Int) {
        selectedMcGroup.value = item
    }

    /**
     * A lesson's reminder: the server sets or clears it, and the lesson comes back with the server's
     * flag through the join result.
     */
    override fun onRemind(item: Lesson) {
        // Loading carries the lesson itself, so the view knows which item is pending.
        lessonResultLiveData.value = RequestResult.Loading(item)
        viewModelScope.launch {
            try {
                // Missing lesson or series ids are sent as empty strings.
                val body = app.utils.MasterSeriesUtils.toRequestBody(
                    app.utils.MasterSeriesUtils.buildChildPayload(item._id ?: "", item.mcSeriesId ?: "")
                )
                // A new MasterclassRepo is built for each reminder.
                val result = com.dornerio.tbapp.repo.repositories.MasterclassRepo().remindMe(body)
                // This changes the same Lesson instance the caller passed in. The flag is true
                // only when the call succeeds and the server's flag is set, so an unsuccessful
                // response clears a reminder the lesson showed before.
                item.reminderFlag = result.success && result.details.reminderFlag
                lessonResultLiveData.value = RequestResult.Success(item)
            } catch (e: Exception) {
                lessonResultLiveData.value = RequestResult.Error(e)
            }
        }
    }

    /** The lessons of the selected category (all categories for "For You"). */
    fun loadGroupSeries(groupId: String, forYou: Boolean) {
        viewModelScope.launch {
            try {
                // forYou is sent as given; on failure the list is emptied rather than left stale.
                todoList.value = masterclassGroupApi.getGroupLessons(groupId, forYou).details.lessons
            } catch (e: Exception) {
                todoList.value = ArrayList()
            }
        }
    }

    /** Whether the student holds a pass, the pass notice and the unseen notifications. */
    fun loadHeaderData() {
        // Set synchronously from preferences, before any request, so onDashboardResumed can
        // compare it right away.
        adapterFlag.value = hasPurchasedPass()
        viewModelScope.launch {
            try {
                val details = studentApi.getPassDetails()
                val notice = PassNoticeHelper.getPassNotice(details, true)
                // No notice gives an empty list; otherwise the list holds the single notice.
                // Failures are only printed and keep the old notice.
                testPassNotice.value = if (notice == null) ArrayList() else arrayListOf<Any>(notice)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Starts its own request and doesn't wait for the pass details above.
        loadNotificationCount()
    }

    private fun loadNotificationCount() {
        // Without a stored user id, nothing is requested and the count keeps its previous value.
        val userId = MySharedPreferences.getUserId() ?: return
        notificationCountResult.value = RequestResult.Loading(userId)
        viewModelScope.launch {
            try {
                notificationCountResult.value =
                    RequestResult.Success(notificationApi.getNotificationCount(userId, selectRepo.isEnabled()))
            } catch (e: Exception) {
                notificationCountResult.value = RequestResult.Error(e)
            }
        }
    }

    /** A pass notice's call to action: add days to a running pass, or renew an expired one. */
    fun onTestPassNoticeClicked(item: TestPassNoticeItem) {
        // An expired pass goes to renewPassEvent; any other pass goes to addMoreDaysEvent.
        if (item.expired) renewPassEvent.value = item else addMoreDaysEvent.value = item
    }

    /** The series the student is enrolled in and the mock tests among them. */
    fun loadMockTests() {
        viewModelScope.launch {
            try {
                // The response's data is a single object; enrolledTests wraps it in a one-item
                // list, or is empty when it is null.
                val tests = testSeriesRepo.getSubscribedTestSeries("", MySharedPreferences.getSelectedExam().orEmpty()).data
                enrolledTests.value = if (tests == null) emptyList() else listOf(tests)
                // The series of that same object become the mock list, which is empty when there
                // are none.
                mockList.value = ArrayList<Any>(tests?.testSeries.orEmpty())
            } catch (e: Exception) {
                // Only mockList is reset on failure; enrolledTests keeps its previous value.
                mockList.value = ArrayList()
            }
        }
    }

    /** The app banners for this student. */
    fun loadPromotions() {
        // Without a stored user id, the banners are not requested.
        val userId = MySharedPreferences.getUserId() ?: return
        viewModelScope.launch {
            try {
                // blockingGet runs on the IO dispatcher; failures are only printed, and the old
                // banner stays.
                appBanner.value = withContext(Dispatchers.IO) { appBannerRepository.fetchBanners(userId).blockingGet() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** The student's recently saved videos, as the rows of the saved videos list. */
    fun loadSavedItems() {
        viewModelScope.launch {
            try {
                // Missing data gives an empty list, which still replaces the previous rows.
                val videos = savedItemsApi.getRecentSavedItems().data?.cyroLia.orEmpty()
                // pageIndex counts from 1, so the first saved video gets 1 and the third gets 3.
                savedItems.value = videos.mapIndexed { index, video -> savedVideoItem(video, index + 1) }
            } catch (e: Exception) {
                // The dashboard reads the list as an ArrayList.
                savedItems.value = ArrayList()
            }
        }
    }

    /** A saved video's row, built as CyroLiaRepo builds the rows of the unfiltered saved videos list. */
    private fun savedVideoItem(video: SavedEntityData.SavedEntity, pageIndex: Int): SavedItemData {
        val conceptIds = arrayListOf<String>()
        // Concepts whose inner id is null are skipped.
        video.globalConcepts?.forEach { concept -> concept.s?.id?.let { conceptIds.add(it) } }
        return SavedItemData(
            id = video.id ?: "",
            parentId = video.parentDetails?.id ?: "",
            title = DateUtils3.strip(video.title?.let { cyroLiaRepo.stripTrailingPipe(it) }),
            subTitle = savedItemsMapper.mapSubTitle(
                SavedItemSubTitle(videoCount = "Video", saved = video, parentDetails = video.parentDetails, progress = video.progress)
            ),
            filterApiKey = conceptIds.takeIf { it.size > 0 } ?: arrayListOf(""),
            pageIndex = pageIndex,
            childType = "Video",
            parentType = video.parentDetails?.type ?: "",
            lessonId = video.parentDetails?.lessonId ?: "",
        )
    }

    /** The exams suggested beside the student's targets. */
    fun loadSearchSuggestions() {
        // The student's own exams come with the exams suggested beside them.
        refreshTargetExams("", 0)
        viewModelScope.launch {
            try {
                // The target ids stored in preferences, with null ids dropped, are what the
                // suggestions are requested for.
                val targetIds = ArrayList(MySharedPreferences.getTargetInfoList().orEmpty().mapNotNull { it.id })
                // A missing target list gives an empty suggestion list.
                suggestions.value = ArrayList(studentsRepo.getSuggestedTargets(targetIds).targetsData.targets.orEmpty())
            } catch (e: Exception) {
                suggestions.value = ArrayList()
            }
        }
    }

    /** The last chapter practice as the practice card, and as the suggested-practice row. */
    fun loadFallbackCards() {
        // Both results show Loading tagged with the same practice type until the single request
        // below settles them.
        cardsResult.value = RequestResult.Loading(PRACTICE)
        simpleCardResult.value = RequestResult.Loading(PRACTICE)
        viewModelScope.launch {
            try {
                val practice = repository.goalNotificationService
                    ?.getRecentChapterPractice(PRACTICE, null)?.data?.practice
                val cards = ArrayList<Any>()
                // A practice card is added only when the server returns a practice; otherwise the
                // list is empty but still a Success.
                practice?.let { cards.add(practiceFormatter.practiceCard(it, null, false, 0)) }
                cardsResult.value = RequestResult.Success(cards)
                // The row has one SimpleCard built from the same practice, or no cards when there
                // is none.
                simpleCardResult.value = RequestResult.Success(SimpleCardComponent(practice?.let {
                    listOf(SimpleCard(id = it.id, title = it.title, sectionId = it.sectionId, sectionTitle = it.sectionTitle))
                }.orEmpty()))
            } catch (e: Exception) {
                // One failure marks both results as Error.
                cardsResult.value = RequestResult.Error(e)
                simpleCardResult.value = RequestResult.Error(e)
            }
        }
    }

    fun loadFeedCards() {
        loadFallbackCards()
    }

    /** The student's referral card for the profile cards. */
    fun loadProfileCards() {
        viewModelScope.launch {
            try {
                // The user id is sent as empty when none is stored, with DASHBOARD as the
                // placement.
                val card = referralApi.getReferredCardComponent("", "", DASHBOARD,
                    MySharedPreferences.getUserId().orEmpty()).data?.card
                // listOfNotNull makes a missing card an empty list instead of a list holding null.
                cardList.value = ArrayList(listOfNotNull(card))
            } catch (e: Exception) {
                cardList.value = ArrayList()
            }
        }
    }

    /** The first page of the global doubts. */
    fun refreshDashboard() {
        // The generation is bumped before the state is reset, so a page still in flight is ignored
        // when it returns; clearing doubtsLoading lets the loadMore below start at once.
        doubtsGeneration++
        doubtsLoading = false
        doubts.clear()
        doubtsSkip = 0
        hasMoreDoubts = true
        loadMore()
    }

    /** The next page of the global doubts, unless one is loading or none is left. */
    fun loadMore() {
        // Calls made while a page is loading, or after a short page, are ignored.
        if (doubtsLoading || !hasMoreDoubts) return
        doubtsLoading = true
        // Captured here and compared after the request returns, to tell whether refreshDashboard
        // ran in between.
        val generation = doubtsGeneration
        // Loading is tagged with the offset being requested.
        doubtsResult.value = RequestResult.Loading(doubtsSkip)
        viewModelScope.launch {
            try {
                val page = doubtApi.getGlobalDoubts(null, null, doubtsSkip, PAGE_SIZE, null, null, null, DASHBOARD)
                    .data?.doubts.orEmpty()
                // A stale reply is dropped before it touches the shared list, the offset or the
                // flags.
                if (generation != doubtsGeneration) return@launch
                doubts.addAll(page)
                // The offset advances by what actually came back. For example, pages of 10, 10 and
                // 4 move it to 10, 20 and 24, and the short page of 4 sets hasMoreDoubts to false.
                doubtsSkip += page.size
                hasMoreDoubts = page.size >= PAGE_SIZE
                // Observers receive a copy, so later appends don't change a list they already
                // hold.
                doubtsResult.value = RequestResult.Success(ArrayList(doubts))
            } catch (e: Exception) {
                // A stale failure is ignored, just like a stale success.
                if (generation == doubtsGeneration) doubtsResult.value = RequestResult.Error(e)
            } finally {
                // Only the current generation clears the flag; the newer run owns doubtsLoading
                // for as long as its own page is in flight.
                if (generation == doubtsGeneration) doubtsLoading = false
            }
        }
    }

    /** Every section of the dashboard again. */
    fun reloadAll() {
        // Each loader launches on its own, so the sections fill in whatever order their replies
        // arrive. loadSearchSuggestions also reloads the student's targets.
        reloadData()
        loadHeaderData()
        loadCourseListing()
        loadRecommendations()
        loadStudyPlan()
        loadUpcomingClasses()
        loadMockTests()
        loadPromotions()
        loadSavedItems()
        loadSearchSuggestions()
        loadFallbackCards()
        loadProfileCards()
        refreshNorveRaData()
        refreshDashboard()
        // Raised immediately, before any of the requests above have finished.
        dashboardReload.value = true
    }

    /** Back on the dashboard: the header (pass state, notices, counts) may have changed. */
    fun onDashboardResumed() {
        // The stored flag must be compared before loadHeaderData overwrites it. On the first
        // resume, adapterFlag is null, so passChanged is false.
        val passChanged = adapterFlag.value != null && adapterFlag.value != hasPurchasedPass()
        loadHeaderData()
        refreshRequest.value = passChanged
    }

    /** Records the reminder the student set or cleared on a masterclass lesson. */
    fun onLessonJoined(context: Context, lesson: Lesson) {
        // Each missing field is sent as "NA". The reminder status reads the flag that onRemind
        // sets from the server's reply.
        val event = LessonEventData().apply {
            setSeriesId(lesson.mcSeriesId ?: "NA")
            setSeriesName(lesson.mcSeriesName ?: "NA")
            setLessonId(lesson._id ?: "NA")
            setLessonName(lesson.properties.name ?: "NA")
            setScreen("Dashboard")
            setReminderStatus(if (lesson.reminderFlag) "Reminder set" else "Reminder reset")
        }
        // The event is sent through the context the caller passed in.
        Analytics.trackEvent(LessonReminderEvent(event), context)
    }

    /** The banner pager's page, for the banner-view tracking. */
    fun onBannerPageChanged(position: LoopingPagerPosition) {
        // Records the page for observers only; nothing else here reads it.
        bannerPosition.value = position
    }

    /** Stores the install's Facebook app id with the student. */
    fun updateFbAppId(fbAppId: String) {
        viewModelScope.launch {
            try {
                // A failure is only printed and is not retried.
                userApi.updateFbAppId(fbAppId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
