/*
 * Binds one course-details entry into a RecyclerView row: the title and short description go into
 * text views, and any items in the entry's data appear in a nested two-column grid. The grid is
 * backed by a PointerItemAdapter that the holder creates once and reuses on every bind. The
 * companion create inflates the row layout with data binding and wraps it in a new holder.
 */
package app.course.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.AboutTheCourseDescriptionItemBinding
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.course.aboutTheCourse.CourseDetails
import course.adapters.PointerItemAdapter

class AboutCourseDescriptionViewHolder(
    context: Context,
    private val binding: AboutTheCourseDescriptionItemBinding
): RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once per holder, so later binds reuse this adapter and only resubmit the list.
     */
    private val adapter = PointerItemAdapter(true)

    fun bind(courseDetail: CourseDetails) {
        binding.shortDescText.text = courseDetail.shortDesc
        binding.titleText.text = courseDetail.title
        // Null or empty data collapses the grid, so the row then shows only the title and
        // description.
        if(courseDetail.data.isNullOrEmpty()) {
            binding.pointerList.visibility = View.GONE
        } else {
            val list = courseDetail.data as ArrayList<*>
            binding.apply {
                pointerList.visibility = View.VISIBLE
                // A fresh two-column GridLayoutManager is attached on every bind, but the adapter
                // stays the same instance.
                pointerList.layoutManager = GridLayoutManager(root.context, 2)
                pointerList.adapter = adapter
                adapter.submitList(list)
            }
        }
    }

    companion object {
        private val layoutRes = R.layout.about_the_course_description_item
        fun getLayoutRes(): Int = layoutRes
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): AboutCourseDescriptionViewHolder {
            // attachToParent is false because the RecyclerView adds the row view to the parent
            // itself.
            val binding = DataBindingUtil.inflate<AboutTheCourseDescriptionItemBinding>(
                inflater,
                getLayoutRes(),
                parent,
                false
            )
            return AboutCourseDescriptionViewHolder(
                context,
                binding
            )
        }
    }

}
