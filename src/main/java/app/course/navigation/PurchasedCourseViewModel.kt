package app.course.navigation

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.access.CourseAccessResponse
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.models.payment.instalment.InstalmentUtils
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassAttendance
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseRepository
import com.dornerio.tbapp.repo.repositories.EnrollmentRepository
import com.dornerio.tbapp.repo.repositories.PurchasedCourseDashboardRepo
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PurchasedCourseViewModel(application: Application) : AndroidViewModel(application) {

    val courseRepository = CourseRepository(getApplication<Application>().resources)
    val scheduleRepository = PurchasedCourseDashboardRepo(getApplication<Application>().resources)
    val galveVanRepository = TestBookSelectRepo(getApplication<Application>().resources)

    val onScheduleCtaClicked = MutableLiveData<Boolean>()
    val showAlert = MutableLiveData<Boolean>()
    val showCoursePassDialog = SingleLiveEvent<Boolean>()

    var instalmentPending: Boolean = false
    var instalmentDetails: InstalmentDetails? = null
    var accessGranted: Boolean = false
    var dialogShown: Boolean = false

    val courseActionResult = MutableLiveData<RequestResult<Any?>>()
    private val courseError = MutableLiveData<Any?>()
    val courseDialogState = MutableLiveData<Pair<String, Boolean?>>()
    val unenrollResult = MutableLiveData<RequestResult<Any>>()

    val courseResponse = MutableLiveData<CourseResponse>()
    val courseAccessResponse = MutableLiveData<CourseAccessResponse>()
    val premiumStatus = MutableLiveData<Boolean?>()
    val ctaEnabled = MutableLiveData<Boolean?>()

    var scheduleVisible: Boolean = true

    val courseAttendance = MutableLiveData<ClassAttendance>()
    val servesFrom = MutableLiveData<List<String?>?>()
    val expiredCourseExists = MutableLiveData<Boolean>()
    val nextActivityData = MutableLiveData<CurrentActivityData>()
    val skillCourseFlag = MutableLiveData<Boolean?>()
    val productResult = MutableLiveData<Any>()
    val dalteViaUnenrollResult = MutableLiveData<RequestResult<Any>>()

    fun fetchCourseAccessInfo(classId: String) {
        // viewModelScope runs on the main dispatcher, so assigning value directly is allowed here;
        // failures are only logged and the LiveData keep their previous values.
        viewModelScope.launch {
            try {
                val response = courseRepository.fetchCourseAccess(classId)
                // courseAccessResponse is set first, so its observers run before skillCourseFlag
                // and premiumStatus are updated.
                courseAccessResponse.value = response
                val responseData = response.data
                skillCourseFlag.value = responseData.isSkillCourse
                premiumStatus.value = responseData.isPremium
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun fetchCourseInfo(courseId: String) {
        viewModelScope.launch {
            try {
                val info = scheduleRepository.getCourseInfo(courseId)
                // Any missing link in the chain sets servesFrom to null rather than leaving the
                // old value.
                servesFrom.value = info?.data?.product?.servesFrom
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadCourse(courseId: String) {
        val values = ""
        // Loading is posted before the request, so observers see it first. If fetchCourseKey
        // returns null, the chain below is skipped and the state stays Loading.
        courseActionResult.value = RequestResult.Loading(values)
        courseRepository.fetchCourseKey(courseId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.retry(3L)
            ?.subscribe(
                { success ->
                    postSuccess(success)
                },
                { error: Throwable ->
                    postError(error)
                }
            )
    }


    fun loadProductInfo(courseId: String, context: Context) {
        courseRepository.fetchCourse(courseId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.retry(3L)
            ?.subscribe(
                { product: Product? ->
                    postProduct(product)
                },  // Success callback to handle the Product
                { error: Throwable ->
                    onGetCourseError(
                        error
                    )
                },  // Error callback
                { onComplete() } // Complete callback
            )
    }

    private fun postSuccess(data: Any?) {
        courseActionResult.value = RequestResult.Success(data)
    }

    private fun postError(error: Throwable) {
        courseActionResult.value = RequestResult.Error(error)
    }
    private fun postProduct(product: Product?){
        // A null product is dropped, so productResult keeps whatever it held before.
        if(product != null){
            productResult.value = product
        }
    }

    private fun onGetCourseError(e: Throwable) {
        courseError.value = e
    }
    private fun onComplete() {

    }
    fun hasInstalmentDetails(): Boolean = instalmentDetails != null

    /**
     * Restores the plain fields to their initial values, with scheduleVisible true. The LiveData
     * fields are left unchanged.
     */
    fun resetState() {
        instalmentPending = false
        instalmentDetails = null
        accessGranted = false
        scheduleVisible = true
        dialogShown = false
    }

    fun getNextActivity(courseId: String) {
        viewModelScope.launch {
            try {
                val activityData = scheduleRepository.getNextActivityData(courseId)
                nextActivityData.value = activityData
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun unenrollCourse(courseId: String) {
        viewModelScope.launch {
            try {
                val result = courseRepository.unenrollTbpassCourse(courseId)
                unenrollResult.value = RequestResult.Success(result)
            } catch (e: Exception) {
                e.printStackTrace()
                // Unlike the fetch methods, unenroll failures are posted to observers as Error.
                unenrollResult.value = RequestResult.Error(e)
            }
        }
    }

    fun unenrollDalteVia(courseId: String) {
        viewModelScope.launch {
            try {
                // Exceptions thrown inside the flow, including on the IO dispatcher, surface from
                // collect and are caught below, so failures post Error.
                flow {
                    val response = galveVanRepository.postUnEnrolledCourse(courseId)
                    // A null response returns without emitting, so dalteViaUnenrollResult is
                    // not updated at all: neither Success nor Error.
                    if (response == null) return@flow
                    // Only the exact string "true" counts as success; any other value, including
                    // null, posts Success(false).
                    emit(response.success == "true")
                }
                    .flowOn(Dispatchers.IO)
                    .collect {
                        dalteViaUnenrollResult.value = RequestResult.Success(it)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                dalteViaUnenrollResult.value = RequestResult.Error(e)
            }
        }
    }

    fun doesExpiredCourseExist(courseId: String) {
        viewModelScope.launch {
            try {
                expiredCourseExists.value = courseRepository.hasEnrollment(courseId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun fetchAttendance(courseId: String) {
        viewModelScope.launch {
            try {
                val attendance = scheduleRepository.getAttendance(courseId)
                courseAttendance.value = attendance
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Set to true by a screen of the course that asks the course to be loaded again. */
    val refreshLiveData = MutableLiveData<Boolean>()

    /** True once the course this screen shows has lost its access and was not bought in instalments. */
    val purchaseExpiredLiveData = MutableLiveData<Boolean>()

    /** Asks the daily plan to scroll back to today's row. */
    val scrollToTodayEvent = SingleLiveEvent<Boolean>()

    private val resetStudyPlanTab = SingleLiveEvent<Boolean>()

    private var enrolledViaEmi: Boolean = false

    /** One of InstalmentUtils' statuses for instalmentDetails; null until the dashboard sets it. */
    private var instalmentStatus: String? = null

    fun getCourseAccessLiveData(): MutableLiveData<CourseAccessResponse> = courseAccessResponse

    fun getResetStudyPlanTab(): MutableLiveData<Boolean> = resetStudyPlanTab

    /**
     * Loads the course's product (with a context, as the course home asks) and the course access
     * of the purchased course. A course without access that was not bought
     * in instalments has expired; one bought in instalments waits for its payment instead.
     */
    fun fetchPurchasedCourse(courseId: String, context: Context? = null) {
        context?.let { loadProductInfo(courseId, it) }
        viewModelScope.launch {
            try {
                val response = courseRepository.getClassAccess(courseId)
                courseAccessResponse.value = response
                enrolledViaEmi = response.data.enrolledViaEmi
                purchaseExpiredLiveData.value = !response.data.access && !response.data.enrolledViaEmi
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmName("putInstalmentDetails")
    fun setInstalmentDetails(details: InstalmentDetails) {
        instalmentDetails = details
    }

    @JvmName("readInstalmentDetails")
    fun getInstalmentDetails(): InstalmentDetails? = instalmentDetails

    @JvmName("readInstallmentDetails")
    fun getInstallmentDetails(): InstalmentDetails? = instalmentDetails

    val installmentDetails: InstalmentDetails?
        get() = instalmentDetails

    fun setInstalmentStatus(status: String) {
        instalmentStatus = status
        instalmentPending = status != InstalmentUtils.STATUS_PAID
    }

    fun setInstalmentPaymentState(status: String) = setInstalmentStatus(status)

    fun setEnrolledViaEmi(viaEmi: Boolean) {
        enrolledViaEmi = viaEmi
    }

    /** A course bought in instalments: the access says so, or the dashboard found its instalments. */
    fun isEmiCourse(): Boolean = enrolledViaEmi || instalmentDetails != null

    fun isEmiAvailable(): Boolean = isEmiCourse()

    fun hasInstallments(): Boolean = hasInstalmentDetails()

    /** Due before the due date and through the grace period after it. */
    fun isInstallmentDue(): Boolean =
        instalmentStatus == InstalmentUtils.STATUS_DUE || instalmentStatus == InstalmentUtils.STATUS_GRACE

    fun isInstallmentOverdue(): Boolean = instalmentStatus == InstalmentUtils.STATUS_OVERDUE

    fun isInstalmentDue(): Boolean = isInstallmentDue()

    fun isInstalmentOverdue(): Boolean = isInstallmentOverdue()

    fun isEmiPaymentDue(): Boolean = isInstallmentDue()

    fun isEmiPaymentOverdue(): Boolean = isInstallmentOverdue()

    /** Access was taken away while an instalment is unpaid (bought in instalments, no access). */
    fun setEmiPaymentPending(pending: Boolean) {
        instalmentPending = pending
    }

    /** Loads the course itself into courseResponse; a failure is only logged. */
    fun fetchCourse(courseId: String) {
        courseIdFlow.value = courseId
        courseRepository.getCourse(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ courseResponse.value = it }, { it.printStackTrace() })
    }

    fun courseResponse(): MutableLiveData<CourseResponse> = courseResponse

    fun courseAccessResponse(): MutableLiveData<CourseAccessResponse> = courseAccessResponse

    fun unenrollResult(): MutableLiveData<RequestResult<Any>> = unenrollResult

    fun productData(): MutableLiveData<Any> = productResult

    fun getCourseShareLinkData(): MutableLiveData<RequestResult<Any>> = shareLinkResult

    /** The course's share link, as fetchShareLink asks for it. */
    fun generateCourseShareLink(courseId: String) = fetchShareLink(courseId)

    fun getClassAttendance(): MutableLiveData<ClassAttendance> = courseAttendance

    @JvmName("onScheduleCtaClickedLiveData")
    fun getOnScheduleCtaClicked(): MutableLiveData<Boolean> = onScheduleCtaClicked

    fun getProductDetails(): MutableLiveData<Any> = productResult

    /** The course this screen shows, once fetchCourse has been asked for it. */
    private val courseIdFlow = MutableStateFlow<String?>(null)

    private val shareLinkResult = MutableLiveData<RequestResult<Any>>()
    private val enrollmentChange = MutableLiveData<Pair<String, Boolean>>()
    private val hasAccessData = MutableLiveData<Boolean>()
    private val enrolledData = MutableLiveData<Boolean>()

    /** The premium flag last loaded by fetchCourseEnrollment; null before the first load. */
    private var lastEnrolled: Boolean? = null

    /** Set once the purchased course has loaded, so a screen coming back may load it again. */
    private var purchasedCourseLoaded: Boolean = false

    /** A screen that shows its own refresh sets this to keep the course from reloading on resume. */
    var hideRefresh: Boolean = false

    /** True while the course was opened from the flow of an earlier (expired) course. */
    private var fromPreviousCourseFlow: Boolean = false

    fun canUpdateCourse(): Boolean = purchasedCourseLoaded

    fun setIsFromPreviousCourseFlow(fromPreviousCourse: Boolean) {
        fromPreviousCourseFlow = fromPreviousCourse
    }

    /**
     * Where the course is served from (e.g. "goalSubs" for a course of a goal subscription), read
     * from the course's product data once fetchCourse names the course.
     */
    fun goalSubscriptions(): Flow<List<String>?> =
        courseIdFlow.filterNotNull().distinctUntilChanged().map { courseId ->
            try {
                scheduleRepository.getCourseInfo(courseId).data?.product?.servesFrom?.filterNotNull()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Loads whether the course is a premium one and whether it is a skill course. The screen keeps
     * the first as its `enrolled` field: it hands it to its tabs as the premium flag and offers
     * Remove for a course that is not premium. A later load that finds it changed also posts the
     * change with the course id.
     */
    fun fetchCourseEnrollment(courseId: String) {
        viewModelScope.launch {
            try {
                val response = courseRepository.getClassAccess(courseId)
                val premium = response.data.isPremium
                // The screen hands this value to its tabs as the skill-course flag (a skill course
                // gets the skill dashboard and the about tab): the course's kind, not its access.
                hasAccessData.value = response.data.isSkillCourse
                val previous = lastEnrolled
                lastEnrolled = premium
                if (previous != null && previous != premium) {
                    enrollmentChange.value = Pair(courseId, premium)
                } else {
                    enrolledData.value = premium
                }
                purchasedCourseLoaded = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Asks for the course's share link: Loading, then Success with the link's URL or Error. */
    fun fetchShareLink(courseId: String) {
        shareLinkResult.value = RequestResult.Loading("")
        viewModelScope.launch {
            try {
                val response = EnrollmentRepository(getApplication<Application>().resources)
                    .fetchBranchDeeplink(true, courseId, "", null)
                val url = response.rneParamsResponseData?.url
                shareLinkResult.value = if (url.isNullOrEmpty()) {
                    RequestResult.Error(IllegalStateException("No share link for $courseId"))
                } else {
                    RequestResult.Success(url)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                shareLinkResult.value = RequestResult.Error(e)
            }
        }
    }

    fun shareLinkResult(): MutableLiveData<RequestResult<Any>> = shareLinkResult

    /** The result of leaving a super course (unenrollDalteVia): it closes the screen like an unenroll. */
    fun enrollResult(): MutableLiveData<RequestResult<Any>> = dalteViaUnenrollResult

    fun enrollmentChange(): MutableLiveData<Pair<String, Boolean>> = enrollmentChange

    fun hasAccessData(): MutableLiveData<Boolean> = hasAccessData

    fun enrolledData(): MutableLiveData<Boolean> = enrolledData

    /** A payment went through: the screens of the course load it again. */
    fun onTransactionSuccess() {
        refreshLiveData.value = true
    }

    /** Asks the course screen to show its dashboard page; observed once per request. */
    private val dashboardTabRequested = SingleLiveEvent<Boolean>()

    /** Set once the course screen has scrolled to its schedule page. */
    private val scheduleScrolled = MutableLiveData<Boolean>()

    fun getDashboardTabRequested(): MutableLiveData<Boolean> = dashboardTabRequested

    fun getScheduleScrolled(): MutableLiveData<Boolean> = scheduleScrolled
}
