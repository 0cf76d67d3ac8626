package app.coursecategory.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.AllCoursesCoursePassItemBinding
import com.dornerio.tbapp.R

/** A course pass card of the passes list. The row shows its layout's own content; no item binds to it. */
class AllCoursesPassHolder(
    val binding: AllCoursesCoursePassItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): AllCoursesPassHolder {
            val binding = DataBindingUtil.inflate<AllCoursesCoursePassItemBinding>(inflater, R.layout.all_courses_course_pass_item, parent, false)
            return AllCoursesPassHolder(binding)
        }
    }
}
