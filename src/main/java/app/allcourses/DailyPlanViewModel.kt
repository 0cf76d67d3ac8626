package app.allcourses

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.course.pass.CoursePassClickListener
import app.dashboard.CoursesTabRepo
import app.live.lesson.SingleLiveEvent
import app.mocktest.listeners.CouponActionListener
import app.mocktest.listeners.NoticeActionListener
import app.state.ViewState
import com.dornerio.tbapp.models.course.CoursePass
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import com.dornerio.tbapp.models.courses.courseSubjects.SubjectTag
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.mockTest.TestPassCouponItem
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.models.search.ViewMoreItemViewType
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import java.net.UnknownHostException

/**
 * The all-courses page: loads the courses tab through the repository, rebuilds its list when a
 * section is expanded or a subject is picked, and hands each row click to the screen through its
 * own event holder.
 */
class DailyPlanViewModel(application: Application, private val repo: CoursesTabRepo) :
    AndroidViewModel(application),
    CourseClickListener,
    EnrolledClassClickListener,
    NoticeActionListener,
    CoursePassClickListener,
    CouponActionListener {

    private val disposables by lazy { CompositeDisposable() }

    val viewState = MutableLiveData<ViewState>()

    /** The first load of the tab's sections. */
    val coursesContent = MutableLiveData<ArrayList<Any>>()
    val allCoursesResult = MutableLiveData<RequestResult<Any>>()

    /** The list with the subject courses, once the first load is in. */
    val courseListResult = MutableLiveData<RequestResult<Any>>()

    /** Rebuilt lists: complete courses expanded, subject tags expanded, subject courses expanded. */
    val courseListUpdate = SingleLiveEvent<ArrayList<Any>>()
    val courseListRefresh = SingleLiveEvent<ArrayList<Any>>()
    val courseListChange = SingleLiveEvent<ArrayList<Any>>()

    val scrollPosition = SingleLiveEvent<Int>()

    /** The subject whose courses the list shows. */
    val selectedSubjectId: String
        get() = repo.selectedSubjectId

    val courseClick = SingleLiveEvent<Course>()
    val enrolledClassClick = SingleLiveEvent<EnrolledClassData>()
    val coursePassClick = SingleLiveEvent<CoursePass>()
    val buyCoursePassClick = SingleLiveEvent<CoursePass>()
    val addMoreDaysClick = SingleLiveEvent<TestPassNoticeItem>()
    val renewPassClick = SingleLiveEvent<TestPassNoticeItem>()
    val tabSwitch = SingleLiveEvent<Int>()

    /** Asks the screen to open the coupon dialog. */
    val applyCouponClick = SingleLiveEvent<Any>()

    /** Asks the screen to show its pass list again without the coupon rows. */
    val resetPassListEvent = SingleLiveEvent<Any>()

    fun loadAllCourses() {
        viewState.value = ViewState("loading")
        allCoursesResult.value = RequestResult.Loading(null)
        val disposable = repo.getCoursesTabData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAllCoursesLoaded(it) }, { onAllCoursesError(it) })
        disposables.add(disposable)
    }

    private fun onAllCoursesLoaded(items: ArrayList<Any>) {
        allCoursesResult.value = RequestResult.Success(items)
        coursesContent.value = items
        viewState.value = ViewState("loaded")
    }

    private fun onAllCoursesError(e: Throwable) {
        allCoursesResult.value = RequestResult.Error(e)
        handleError(e)
    }

    /**
     * Once the sections are in, the subject courses are loaded (from the cache after the first
     * time) and the whole list is handed on.
     */
    fun onCoursesContentLoaded() {
        viewModelScope.launch {
            try {
                courseListResult.value = RequestResult.Success(ArrayList(repo.getData()))
            } catch (e: Exception) {
                courseListResult.value = RequestResult.Error(e)
            }
        }
    }

    /** Loads the courses of the chosen subject and scrolls to them. */
    fun onSubjectTagClick(subjectTag: SubjectTag, position: Int) {
        viewModelScope.launch {
            try {
                courseListResult.value = RequestResult.Success(ArrayList(repo.getCoursesBySubjectId(subjectTag.subjectId)))
                scrollPosition.value = position
            } catch (e: Exception) {
                courseListResult.value = RequestResult.Error(e)
            }
        }
    }

    /** Expands the section the "view more" row stands under. */
    fun onViewMoreClick(viewMore: ViewMoreItemViewType) {
        when (viewMore.type) {
            "completeCourses" -> courseListUpdate.value = repo.getCompleteCourseItems()
            "subjectTags" -> courseListRefresh.value = repo.getSubjectTagItems()
            "subjectTagsCourses" -> courseListChange.value = repo.getPassedCourseItems()
        }
    }

    // Offline errors and errors without a message both end in the network-failed state
    private fun handleError(e: Throwable?) {
        when (e) {
            is UnknownHostException -> viewState.value = ViewState("network_failed_state")
            else -> if (e?.message != null) viewState.value = ViewState(
                e.message.orEmpty(),
                "request_failed_state"
            ) else viewState.value = ViewState(
                getApplication<Application>().getString(R.string.no_internet_connection),
                "network_failed_state"
            )
        }
    }

    override fun onCourseClick(course: Course) {
        courseClick.value = course
    }

    override fun onEnrolledClassClick(enrolledClassData: EnrolledClassData) {
        enrolledClassClick.value = enrolledClassData
    }

    override fun onCoursePassClick(v: View, pass: CoursePass) {
        coursePassClick.value = pass
    }

    /** The buy button of a pass card pays for that pass straight away. */
    fun onBuyCoursePassClick(pass: CoursePass) {
        buyCoursePassClick.value = pass
    }

    override fun onNoticeDismiss(item: TestPassNoticeItem) {
        courseListUpdate.value = ArrayList(coursesContent.value.orEmpty().filterNot { it == item })
    }

    /** An expired pass is renewed; one still running gets more days. */
    override fun onNoticeAction(item: TestPassNoticeItem) {
        if (item.expired) renewPassClick.value = item else addMoreDaysClick.value = item
    }

    override fun onCouponPrimaryClick(view: View, item: TestPassCouponItem) {
        applyCouponClick.value = item
    }

    override fun onCouponSecondaryClick(view: View, item: TestPassCouponItem) {
        resetPassListEvent.value = item
    }

    /** A category row opens that category's tab of the courses page. */
    fun onCategoryClick(tabIndex: Int) {
        tabSwitch.value = tabIndex
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
