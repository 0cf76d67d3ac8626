/*
 * Binds one unenrolled class to a list row and opens the course screen when the row is tapped. The
 * companion factory inflates the row layout through data binding and wraps it in a holder. `bind`
 * then fills the title, loads the logo with Glide, sets the demo and live labels, and installs the
 * click listener. Holders are recycled, so `bind` sets each label's visibility in both branches,
 * and no stale state is left over from a previous item.
 */
package app.course.unenrolled

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.UnenrolledCourseItemBinding
import app.utils.setSafeClickListener
import com.bumptech.glide.Glide
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.models.purchasedCourse.unenrolledCourses.UnenrolledClasses

class UnenrolledClassViewHolder
  constructor(private val binding: UnenrolledCourseItemBinding)
  : RecyclerView.ViewHolder(binding.root) {

    companion object ViewHolderFactory {

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): UnenrolledClassViewHolder {

            // The final false leaves attaching to the parent to RecyclerView, which adds the row
            // itself.
            val courseItemBinding = DataBindingUtil.inflate<UnenrolledCourseItemBinding>(
                    inflater,
                    R.layout.unenrolled_course_item,
                    viewGroup,
                    false
            )

            return UnenrolledClassViewHolder(courseItemBinding)
        }
    }

    fun bind(unenrolledClasses: UnenrolledClasses) {
        binding.courseTitle.text = unenrolledClasses.classX?.titles
        Glide.with(itemView.context).load("https:" + unenrolledClasses.classX?.courseLogo)
                .into(binding.courseLogo)

        // Comparing with true treats a null class or a null flag as false, so the demo label is
        // hidden in those cases.
        if (unenrolledClasses.classX?.isDemoModuleAvail == true) {
            binding.demoLabel.visibility = View.VISIBLE
        } else {
            binding.demoLabel.visibility = View.GONE
        }

        // A null anywhere in the chain makes equals return false, so the live label is
        // hidden.
        if (unenrolledClasses.classX?.classProperties?.classType?.type.equals("Live Class")) {
            binding.liveLabel.visibility = View.VISIBLE
        } else {
            binding.liveLabel.visibility = View.GONE
        }

        binding.courseItem.setSafeClickListener {

            // The course screen opens only when both the id and the titles are non-null; otherwise
            // the tap does nothing. The id is passed under the name courseName.
            unenrolledClasses.classX?.id?.let { courseName ->
                unenrolledClasses.classX?.titles?.let { titles ->
                    CourseActivity.startWithTab(
                            itemView.context,
                            titles,
                            courseName,
                            true,
                            0,
                            "")
                }
            }
        }
    }
}
