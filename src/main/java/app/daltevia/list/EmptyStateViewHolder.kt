/*
 * Wraps the item_empty_state_for_filter layout as a list row with no per-item data: bind sets
 * nothing, and create inflates the layout through data binding. layoutRes also serves as the view
 * type that SuperCoursesAdapter returns for Event2 items.
 */
package app.daltevia.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.EmptyStateFilterBinding
import com.dornerio.tbapp.bralara.R

class EmptyStateViewHolder(
    binding: EmptyStateFilterBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
    }

    companion object EmptyStateFactory {
        val layoutRes: Int = R.layout.item_empty_state_for_filter

        fun create(inflater: LayoutInflater, parent: ViewGroup): EmptyStateViewHolder {
            val binding: EmptyStateFilterBinding =
                DataBindingUtil.inflate(inflater, layoutRes, parent, false)

            return EmptyStateViewHolder(binding)
        }
    }
}
