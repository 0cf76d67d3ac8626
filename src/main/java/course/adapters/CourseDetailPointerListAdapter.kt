/*
 * Lists CourseDetailPointerItem entries as key highlight rows and diffs the list with
 * CourseDetailPointerItemCallback. The list is typed Any?, so it may hold null items.
 */
package course.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.velvira.ui2.KeyHighlightViewHolder
import com.dornerio.tbapp.models.velviRa.CourseDetailPointerItem

/**
 * This adapter is used to show the list of course detail pointers.
 */
class CourseDetailPointerListAdapter() :
    ListAdapter<Any?, ViewHolder>(CourseDetailPointerItemCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        var type: Int = 0

        if (getItem(position) is CourseDetailPointerItem) {
            type = KeyHighlightViewHolder.Factory.layoutId
        }
        return type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both casts below are unchecked, so a null item, an item of another type or a holder of
        // another class makes the cast throw.
        val item = getItem(position)
        (holder as KeyHighlightViewHolder).bind(item as CourseDetailPointerItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The view type is ignored, so every row gets a KeyHighlightViewHolder whatever
        // getItemViewType returned.
        return KeyHighlightViewHolder.Factory.create(
            inflater = LayoutInflater.from(parent.context),
            viewGroup = parent
        )
    }
}
