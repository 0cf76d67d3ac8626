package app.allcourses.holders

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.CoursesTitleItemBinding2
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.viewType.TitleItem

/** A heading of the course lists: its string resource when it has one, else its plain title. */
class CourseTitleViewHolder(
    val binding: CoursesTitleItemBinding2,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TitleItem) {
        binding.root.findViewById<TextView>(R.id.courses_title_tv).text = item.getTitleString(context)
    }
}
