package app.goals

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import bindings.CourseItemBinding
import com.dornerio.tbapp.models.coursesCategory.Course

/**
 * A course row: holds the row's binding and binds the course to it; subclasses add what a click
 * does.
 */
abstract class BaseCourseViewHolder(
    context: Context,
    open val binding: CourseItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Hands the course to the row's layout and binds it at once, so a recycled row never shows the
     * previous course.
     */
    open fun bindCourse(course: Course) {
        binding.course = course
        binding.executePendingBindings()
    }
}
