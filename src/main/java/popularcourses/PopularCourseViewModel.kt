/*
 * Wraps one Course for data binding in a popular-course row, exposing display values and handling
 * row clicks. Every property is read from the course once, at construction. The enrollment flag is
 * therefore fixed from the course's server time at that moment, not at click time. A row click
 * sends two analytics events and then opens the course screen. The view-course action opens the
 * screen on a set tab without tracking. Both paths pass the same precomputed enrollment flag.
 */
package popularcourses

import android.content.Context
import android.util.Log
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.analytics.analytics_events.CourseClickEvent
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.coursesCategory.ClassProperties
import com.dornerio.tbapp.models.coursesCategory.ClassType
import com.dornerio.tbapp.models.coursesCategory.Course
import analytics.payment.CourseEventBuilder
import java.util.Date

class PopularCourseViewModel(
        private val context: Context,
        val course: Course) : ViewModel() {

    private val courseId = course._id
    val title = course.titles
    val courseLogo = ObservableField<String>(course.courseLogo)
    val classType2: ClassType = course.classProperties.classType
    /**
     * Must stay declared after classType2, because isEnrollmentClosed reads classType2 while the
     * object is still being initialised.
     */
    private val enrollmentClosed = isEnrollmentClosed(classType2.curTime, classType2.lastEnrollmentDate)
    val classProperties: ClassProperties = course.classProperties
    val prevIxbeVex = course.classProperties.classType.isPrevIxbeVex
    val oldCost = course.oldCost.toString()
    val cost = course.cost.toString()


    /**
     * Every value comes from the passed view model rather than this one. Premium courses are
     * tagged SelectCourse and all others LearnCourse.
     */
    private fun trackCourseSelection(allCourseViewModel: PopularCourseViewModel) {
        val courseEventBuilder = CourseEventBuilder()
        courseEventBuilder.setTitle(allCourseViewModel.course.titles)
        courseEventBuilder.setCourseId(allCourseViewModel.course._id)
        if (allCourseViewModel.course.isPremium) {
            courseEventBuilder.setCourseType("SelectCourse")
        } else {
            courseEventBuilder.setCourseType("LearnCourse")
        }
        courseEventBuilder.setSource("PopularCourses")
        // Throws if the position was never set, which happens when this view model is created
        // anywhere except PopularCourseViewHolder.bind.
        val position = allCourseViewModel.course.position!!
        courseEventBuilder.setPosition(position)
        courseEventBuilder.setOldCost(allCourseViewModel.course.oldCost)
        courseEventBuilder.setScreen("Dashboard")
        Analytics.trackEvent(CourseClickEvent(courseEventBuilder), context)
    }


    // Self paced courses never close enrollment; otherwise compare server time (or now) with the last enrollment date.
    private fun isEnrollmentClosed(curTime: String?, lastEnrollmentDate: String?): Boolean {
        if (classType2.type.equals("Self Paced")) {
            return false
        }
        // If curTime is null or empty, the device clock is used instead of a server time.
        val serverTime: Date = if (curTime.isNullOrEmpty()) Date() else Common.parseServerTime(curTime)
        val lastEnDate = Common.parseServerTime(lastEnrollmentDate)
        // Closed only when the reference time is strictly later than the last enrollment date, so
        // an equal instant still counts as open.
        return serverTime.compareTo(lastEnDate) > 0
    }

    /**
     * The click event is labelled with this view model's title, while navigation uses the passed
     * view model's title and id.
     */
    fun onPopularCourseClick(view: View, allCourseViewModel: PopularCourseViewModel) {
        trackCourseSelection(allCourseViewModel)
        Log.d("","")
        Analytics.trackEvent(ClickActionEvent("Home","","Popular Course Clicked",title),context)
        CourseActivity.startWithPreviousScreen(context, allCourseViewModel.title, allCourseViewModel.courseId, enrollmentClosed, "HOME")
    }

    fun onViewCourseClick(view: View, allCourseViewModel: PopularCourseViewModel) {
        // Opens tab 1 with an empty previous-screen value and sends no analytics event.
        CourseActivity.startWithTab(context, allCourseViewModel.title, allCourseViewModel.courseId, enrollmentClosed, 1, "")
    }
}
