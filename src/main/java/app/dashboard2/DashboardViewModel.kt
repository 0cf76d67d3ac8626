package app.dashboard2

import android.app.Activity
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
) : ViewModel() {

    /** Adds and removes the student's exams through the targets repository. */
    class TargetService(private val targetRepository: TargetRepository = TargetRepository()) {
        suspend fun addExam(targetId: String) {
            targetRepository.postTargets(arrayListOf(targetId))
        }

        suspend fun removeExam(targetId: String) {
            targetRepository.deleteTargets(arrayListOf(targetId))
        }
    }

    /** Whether the exam page of a slug pair exists and whether its language has run out. */
    private class ExamPageLinkResponse(
        @SerializedName("success") val success: Boolean?,
        @SerializedName("data") val data: ExamPageLink?
    )

    private class ExamPageLink(
        @SerializedName("_id") val id: String?,
        @SerializedName("isLanguageExpired") val isLanguageExpired: Boolean?
    )

    private interface ExamPageApi {
        @GET("api/v1/exam-pages/{parentSlug}")
        suspend fun getExamPage(
            @Path("parentSlug") parentSlug: String,
            @Query("childSlug") childSlug: String,
            @Query("language") language: String
        ): ExamPageLinkResponse
    }

    val targetService = TargetService()
    private val studentsRepo = StudentsRepo()
    private val testSeriesRepo = BaseRepository()

    private val retrofit get() = NetworkModule.instance.getRetrofit()
    private val courseApi: VelviRaApi by lazy { retrofit.create(VelviRaApi::class.java) }
    private val userApi: UserApi by lazy { retrofit.create(UserApi::class.java) }
    private val profileService: EditProfileService by lazy { retrofit.create(EditProfileService::class.java) }
    private val examPageApi: ExamPageApi by lazy { retrofit.create(ExamPageApi::class.java) }
    private val goalApi: GoalApi by lazy { retrofit.create(GoalApi::class.java) }

    val enrollResult = MutableLiveData<RequestResult<Any>>()
    val hamburgerResult = MutableLiveData<RequestResult<Any>>()
    val studentTargetsResult = MutableLiveData<RequestResult<Any>>()
    val targetEvent = SingleLiveEvent<RequestResult<Any>>()
    val refreshState = MutableLiveData<Boolean>()
    val editProfileState = MutableLiveData<Boolean>()

    private val norveRaMap = MutableLiveData<RequestResult<NorveRaMapResponse>>()
    private val homePageOrder = MutableLiveData<RequestResult<Any>>()
    private val bottomNavigationOrder = MutableLiveData<RequestResult<Any>>()
    private val actionResult = SingleLiveEvent<RequestResult<Any>>()
    private val featureFlags = MutableLiveData<Boolean>()
    private val flagState = MutableLiveData<Boolean>()

    private val requestResult = ListLiveDataInitializer()
    private val prefixResult = SingleLiveEvent<String?>()
    private val deepLinkIsLanguageExpired = SingleLiveEvent<Int>()

    private val dobResult = ResultLiveDataInitializer()
    private val mobileResult = SecondResultLiveDataInitializer()
    private val pincodeResult = MutableLiveData<RequestResult<Any>>()
    private val editState = MutableLiveData<Boolean>()
    private val dismissState = MutableLiveData<Boolean>()
    private val mobile = MutableLiveData<Any>()
    private val pincode = MutableLiveData<Any>()

    private var selectedCategoryId = ""
    private var dashboardTab = ""
    private val referralDetails = Bundle()

    fun requestResult(): LiveData<RequestResult<Any>> = requestResult

    fun prefixResult(): LiveData<String?> = prefixResult

    fun getDeepLinkIsLanguageExpired(): LiveData<Int> = deepLinkIsLanguageExpired

    /**
     * Looks the product up and hands its id on through requestResult; a failed look-up reports
     * the error.
     */
    fun fetchCourse(courseId: String, productId: String) {
        requestResult.value = RequestResult.Loading(courseId)
        viewModelScope.launch {
            try {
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
                val page = examPageApi.getExamPage(
                    parentSlug,
                    childSlug.orEmpty(),
                    MySharedPreferences.getLanguage().orEmpty()
                ).data
                when {
                    page?.id == null -> 0
                    page.isLanguageExpired == true -> 2
                    else -> 1
                }
            } catch (e: Exception) {
                0
            }
            deepLinkIsLanguageExpired.value = status
        }
    }

    fun onTargetEvent(model: EventBusTargetModel) {
        viewModelScope.launch {
            addOrDeleteStudentTarget(model)
            enrollResult.value?.let { targetEvent.value = it }
        }
    }

    /** After a course target changes, the dashboard reloads its lists. */
    fun refreshTargetCourses(targetId: String, addOrRemoveExam: Int) {
        refreshState.value = true
    }

    /** Loads the student's targets again so the exams row shows the change. */
    fun refreshTargetExams(targetId: String, addOrRemoveExam: Int) {
        studentTargetsResult.value = RequestResult.Loading(targetId)
        viewModelScope.launch {
            try {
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
        if (selectedExam.isNullOrEmpty()) return
        MySharedPreferences.setSelectedExam(selectedExam)
        if (!lastAttemptedExam.isNullOrEmpty()) {
            MySharedPreferences.setLastAttemptedExam(selectedExam, lastAttemptedExam)
        }
        editProfileState.value = show == true
        featureFlags.value = show == true
    }

    fun onFcmTokenReceived(token: String) {
        if (token != MySharedPreferences.getFcmRegisterId()) {
            updateFcmId(token)
        }
    }

    /** Sends the token to the server and keeps it once the server has it. */
    fun updateFcmId(token: String) {
        viewModelScope.launch {
            try {
                userApi.updateFcmId(token)
                MySharedPreferences.setFcmRegisterId(token)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun hasPurchasedPass(): Boolean = MySharedPreferences.hasActiveTbPass()

    /** True when any of the comma-separated course ids is among the student's courses. */
    fun isEnrolledInCourse(courseIds: String?): Boolean {
        val ids = courseIds.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val enrolled = HashSet<String>(MySharedPreferences.getSelectCoursesEnrolled().orEmpty())
        MySharedPreferences.getStudent()?.enrollments?.forEach { enrollment ->
            enrollment?.course?.id?.let { enrolled.add(it) }
        }
        return ids.any { it in enrolled }
    }

    fun saveReferralCode(referralCode: String?) {
        MySharedPreferences.setReferredFriendsCode(referralCode.orEmpty())
    }

    fun saveReferralDetails(
        courseId: String?,
        courseName: String?,
        discountPercentage: String?,
        friendsName: String?,
        friendsCode: String?
    ) {
        MySharedPreferences.setReferredCourseId(courseId.orEmpty())
        MySharedPreferences.setReferredCourseName(courseName.orEmpty())
        MySharedPreferences.setReferredDiscountPercentage(discountPercentage.orEmpty())
        MySharedPreferences.setReferredFriendsName(friendsName.orEmpty())
        referralDetails.putString("course_id", courseId.orEmpty())
        referralDetails.putString("course_name", courseName.orEmpty())
        referralDetails.putString("discount_percentage", discountPercentage.orEmpty())
        referralDetails.putString("friends_name", friendsName.orEmpty())
        referralDetails.putString("friends_code", friendsCode.orEmpty())
    }

    /** A referral whose invite popup has already been shown is pending no more. */
    fun hasPendingBundle(): Boolean = MySharedPreferences.isReferredInvitedPopupShown()

    /** The invite dialog's arguments; a pass referral carries no course. */
    fun getReferralBundle(isCourseReferral: Boolean): Bundle {
        val bundle = Bundle(referralDetails)
        if (!isCourseReferral) {
            bundle.remove("course_id")
            bundle.remove("course_name")
        }
        return bundle
    }

    fun onReferralDialogShown() {
        MySharedPreferences.setReferredInvitedPopupShown(true)
    }

    fun getNorveRaMap(): LiveData<RequestResult<NorveRaMapResponse>> = norveRaMap

    /** Saves the theme the student picked and applies it to the whole app. */
    fun applyThemeChange(activity: Activity, screenName: String, isDarkTheme: Boolean) {
        MySharedPreferences.setTheme(if (isDarkTheme) DARK_THEME else LIGHT_THEME)
        MySharedPreferences.setManuallyThemeChanged(true)
        AppCompatDelegate.setDefaultNightMode(
            if (isDarkTheme) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    /** Loads the hamburger menu and the student's goal map again. */
    fun reloadData() {
        loadHamburgerData()
        loadNorveRaMap()
    }

    fun loadHomeData() {
        reloadData()
    }

    /** Reloads the dashboard's data, then tells the screens to refresh. */
    fun refresh() {
        reloadData()
        refreshState.value = true
    }

    fun refreshData() {
        refresh()
    }

    private fun loadHamburgerData() {
        hamburgerResult.value = RequestResult.Loading(Any())
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { userApi.getHamburgerMenu().blockingGet() }
                val body = response.body()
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
        actionResult.value = RequestResult.Success(Uri.parse(deepLink))
    }

    /** The server's order of the home page's sections and of the bottom bar's tabs. */
    fun loadNavigationData() {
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
        private const val LIGHT_THEME = 0
        private const val DARK_THEME = 1
        private const val HOME_PAGE = "homePage"
        private const val BOTTOM_NAVIGATION = "bottomNavigation"
    }
}
