package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.common.Faculty
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.search.ViewMoreItemViewType

/**
 * The rows of a search result list (all results, or one kind of result): exams, teachers, courses and the
 * "view more" row under each kind. source names the list the rows are shown in; lifecycle is the
 * screen's that shows them.
 */
class SearchListAdapter(
    private val context: Context,
    val source: String,
    val lifecycle: Lifecycle
) : ListAdapter<Any, RecyclerView.ViewHolder>(SearchDiffCallback()) {

    public override fun getItem(position: Int): Any = super.getItem(position)!!

    /**
     * The layout id of the row's holder doubles as the view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Target -> TargetViewHolder.layoutId
            is Faculty -> TeacherViewHolder.layoutId
            is com.dornerio.tbapp.models.coursesCategory.Course -> com.dornerio.tbapp.R.layout.course_item
            is ViewMoreItemViewType -> com.dornerio.tbapp.R.layout.item_view_more
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only the kinds above have a row; view type 0 reaches the !! and throws.
        return when (viewType) {
            TargetViewHolder.layoutId -> TargetViewHolder.create(context, inflater, parent)
            TeacherViewHolder.layoutId -> TeacherViewHolder.create(context, inflater, parent)
            com.dornerio.tbapp.R.layout.course_item -> app.search.items.CourseViewHolder.create(context, inflater, parent, source)
            com.dornerio.tbapp.R.layout.item_view_more ->
                ViewMoreViewHolder.create(context, inflater, parent)
            else -> null
        }!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is TargetViewHolder -> holder.bind(item as Target)
            is TeacherViewHolder -> holder.bind(item as Faculty)
            is app.search.items.CourseViewHolder -> holder.bind(null, item as com.dornerio.tbapp.models.coursesCategory.Course)
            is ViewMoreViewHolder -> holder.bind(item as ViewMoreItemViewType)
        }
    }
}
