/*
 * Binds one popular-course row: it records the adapter position on the course, then attaches a new
 * view model to the generated binding.
 */
package popularcourses

import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.coursesCategory.Course
import databinding.ItemDashboardPopularCourseBinding

class PopularCourseViewHolder(private val binding: ItemDashboardPopularCourseBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(tbClass: Course, position: Int) {
        // Written before the view model is built, because its click tracking reads this position
        // with a non-null assertion.
        tbClass.position = position
        with(binding) {
            setViewModel(PopularCourseViewModel(itemView.context, tbClass))
            executePendingBindings()
        }

    }
}
