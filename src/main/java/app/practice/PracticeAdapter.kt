/*
 * Turns a mixed list into the practice grid. Each item's class picks a layout resource id, and
 * that id also serves as the view type. onCreateViewHolder maps the id to a header or course
 * holder factory, and onBindViewHolder passes course items to their holder, while headers bind
 * with no data. List changes are diffed by PracticeDiffCallback.
 */
package app.practice

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.practice.adapter.CourseInfoViewHolder
import app.practice.adapter.HeaderViewHolder
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.practice.models.CourseInfo
import com.dornerio.tbapp.models.practice.models.PracticeHeaderViewType

class PracticeAdapter(private val context: Context) : ListAdapter<Any, RecyclerView.ViewHolder>(
    PracticeDiffCallback()
) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        // CourseInfo items, and any item that is neither CourseInfo nor PracticeHeaderViewType,
        // get the course layout; only PracticeHeaderViewType items get the header layout.
        return when (item is CourseInfo) {
            false -> when (item is PracticeHeaderViewType) {
                true -> R.layout.practice_item_header
                false -> R.layout.practice_item
            }
            true -> R.layout.practice_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: Any? = getItem(position)
        when (holder) {
            is CourseInfoViewHolder -> holder.bind(item as CourseInfo)
            is HeaderViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // The else branch is reached only by a view type that this adapter's getItemViewType never
        // returns, since it yields just these two layout ids.
        return when (viewType) {
            R.layout.practice_item -> CourseInfoViewHolder.FACTORY.create(context, layoutInflater, viewGroup)
            R.layout.practice_item_header -> HeaderViewHolder.FACTORY.create(context, layoutInflater, viewGroup)
            else -> throw NullPointerException()
        }
    }
}
