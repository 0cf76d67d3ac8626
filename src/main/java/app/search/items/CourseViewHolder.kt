/*
 * Shows a course search result through the base course holder and also acts as its own fallback
 * click listener. bind gives the layout either the caller's listener or this holder, so
 * onCourseClick runs only when no listener is passed. onCourseClick sends goal-subscription
 * courses to the legacy module, premium courses to VelviRaActivity with analytics, and all other
 * courses to CourseActivity. create builds the holder from an inflated course item plus the screen
 * name, which is forwarded on premium taps.
 */
package app.search.items

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.goals.BaseCourseViewHolder
import app.allcourses.CourseClickListener
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseClickEvent
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.search.SearchClickedEvent
import com.dornerio.tbapp.models.bralara.DalteViaActivityBundle
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import de.greenrobot.event.EventBus
import bindings.CourseItemBinding
import analytics.payment.CourseEventBuilder
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent

class CourseViewHolder(
    private val context: Context,
    final override val binding: CourseItemBinding,
    private val fromScreen: String
) : BaseCourseViewHolder(context, binding), CourseClickListener {

    override fun onCourseClick(course: Course) {
        course.purchaseInfo.let {
            // The goal-subscription path applies when the first purchaseInfo entry has type
            // "goalSubs". If that entry's id is null, the tap does nothing and does not fall
            // through to the other branches.
            if (!it.isNullOrEmpty() && "goalSubs" == it[0].type) {
                it.getOrNull(0)?.id?.let { subID ->
                    // Asks the legacy module to open the super course screen
                    LegacyModule.initLegacyChannel(
                        Triple(
                            this,
                            DalteViaActivityBundle(
                                subID,
                                course._id,
                                "Global Search"
                            ),
                            LegacyModule.ACTIONS.START_SUPER_COURSE_ACTIVITY
                        )
                    )
                }
            } else {
                course.let {
                    // The search click event is posted only when searchId and searchPage are both
                    // set; its type is SelectCourse for premium courses and LearnCourse otherwise.
                    if (course.searchId != null && course.searchPage != null) {
                        EventBus.getDefault().post(
                            SearchClickedEvent(
                                course.searchId.toString(),
                                course._id,
                                course.titles,
                                course.searchPage.toString(),
                                layoutPosition,
                                if (course.isPremium) "SelectCourse" else "LearnCourse"
                            )
                        )
                    }
                    // Only premium taps are tracked; the free path opens CourseActivity with no
                    // analytics call.
                    if (course.isPremium) {
                        trackSearchCourseClick(course)
                        VelviRaActivity.startWithDefaults(
                            context, course._id, false, fromScreen = fromScreen
                        )
                    } else {
                        CourseActivity.start(context, course.titles, course._id, false, 0, "")
                    }
                }
            }
        }
    }

    fun bind(listener: CourseClickListener?, course: Course) {
        super.bindCourse(course)
        // The adapter position is stored on the course so that later events built from the model
        // can read it.
        course.position = adapterPosition
        binding.course = course
        // A listener passed by the caller takes precedence over this holder's onCourseClick.
        if (listener != null) binding.listener = listener
        else binding.listener = this
    }

    private fun trackCourseClick(course: Course) {
        // The built event always carries type LearnCourse and source PopularCourses; the title,
        // id, cost, old cost and screen come from the course.
        val courseBuilder = CourseEventBuilder()
        courseBuilder.run {
            setTitles(course.titles)
            setCourseId(course._id)
            setCourseType("LearnCourse")
            setPosition(adapterPosition)
            setCost(course.cost)
            setSource("PopularCourses")
            setOldCost(course.oldCost)
            setScreen(course.screen)
        }
        val courseClickEvent = CourseClickEvent(courseBuilder)
        Analytics.trackEvent(courseClickEvent, itemView.context)
    }

    private fun trackSearchCourseClick(course: Course) {
        // A premium search tap first sends the course click event, then at most one search event,
        // and only for the two named pages.
        trackCourseClick(course)
        when (course.searchPage) {
            "IndividualCoursesSearchPage" -> EventBus.getDefault()
                .post(SearchAnalyticsEvent(course, "search_course_click"))
            "AllResultsPage" -> EventBus.getDefault()
                .post(SearchAnalyticsEvent(course, "search"))
        }
    }

    companion object Factory {
        fun create(
            context: Context,
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fromScreen: String
        ): CourseViewHolder {
            val binding: CourseItemBinding = DataBindingUtil.inflate(
                inflater, R.layout.course_item, viewGroup, false
            )

            return CourseViewHolder(context, binding, fromScreen)
        }
    }


}
