/*
 * Builds one row per PopularCourse: bind replaces the rows of a vertical list with one plain
 * TextView per entry of item.classes, each showing that entry's titles. create inflates the layout
 * without attaching it, because RecyclerView attaches the holder's view itself.
 */
package liveclasses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.allCourses.PopularCourse

/** The popular courses row of the exam page: one line per course, its title. */
class PopularCourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val list: LinearLayout = view.findViewById(R.id.popular_courses_list)

    fun bind(item: PopularCourse) {
        // Holders are recycled, so without clearing first, rows from an earlier bind would stay
        // above the new ones.
        list.removeAllViews()
        item.classes.forEach { course ->
            list.addView(TextView(itemView.context).apply { text = course.titles })
        }
    }

    companion object {
        val layoutRes = R.layout.item_exam_popular_courses

        fun create(inflater: LayoutInflater, parent: ViewGroup): PopularCourseViewHolder =
            PopularCourseViewHolder(inflater.inflate(layoutRes, parent, false))
    }
}
