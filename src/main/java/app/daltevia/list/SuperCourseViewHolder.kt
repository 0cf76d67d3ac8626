/*
 * Binds one course card, showing its logo, title, teacher, lesson count, language, progress and an
 * enroll button. The pair of enroll and unenroll flags picks one of three states: added, removed
 * and not added. That state sets the button label, the colors, which info views appear, and what
 * the two click areas do. The add area shows a spinner and forwards to CourseClickListener with
 * the row's current position, then logs an analytics event. The view area either sends a
 * PurchasedCourseBundle through SuperChannel or opens DalteViaActivity.
 */
package app.daltevia.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import analytics.payment.ZalteTiaIndividualPageActivityAttributes
import app.download.DateFormatter
import app.superbinding.ItemAllCoursesBinding
import app.utils.NumberRounder
import app.utils.UiHelper
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.testbookSelect.response.PerticularSuperCoursesDetails
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.bralara.R
import com.dornerio.tbapp.bralara.ui.course.miveRo.DalteViaActivity
import velrivio.SuperChannel
import kotlin.math.abs

class SuperCourseViewHolder(val binding: ItemAllCoursesBinding) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("ResourceAsColor")
    fun bind(item: PerticularSuperCoursesDetails, clickListener: CourseClickListener, goalId: String, goalTitle: String) {
        // Restores the add icon and label and hides the spinner that handleEnrollClick showed. A
        // rebind after enroll or unenroll therefore ends the loading look.
        binding.addCourseIv.visibility = View.VISIBLE
        binding.addCourseTv.visibility = View.VISIBLE
        binding.addCourseProgressBar.visibility = View.GONE

        bindClickListeners(item, clickListener, goalId, goalTitle)

        item.courseLogo?.let {
            val url = UiHelper.normalizeUrl(it)
            UiHelper.loadImage(itemView.context, binding.courseLogoIV, url, null)
        }

        binding.courseTitleTv.text = item.titles
        // INVISIBLE rather than GONE keeps the teacher line's space when there is no name.
        if (item.teacherName == null) binding.teacherNameTv.visibility = View.INVISIBLE
        else {
            binding.teacherNameTv.visibility = View.VISIBLE
            binding.teacherNameTv.text = "By ${item.teacherName}"
        }
        if (item.videoModule == null) binding.videoLessonsTv.text = "0 Video lessons"
        else binding.videoLessonsTv.text = "${item.videoModule} Video lessons"
        binding.languageTv.text = item.language

        // Completion percentage; stays null when no completed-module count is known
        val progressPct = try {
            // Example: 3 completed of 12 total gives 3.0 / 12 * 100 = 25.0, which is then passed
            // through abs and NumberRounder.round. A null total with a known completed count
            // throws at the non-null assertion, and the catch turns that into 0.0. A total of 0
            // gives 0.0 without dividing.
            if (item.totalModules == 0) 0.0
            else item.completedModules?.let { completed ->
                completed.toDouble() / item.totalModules!! * 100
            }
        } catch (e: Exception) {
            0.0
        }?.let { NumberRounder.round(abs(it)) }

        if (progressPct == null || progressPct == Double.NaN) {
            binding.progressTv.text = "0%"
            binding.courseProgressBar.progress = 0
        } else {
            binding.progressTv.text = "${progressPct}%"
            // The progress bar takes the whole-number part of the rounded percentage.
            binding.courseProgressBar.progress = progressPct.toInt()
        }

        when {
            // Every branch sets the label, icon, color and all five visibilities, so a recycled
            // card never keeps the state of the course it showed before.
            item.enroll == true && item.unenroll == false -> {
                binding.addCourseTv.text = "Added"
                binding.viewCourseTv.text = "Start Learning"
                binding.addCourseIv.setImageResource(R.drawable.arrow___right)
                binding.addCourseTv.setTextColor(
                    ContextCompat.getColor(itemView.context, com.dornerio.tbapp.resource_module.R.color.green)
                )
                binding.videoLessonsTv.visibility = View.GONE
                binding.infoSeparator.visibility = View.GONE
                binding.languageTv.visibility = View.GONE
                binding.progressTv.visibility = View.VISIBLE
                binding.courseProgressBar.visibility = View.VISIBLE
            }

            // A previously removed course still shows its progress, like an added one, but offers
            // "Add Again".
            item.enroll == false && item.unenroll == true -> {
                binding.addCourseTv.text = "Add Again"
                binding.viewCourseTv.text = "Start Learning"
                binding.addCourseIv.setImageResource(R.drawable.arrow___plus)
                binding.addCourseTv.setTextColor(
                    ContextCompat.getColor(itemView.context, com.dornerio.tbapp.resource_module.R.color.dodger_blue)
                )
                binding.videoLessonsTv.visibility = View.GONE
                binding.infoSeparator.visibility = View.GONE
                binding.languageTv.visibility = View.GONE
                binding.progressTv.visibility = View.VISIBLE
                binding.courseProgressBar.visibility = View.VISIBLE
            }

            else -> {
                // Covers every flag combination not matched above, including nulls and both flags
                // true.
                binding.addCourseTv.text = "Add Course"
                binding.viewCourseTv.text = "ViewCourse"
                binding.addCourseIv.setImageResource(R.drawable.arrow___plus)
                binding.addCourseTv.setTextColor(
                    ContextCompat.getColor(itemView.context, com.dornerio.tbapp.resource_module.R.color.dodger_blue)
                )
                binding.videoLessonsTv.visibility = View.VISIBLE
                binding.infoSeparator.visibility = View.VISIBLE
                binding.languageTv.visibility = View.VISIBLE
                binding.progressTv.visibility = View.GONE
                binding.courseProgressBar.visibility = View.GONE
            }
        }
    }

    private fun bindClickListeners(
        details: PerticularSuperCoursesDetails,
        clickListener: CourseClickListener,
        goalId: String,
        goalTitle: String
    ) {

        // Listeners are set again on every bind so they capture this bind's course and goal
        // values.
        binding.addCourseLayout.setOnClickListener { handleEnrollClick(details, clickListener) }

        binding.viewCourseLayout.setOnClickListener { handleActionClick(details, goalId, goalTitle) }
    }

    private fun handleEnrollClick(details: PerticularSuperCoursesDetails, clickListener: CourseClickListener) {
        // The button stays as a spinner until the adapter rebinds this row.
        binding.addCourseIv.visibility = View.GONE
        binding.addCourseTv.visibility = View.GONE
        binding.addCourseProgressBar.visibility = View.VISIBLE

        // Same flag rules as bind. Any combination other than added, such as nulls or both true,
        // calls enrollCourse, matching the add label that bind shows for it.
        when {
            details.enroll == false && details.unenroll == false -> {
                clickListener.enrollCourse(details, absoluteAdapterPosition)
            }
            details.enroll == true && details.unenroll == false -> {
                clickListener.unenrollCourse(details, absoluteAdapterPosition)
            }
            else -> {
                clickListener.enrollCourse(details, absoluteAdapterPosition)
            }
        }

        // The event takes its goal from the stored selected goal id, not from the goalId passed to
        // bind. It is logged for every click, whichever listener method was called.
        val e = ZalteTiaIndividualPageActivityAttributes().apply {
            setGoalId(MySharedPreferences.getSelectedGoalId())
            setEventName("AddCourse")
            setScreenName(Analytics.getCurrentScreenName())
            setDate(DateFormatter.getGoalName(MySharedPreferences.getSelectedGoalId()))
        }
        Analytics.trackEvent(MockCategoryChangedEvent(e), binding.root.context)
    }

    private fun handleActionClick(details: PerticularSuperCoursesDetails, goalId: String, goalTitle: String) {
        // The choice rests on the label that bind wrote. "Start Learning" appears in the added and
        // removed states, so only those states send the purchased-course bundle. If the course id
        // is null in the other branch, the click does nothing.
        if (binding.viewCourseTv.text == "Start Learning") {
            val data = PurchasedCourseBundle(details.id, details.titles).apply {
                isDalteVia = true
                this.goalId = goalId
                this.goalTitle = goalTitle
            }
            SuperChannel.sendChannelData(Pair(binding.root.context, data))
        } else {
            details.id?.let { courseId ->
                DalteViaActivity.start(
                    itemView.context,
                    courseId,
                    goalId,
                    "ZalteTia All Courses"
                )
            }
        }
    }

    companion object factory {
        private val LAYOUT_RES = R.layout.item_all_courses

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): SuperCourseViewHolder {
            val binding = DataBindingUtil.inflate<ItemAllCoursesBinding>(inflater, layoutRes, viewGroup, false)
            return SuperCourseViewHolder(binding)
        }

        /**
         * Layout resource id used to inflate ItemAllCoursesBinding in create.
         */
        val layoutRes: Int
            get() = LAYOUT_RES
    }
}
