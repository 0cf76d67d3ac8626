/*
 * Binds a popular-course card: title, start text, counts of notes, questions and live classes, a
 * gradient background from the course color, a faculties image and a logo chosen by course type. A
 * tap records a course click and an explore event, posts that event on the default EventBus, and
 * then opens the course screen for course._id with fromScreen. bind sets the click listener first
 * and the colors, image and logo last. The text views are set or hidden on every bind, while the
 * faculties image is loaded only when a URL is present.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseClickEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectCourseEntityEvent
import com.dornerio.tbapp.models.velviRa.SelectExploreEvent
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import de.greenrobot.event.EventBus
import analytics.payment.AnalyticsEvent
import analytics.payment.CourseEventBuilder
import databinding.ItemPopularCoursesCardBinding
import app.utils.CourseBackgroundHelper
import app.utils.UiHelper

class PopularCourseViewHolder(
    val binding: ItemPopularCoursesCardBinding,
    val fromScreen: String
) : RecyclerView.ViewHolder(binding.root) {

    private fun setClickListener(
        course: Course
    ) {
        // Set on each bind so the listener captures the course just bound.
        binding.root.setOnClickListener { view -> openCourse(this, course, view) }
    }

    private fun openCourse(
        holder: PopularCourseViewHolder,
        course: Course,
        view: View
    ) {
        // Both tracking calls and the EventBus post happen before the launch, in this order.
        holder.trackCourseClick(course)
        holder.trackExploreEvent(course)
        VelviRaActivity.launcher.startWithDefaults(
            holder.binding.root.context,
            courseId = course._id,
            isSkilledCourse = false,
            fromScreen = fromScreen
        )
    }

    fun applyColors(course: Course) {
        // darkenColor derives the end color from the course color, so the gradient runs from that
        // color to a darker shade of it; the three ids name the views inside the card that the
        // helper styles.
        val startColor = course.classProperties.color
        val endColor = CourseBackgroundHelper.darkenColor(startColor)

        CourseBackgroundHelper.applyCourseBackground(
            context = binding.root.context,
            view = binding.popularCoursesCl,
            startColor = startColor,
            endColor = endColor,
            idsArray = intArrayOf(
                com.dornerio.tbapp.resource_module.R.id.small_circle_item,
                com.dornerio.tbapp.resource_module.R.id.big_circle_item,
                com.dornerio.tbapp.resource_module.R.id.card_bg_item
            )
        )
    }

    private fun bindLogo(course: Course) {

        // Skill courses get the skill logo and every other course the select title logo, both in
        // the variant for dark backgrounds.
        if(course.isSkillCourse)
            binding.logoIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        com.dornerio.tbapp.resource_module.R.drawable.ic_skill_logo_for_dark
                    )
                )

        else
            binding.logoIv.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    com.dornerio.tbapp.resource_module.R.drawable.ic_tb_select_title_for_dark
                )
            )
    }

    private fun bindFacultiesImage(course: Course) {
        // With no faculties image nothing is loaded; otherwise the URL goes through
        // UiHelper.normalizeUrl before loading.
        course.classInfo.facultiesImage?.let {
            UiHelper.loadImageWithListener(
                binding.root.context,
                UiHelper.normalizeUrl(it),
                binding.facultiesIv
            )
        }
    }

    private fun trackCourseClick(course: Course) {
        val cardName = "SelectCourses"
        val eventBuilder = CourseEventBuilder().apply {
            title = course.titles
            classId = course._id
            courseName = "SelectCourse"
            // adapterPosition is read when the click is handled, so it reflects the card's
            // position at that moment rather than at bind time.
            position = adapterPosition
            cost = course.cost
            strikeCost = course.oldCost
            sectionName = fromScreen
            card = cardName
        }

        Analytics.trackEvent(
            CourseClickEvent(eventBuilder),
            itemView.context
        )
    }

    private fun trackExploreEvent(course: Course) {
        // The ids follow the same pattern as a class-name tap, a fixed label, a tilde and the
        // course id; the EventBus post carries the PopularLiveCoaching name and the course title.
        val eventName = "PopularLiveCoaching"

        val analyticsEvent = AnalyticsEvent().apply {
            googleAdsLabel = "SelectCourseGlobal"
            googleAdsId = "SelectCourseGlobal~${course._id}"
            courseName = course.titles
            internalLabelName = "SelectCourseInternal"
            internalProvider = "SelectCourseInternal~${course._id}"
        }

        Analytics.trackEvent(SelectCourseEntityEvent(analyticsEvent), itemView.context)
        EventBus.getDefault().post(SelectExploreEvent(eventName, course.titles))
    }

    fun bind(course: Course) {
        setClickListener(course)
        binding.titleTv.text = course.titles

        // A null startsInDays becomes empty and hides the label; "0" shows starts_today, and "3"
        // picks the plural resource with 3 as both quantity and format argument.
        val startsInDays = course.classProperties.classType.startsInDays ?: ""

        if (startsInDays.isNotEmpty()) {
            binding.startsInTv.visibility = View.VISIBLE
            var starts = ""
            val starts_in_days = Integer.parseInt(startsInDays)
            starts = if (starts_in_days == 0) {
                binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.starts_today)
            } else {
                binding.root.context.resources.getQuantityString(
                    com.dornerio.tbapp.resource_module.R.plurals.starts_in_x_days,
                    starts_in_days,
                    starts_in_days
                )
            }

            binding.startsInTv.text = starts
        } else {
            binding.startsInTv.visibility = View.GONE
        }

        // The count is truncated to Int, and a null or zero count hides the view. A count
        // of 120 shows "120+ <notes>". Questions and live classes follow the same rule.
        binding.notesTv.visibility = View.GONE
        course.notesCount?.let {
            val count = it.toInt()
            if (count != 0) {
                binding.notesTv.text =
                    count.toString() + "+ " + binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.notes)
                binding.notesTv.visibility = View.VISIBLE
            }
        }

        binding.questionsTv.visibility = View.GONE
        course.questionsCount?.let {
            val count = it.toInt()
            if (count != 0) {
                binding.questionsTv.text =
                    count.toString() + "+ " + binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.questions)
                binding.questionsTv.visibility = View.VISIBLE
            }
        }

        binding.liveClassTv.visibility = View.GONE
        course.liveClassCount?.let {
            val count = it.toInt()
            if (count != 0) {
                binding.liveClassTv.text =
                    count.toString() + "+ " + binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.live_class)
                binding.liveClassTv.visibility = View.VISIBLE
            }
        }

        // These three steps read only the course, not the text views set above, so their order
        // among themselves does not matter.
        applyColors(course)
        bindFacultiesImage(course)
        bindLogo(course)
    }

    companion object {
        val layoutId = R.layout.item_popular_courses_card

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fromScreen: String
        ): PopularCourseViewHolder {
            // Inflating against the parent with false lets RecyclerView attach the card itself;
            // fromScreen is kept on the holder for the click tracking and the launch.
            val binding = DataBindingUtil.inflate<ItemPopularCoursesCardBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )

            return PopularCourseViewHolder(binding, fromScreen)
        }
    }
}
