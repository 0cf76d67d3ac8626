/*
 * Binds one curriculum section row (name, module count, completion progress, free label and lock
 * icon) from the section and course data the adapter passes in. Each bind resets every view's
 * visibility and the click listener, so a recycled row shows nothing left over from its last
 * section. Only a free section's tap does anything: it stacks the demo fragment over the
 * activity's content.
 */
package sectionholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.CourseDemoBundle
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.velviRa.UnpurchasedFilteredSubjectSections
import com.dornerio.tbapp.select.R
import coursedemo.CourseDemoFragment

/**
 * A section of a subject in a course's curriculum: its name, how many modules it holds and how
 * much of it the student has done. A section of the free demo is marked free and opens the demo;
 * the others stay locked until the course is bought.
 */
class CourseSectionViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val nameText: TextView = view.findViewById(R.id.section_name_tv)
    private val modulesText: TextView = view.findViewById(R.id.section_modules_tv)
    private val progressBar: ProgressBar = view.findViewById(R.id.section_progress_bar)
    private val progressText: TextView = view.findViewById(R.id.section_progress_tv)
    private val freeText: TextView = view.findViewById(R.id.section_free_tv)
    private val lockIcon: ImageView = view.findViewById(R.id.section_lock_iv)

    fun bind(
        section: UnpurchasedFilteredSubjectSections,
        position: Int,
        freeSectionIds: ArrayList<String>,
        activity: FragmentActivity,
        courseResponse: CourseResponse,
        percentageCompleted: List<Pair<String, Int?>>,
        isSkillCourse: Boolean,
        isDalteVia: Boolean,
        goalId: String,
        goalTitle: String
    ) {
        val context = view.context
        nameText.text = section.name.orEmpty()
        modulesText.text = context.getString(R.string.course_section_modules, section.moduleCount)

        // The first pair whose id equals the section's id supplies the percentage. No match, or a
        // null percentage, hides both progress views.
        val percent = percentageCompleted.firstOrNull { it.first == section.id }?.second
        if (percent != null) {
            progressBar.visibility = View.VISIBLE
            progressText.visibility = View.VISIBLE
            progressBar.progress = percent
            progressText.text = context.getString(R.string.course_section_progress, percent)
        } else {
            progressBar.visibility = View.GONE
            progressText.visibility = View.GONE
        }

        val isFree = section.id != null && freeSectionIds.contains(section.id)
        // Only an explicit true counts as purchased. Free and unpurchased shows the free label and
        // no lock. Free and purchased shows neither. Neither free nor purchased shows only the
        // lock.
        val isPurchased = courseResponse.data.isPurchased == true
        freeText.visibility = if (isFree && !isPurchased) View.VISIBLE else View.GONE
        lockIcon.visibility = if (isFree || isPurchased) View.GONE else View.VISIBLE

        if (isFree) {
            view.setOnClickListener {
                openDemo(activity, CourseDemoBundle(courseResponse.data.product, isSkillCourse, isDalteVia, goalId))
            }
        } else {
            // Clearing is needed because holders are recycled: a row that was bound to a free
            // section would otherwise keep opening the demo.
            view.setOnClickListener(null)
        }
    }

    private fun openDemo(activity: FragmentActivity, bundle: CourseDemoBundle) {
        // The demo is added over the content view rather than replacing it. It goes on the back
        // stack so Back removes it, and committing with state loss allowed still opens it after
        // the activity's state was saved.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CourseDemoFragment.newInstance(bundle))
            .addToBackStack(DEMO_TAG)
            .commitAllowingStateLoss()
    }

    companion object {
        private const val DEMO_TAG = "course_section_demo"

        fun create(inflater: LayoutInflater, parent: ViewGroup): CourseSectionViewHolder =
            CourseSectionViewHolder(inflater.inflate(R.layout.item_course_curriculum_section, parent, false))
    }
}
