/*
 * Builds and binds the empty-list row: create inflates layoutRes without attaching it, and bind
 * stores the state on the view and shows it.
 */
package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.common.empty.ListEmptyState

/** The row a list shows when it has nothing to show. */
class EmptyStateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(state: ListEmptyState) {
        // The state is stored as the view's tag, so code that holds the view can read it back.
        itemView.tag = state
        itemView.visibility = View.VISIBLE
    }

    companion object {
        val layoutRes: Int = R.layout.empty_state_filter

        fun create(inflater: LayoutInflater, parent: ViewGroup): EmptyStateViewHolder =
            EmptyStateViewHolder(inflater.inflate(layoutRes, parent, false))
    }
}
