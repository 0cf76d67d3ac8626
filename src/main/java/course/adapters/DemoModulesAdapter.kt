package course.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.velvira.ui2.DemoLessonViewHolder
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedModuleItemViewType
import viewholder.ClickHandler

/**
 * The demo lessons of a course's selling page, one card each; a card's clicks go to the click
 * handler. Items that are not lessons are left unbound.
 */
class DemoModulesAdapter(
    private val context: Context,
    private val clickHandler: ClickHandler
) : ListAdapter<Any, ViewHolder>(UnequalItemCallback()) {

    override fun getItemViewType(position: Int): Int = DemoLessonViewHolder.getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return DemoLessonViewHolder.create(context, LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is DemoLessonViewHolder && item is UnpurchasedModuleItemViewType) {
            holder.bind(item, clickHandler)
        }
    }
}
