// Stand-in for androidx.paging.LoadStateAdapter (Paging 3 paging-runtime, not served): a
// RecyclerView adapter with one row while its load state is to be shown (loading or failed), none
// otherwise.
package androidx.paging

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class LoadStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    var loadState: LoadState = LoadState.NotLoading(endOfPaginationReached = false)
        set(loadState) {
            if (field != loadState) {
                val oldItem = displayLoadStateAsItem(field)
                val newItem = displayLoadStateAsItem(loadState)
                field = loadState
                when {
                    oldItem && !newItem -> notifyItemRemoved(0)
                    newItem && !oldItem -> notifyItemInserted(0)
                    oldItem && newItem -> notifyItemChanged(0)
                }
            }
        }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(parent, loadState)

    final override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, loadState)

    final override fun getItemViewType(position: Int): Int = getStateViewType(loadState)

    final override fun getItemCount(): Int = if (displayLoadStateAsItem(loadState)) 1 else 0

    abstract fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): VH

    abstract fun onBindViewHolder(holder: VH, loadState: LoadState)

    open fun getStateViewType(loadState: LoadState): Int = 0

    open fun displayLoadStateAsItem(loadState: LoadState): Boolean =
        loadState is LoadState.Loading || loadState is LoadState.Error
}
