/*
 * Loads the courses of one category and turns list clicks into observable values for the screen.
 * fetchCourses asks CoursesTabRepo on an IO thread and hands the result to postCourses, or the
 * error to handleError. Both of these run on the main thread and set courses and courseState. The
 * listener overrides only copy the clicked item into its matching SingleLiveEvent field. Every
 * request's subscription goes into one CompositeDisposable, which onCleared disposes.
 */
package app.coursecategory

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.RecyclerView
import app.allcourses.CourseCategoryClickListener
import app.allcourses.EnrolledClassClickListener
import app.course.pass.CoursePassClickListener
import app.dashboard.CoursesTabRepo
import app.live.lesson.SingleLiveEvent
import app.mocktest.listeners.NoticeActionListener
import app.state.ViewState
import com.dornerio.tbapp.models.course.CoursePass
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import com.dornerio.tbapp.models.course.category.CourseCategoryRequest
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.resource_module.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException

class CourseCategoryViewModel(application: Application, private val repo: CoursesTabRepo) :
    AndroidViewModel(application),
    CourseCategoryClickListener,
    EnrolledClassClickListener,
    NoticeActionListener,
    CoursePassClickListener {
    /**
     * Takes the status names "loading", "loaded", "network_failed_state" and
     * "request_failed_state", all set in this class.
     */
    val courseState = SingleLiveEvent<ViewState>()
    val courses = SingleLiveEvent<ArrayList<Any>>()
    private val disposables by lazy { CompositeDisposable() }
    val course = SingleLiveEvent<Course>()
    /**
     * Built on first access and kept for the ViewModel's lifetime, so RecyclerViews given this
     * pool can share recycled holders.
     */
    val recycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }
    val enrolledClass = SingleLiveEvent<EnrolledClassData>()
    val coursePass = SingleLiveEvent<CoursePass>()
    val passNoticeItem = SingleLiveEvent<TestPassNoticeItem>()
    val passNoticeItemSecond = SingleLiveEvent<TestPassNoticeItem>()
    val selectedCoursePass = SingleLiveEvent<CoursePass>()

    // Offline errors and errors without a message both end in the network-failed state
    private fun handleError(e: Throwable?) {
        // The UnknownHostException branch passes only the state name with no message text, unlike
        // the other two branches.
        when (e) {
            is UnknownHostException -> courseState.value = ViewState("network_failed_state")
            else -> if (e?.message != null) courseState.value = ViewState(
                e.message.orEmpty(),
                "request_failed_state"
            ) else courseState.value = ViewState(
                getApplication<Application>().getString(R.string.no_internet_connection),
                "network_failed_state"
            )
        }
    }

    private fun postCourses(list: ArrayList<Any>) {
        // The list is set before the "loaded" state, so an observer of courseState that reads
        // courses sees the new list.
        courses.value = list
        courseState.value = ViewState("loaded")
    }

    override fun onNoticeDismiss(globalPassNoticeItem: TestPassNoticeItem) {
        // A dismissed notice and an acted-on notice go to separate fields, passNoticeItem and
        // passNoticeItemSecond, so the screen can tell the two apart.
        passNoticeItem.value = globalPassNoticeItem
    }

    override fun onCoursePassClick(view: View, coursePass: CoursePass) {
        selectedCoursePass.value = coursePass
    }

    override fun onNoticeAction(globalPassNoticeItem: TestPassNoticeItem) {
        passNoticeItemSecond.value = globalPassNoticeItem
    }

    override fun onCourseClick(course: Course) {
        this.course.value = course
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here drops any request still running, so its callbacks cannot set values after
        // the ViewModel is cleared.
        disposables.dispose()
    }

    override fun onEnrolledClassClick(enrolledClassData: EnrolledClassData) {
        enrolledClass.value = enrolledClassData
    }

    fun fetchCourses(courseCategoryRequest: CourseCategoryRequest) {
        // Set right away on the calling thread, before the request starts, so "loading" always
        // comes before "loaded" or an error state.
        courseState.value = ViewState("loading")
        val disposable =
            repo.getCoursesByCategory(courseCategoryRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it -> postCourses(it) }, { handleError(it) })
        disposables.add(disposable)
    }
}
