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
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassAttendance
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseRepository
import com.dornerio.tbapp.repo.repositories.PurchasedCourseDashboardRepo
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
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
}
