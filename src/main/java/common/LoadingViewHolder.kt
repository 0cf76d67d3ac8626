/*
 * Builds and binds the loading row: create inflates the shimmer layout without attaching it, and
 * bind keeps the loading state on the view.
 */
package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.common.loading.ListLoadingState

/** The row a list shows while its next page loads. */
class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(state: ListLoadingState) {
        // The view's tag holds the bound state, so anyone holding the row can read it.
        itemView.tag = state
        itemView.visibility = View.VISIBLE
    }

    companion object {
        val layoutRes: Int = R.layout.module_loading_shimmer_layout

        fun create(inflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder =
            LoadingViewHolder(inflater.inflate(layoutRes, parent, false))
    }
}
