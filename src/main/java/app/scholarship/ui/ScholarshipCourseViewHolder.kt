/*
 * Fills a promotional course card from a ScholarshipPopularCourse and makes the card open the
 * course. bind sets the title, a start-in line, three count labels, the card colors and the
 * faculty image. It first sets a click listener that sends two analytics events and then publishes
 * start parameters, together with the holder's context, on ScholarshipChannel. fromScreen is fixed
 * when create builds the holder and is passed on in every published event.
 */
package app.scholarship.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.scholarship.ScholarshipChannel
import app.scholarship.databinding.ScholarshipCourseBinding
import app.utils.CourseBackgroundHelper
import app.utils.UiHelper
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseClickEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import analytics.payment.AnalyticsEvent
import analytics.payment.CourseEventBuilder
import com.dornerio.tbapp.models.course.allCourses.ScholarshipPopularCourse
import com.dornerio.tbapp.models.velviRa.VelviRaStartParams
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.scholarship_module.R

class ScholarshipCourseViewHolder(
    val binding: ScholarshipCourseBinding,
    val fromScreen: String
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Every label is either set or hidden on each bind, so a reused holder shows none of its
     * previous course's labels.
     */
    fun bind(scholarshipCourse: ScholarshipPopularCourse) {
        val course = scholarshipCourse.classes
        setupClick(course)
        binding.titleTv.text = course.titles
        // A null startsInDays becomes "" and hides the line, and any non-empty value must be an
        // integer string for toInt. For example, "0" shows the starts-today text, and "3" picks
        // the plural form for 3 with 3 as its argument.
        val value = course.classProperties.classType.startsInDays ?: ""
        if (value.isNotEmpty()) {
            binding.startsInTv.visibility = View.VISIBLE
            val noOfDays = value.toInt()
            val startInDaysText =
                if (noOfDays == 0) {
                    binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.starts_today)
                } else {
                    binding.root.context.resources.getQuantityString(
                        com.dornerio.tbapp.resource_module.R.plurals.starts_in_x_days,
                        noOfDays,
                        noOfDays
                    )
                }
            binding.startsInTv.text = startInDaysText
        } else {
            binding.startsInTv.visibility = View.GONE
        }

        // Null or zero counts hide the view. Otherwise the text is the count, then "+
        // ", then the label; for example, 12 gives "12+ " followed by the notes string.
        val notesCount = course.notesCount?.toInt()
        if (notesCount != null && notesCount != 0) {
            binding.notesTv.text =
                notesCount.toString() + "+ " + binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.notes)
            binding.notesTv.visibility = View.VISIBLE
        } else {
            binding.notesTv.visibility = View.GONE
        }

        // Follows the same rule as the notes count above.
        val questionsCount = course.questionsCount?.toInt()
        if (questionsCount != null && questionsCount != 0) {
            binding.questionsTv.text =
                questionsCount.toString() + "+ " + binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.questions)
            binding.questionsTv.visibility = View.VISIBLE
        } else {
            binding.questionsTv.visibility = View.GONE
        }

        // Follows the same rule again, with the live-class label.
        val liveClassCount = course.liveClassCount?.toInt()
        if (liveClassCount != null && liveClassCount != 0) {
            binding.liveClassTv.text =
                liveClassCount.toString() + "+ " + binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.live_class)
            binding.liveClassTv.visibility = View.VISIBLE
        } else {
            binding.liveClassTv.visibility = View.GONE
        }

        applyColors(course)
        loadFacultiesImage(course)
    }

    /**
     * Darkens color_2 to get the card color, then passes both colors to CourseBackgroundHelper
     * along with the ids of the two circles and the card background.
     */
    fun applyColors(course: Course) {
        val color2 = course.classProperties.color_2
        val cardColor = CourseBackgroundHelper.darkenColor(color2)
        // This array holds view ids, not colors, for the layers to paint.
        val circleColors = intArrayOf(
            com.dornerio.tbapp.resource_module.R.id.small_circle_item,
            com.dornerio.tbapp.resource_module.R.id.big_circle_item, com.dornerio.tbapp.resource_module.R.id.card_bg_item
        )
        CourseBackgroundHelper.applyCourseBackground(
            binding.root.context,
            binding.popularCoursesCl, color2, cardColor, circleColors
        )
    }

    private fun setupClick(course: Course) {
        // The listener is replaced on every bind, so a click always uses the course bound last.
        binding.popularCoursesCl.setOnClickListener { view ->
            trackSelectCourse(course)
            trackSelectCourseGlobal(course)
            val event =
                VelviRaStartParams(course._id, refreshCourseContent = false, fromScreen = fromScreen)
            // The event is sent as a pair with the holder's context, and refreshCourseContent is
            // always false here.
            ScholarshipChannel.publish(Pair(binding.root.context, event))
        }
    }

    private fun loadFacultiesImage(course: Course) {
        val facultiesImageUrl = course.classInfo.facultiesImage
        // A null URL skips loading; any other URL is normalized before it is loaded into
        // facultiesIv.
        facultiesImageUrl?.let {
            UiHelper.loadImageWithListener(
                binding.root.context,
                UiHelper.normalizeUrl(it),
                binding.facultiesIv
            )
        }
    }

    /**
     * Wraps the builder in a CourseClickEvent, with fixed action and section names.
     */
    private fun trackSelectCourse(course: Course) {
        val courseEventBuilder = CourseEventBuilder()
        courseEventBuilder.apply {
            setTitles(course.titles)
            setCourseId(course._id)
            setAction("SelectCourse")
            // adapterPosition is read when the card is clicked, so it gives the holder's position
            // at that moment, not at bind time.
            setPosition(adapterPosition)
            setCost(course.cost)
            setOldCost(course.oldCost)
            setScreen(course.screen)
            setSection("SelectCourses")
        }
        val courseClickEvent = CourseClickEvent(courseEventBuilder)
        Analytics.trackEvent(
            courseClickEvent,
            itemView.context
        )
    }

    private fun trackSelectCourseGlobal(course: Course) {
        val selectCourseGlobalClickEvent = AnalyticsEvent()
        selectCourseGlobalClickEvent.apply {
            eventName = "SelectCourseGlobal"
            // Both labels end in "~" and the course id; for example, id "abc" gives
            // "SelectCourseGlobal~abc" and "SelectCourseInternal~abc".
            globalLabel = "SelectCourseGlobal~" + course._id
            title = course.titles
            internal = "SelectCourseInternal"
            internalLabel = "SelectCourseInternal~" + course._id
        }
        val selectScreenClickEvent = SelectScreenClickEvent(selectCourseGlobalClickEvent)
        Analytics.trackEvent(selectScreenClickEvent, itemView.context)
    }

    companion object {
        val layoutRes = R.layout.scholarship_course_promotion_card

        /**
         * Inflates layoutRes without attaching it to viewGroup and leaves attaching to the
         * RecyclerView.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, fromScreen: String): ScholarshipCourseViewHolder {
            val binding = DataBindingUtil.inflate<ScholarshipCourseBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false
            )

            return ScholarshipCourseViewHolder(binding, fromScreen)
        }
    }
}
