package app.modulestate

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.TestStateApi
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.network.NetworkModule
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseService
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The state of one module of a course opened from outside its course (a link, a schedule): it
 * loads the module with its class, section and what comes next, tells the screen which kind of
 * module it is and whether it is open yet, and, when the student acts, what to open: the module
 * itself, its analysis, the course, or the pass or checkout when the module is locked.
 */
class CourseSearchViewModel(private val resources: Resources) : ViewModel() {

    private val courseService: CourseService by lazy {
        NetworkModule.instance.getRetrofit().create(CourseService::class.java)
    }
    private val testStateApi: TestStateApi by lazy {
        NetworkModule.instance.getRetrofit().create(TestStateApi::class.java)
    }

    private var courseDetails: CourseModuleDetailsData? = null
    private var lastRequest: Array<String>? = null
    private var instanceFrom: String = ""
    private var loadJob: Job? = null

    /** A load that the screen asked for has started (the shared refresh of sibling screens). */
    val loadingLiveData = MutableLiveData<Boolean>()
    val requestResultLiveData = MutableLiveData<RequestResult<Any>>()
    val testStateLiveData = MutableLiveData<RequestResult<Any>>()

    val headerLiveData = MutableLiveData<CourseModuleDetailsData>()
    val upcomingLiveData = MutableLiveData<CourseModuleDetailsData>()
    val moduleDetailsLiveData = MutableLiveData<CourseModuleDetailsData>()
    val practiceLiveData = MutableLiveData<CourseModuleDetailsData>()
    val testLiveData = MutableLiveData<CourseModuleDetailsData>()
    val notesLiveData = MutableLiveData<CourseModuleDetailsData>()
    val nextActivityLiveData = MutableLiveData<NextActivity?>()
    val enrollButtonLiveData = MutableLiveData<Any?>()
    val enrollmentOverLiveData = MutableLiveData<Any?>()

    val practiceRequestLiveData = MutableLiveData<Any?>()
    val testRequestLiveData = MutableLiveData<Any?>()
    val testAnalysisLiveData = MutableLiveData<Any?>()
    val notesRequestLiveData = MutableLiveData<CourseModuleDetailsData>()
    val quizAnalysisLiveData = MutableLiveData<String>()
    val reattemptLiveData = MutableLiveData<String>()
    val passLiveData = MutableLiveData<CourseModuleDetailsData?>()

    val courseIdLiveData = MutableLiveData<CourseModuleDetailsData>()
    val finishLiveData = MutableLiveData<CourseModuleDetailsData>()
    val velviRaLiveData = MutableLiveData<String?>()
    val enrollLiveData = MutableLiveData<String>()

    fun getCourseDetails(): CourseModuleDetailsData? = courseDetails

    /** Loads the module; projection names the parts of the module to send. */
    fun loadModule(courseId: String, moduleId: String, projection: String, instanceFrom: String) {
        lastRequest = arrayOf(courseId, moduleId, projection)
        this.instanceFrom = instanceFrom
        loadingLiveData.value = true
        fetchModule(courseId, moduleId, projection)
    }

    /** Loads the last module again, unless a load of it is still on its way. */
    fun refreshModule() {
        val request = lastRequest ?: return
        if (loadJob?.isActive == true) return
        fetchModule(request[0], request[1], request[2])
    }

    private fun fetchModule(courseId: String, moduleId: String, projection: String) {
        requestResultLiveData.value = RequestResult.Loading("")
        loadJob = viewModelScope.launch {
            try {
                val response = courseService.getModuleStream(courseId, moduleId, projection, "", "", "")
                val details = response.data
                if (details.curTime.isEmpty()) details.curTime = response.curTime
                courseDetails = details
                requestResultLiveData.value = RequestResult.Success(details)
            } catch (e: Exception) {
                requestResultLiveData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Tells the screen what the module is: the course header, the next activity, the enroll
     * button for a student not in the class, a module not open yet, and the module's own details
     * by its type, with the text of its action.
     */
    fun processModuleDetails(details: CourseModuleDetailsData) {
        courseDetails = details
        headerLiveData.value = details
        nextActivityLiveData.value = details.nextActivity

        val classInfo = details.basicClassInfo
        if (classInfo != null && classInfo.isEnrolled != true) {
            if (classInfo.isEnrollmentOver) {
                enrollmentOverLiveData.value = details
            } else {
                enrollButtonLiveData.value = details
            }
        }

        val entity = details.entity
        when (entity.type) {
            QUIZ -> {
                details.module_cta = if (isAttempted(details)) R.string.analysis else R.string.start_quiz
                moduleDetailsLiveData.value = details
                loadTestState(entity.id)
            }
            TEST -> {
                details.module_cta = if (isAttempted(details)) R.string.view_solutions else R.string.start_test
                testLiveData.value = details
            }
            PRACTICE -> {
                details.module_cta = if (details.progress > 0) R.string.resume_practice else R.string.start_practice
                practiceLiveData.value = details
            }
            NOTES -> {
                details.module_cta = R.string.view_notes
                notesLiveData.value = details
            }
        }

        if (isUpcoming(details)) upcomingLiveData.value = details
    }

    /** The action of the module: locked modules ask for the pass or the checkout first. */
    fun openModuleFor(moduleType: String) {
        val details = courseDetails ?: return
        if (details.hasAccess == false || (details.hasAccess == null && !details.entity.hasAccess &&
                details.basicClassInfo?.isPremium == true)
        ) {
            passLiveData.value = details
            return
        }
        when (moduleType) {
            PRACTICE -> practiceRequestLiveData.value = details
            NOTES -> notesRequestLiveData.value = details
            TEST -> if (isAttempted(details)) testAnalysisLiveData.value = details
                else testRequestLiveData.value = details
            QUIZ -> when {
                !isAttempted(details) -> testRequestLiveData.value = details
                details.entity.isCompleted == false -> reattemptLiveData.value = details.entity.id
                else -> quizAnalysisLiveData.value = details.basicClassInfo?.id.orEmpty()
            }
        }
    }

    /**
     * Opens the module's course: the course for a student in it, else the course's page to join
     * it; opened from another screen (instanceFrom), that screen is left.
     */
    fun viewCourse() {
        val details = courseDetails ?: return
        val classInfo = details.basicClassInfo
        if (classInfo?.isEnrolled == true) {
            if (instanceFrom.isEmpty()) courseIdLiveData.value = details else finishLiveData.value = details
        } else {
            val courseId = classInfo?.id
            if (instanceFrom.isEmpty() || courseId == null) velviRaLiveData.value = courseId
            else enrollLiveData.value = courseId
        }
    }

    private fun loadTestState(testId: String) {
        testStateLiveData.value = RequestResult.Loading("")
        viewModelScope.launch {
            try {
                val response = testStateApi.getTestState(testId)
                val state = response.data
                testStateLiveData.value =
                    if (state != null) RequestResult.Success(state)
                    else RequestResult.Error(IllegalStateException("No test state for $testId"))
            } catch (e: Exception) {
                testStateLiveData.value = RequestResult.Error(e)
            }
        }
    }

    /** A quiz or test with a result: any of its counts other than "0". */
    private fun isAttempted(details: CourseModuleDetailsData): Boolean {
        val analysis = details.entity.miniAnalysis ?: return false
        return !(analysis.correct == "0" && analysis.incorrect == "0" && analysis.skipped == "0")
    }

    /** A module whose start is after the server's time of the answer. */
    private fun isUpcoming(details: CourseModuleDetailsData): Boolean {
        val availableFrom = Common.parseDate(details.entity.availableFrom) ?: return false
        val now = Common.parseDate(details.curTime) ?: return false
        return availableFrom.after(now)
    }

    private companion object {
        const val QUIZ = "Quiz"
        const val TEST = "Test"
        const val PRACTICE = "Practice"
        const val NOTES = "Notes"
    }
}
