/*
 * Binds one course card: it loads the course logo into the image view, and on a tap it sends the
 * course id through the shared UI channel to open that course.
 */
package app.home.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CourseBaseBinding
import app.utils.ImageUtils
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.tests.SelectPitchCourseBundle
import com.dornerio.tbapp.ui.R

class CourseViewHolder(private val binding: CourseBaseBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: Course) {
        ImageUtils.loadImageWithOptions(
            itemView.context,
            binding.courseIv,
            ImageUtils.withHttpScheme(item.courseLogo)
        )
        binding.courseCard.setOnClickListener {
            openCourse(item, it)
        }
    }

    private fun openCourse(item: Course, it: View?) {
        // Only the course id goes into the bundle, which is sent paired with the item view's
        // context; the clicked view passed in is not used.
        val bundle = SelectPitchCourseBundle(item._id)
        BaseUiModule.initBaseUiChannel(itemView.context to bundle)
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): CourseViewHolder {
            // Inflated with attachToRoot false because RecyclerView attaches the holder's view
            // itself; the layout must produce a CourseBaseBinding.
            val binding: CourseBaseBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.item_improve_your_score_with,
                parent,
                false
            )

            return CourseViewHolder(binding)
        }
    }
}
