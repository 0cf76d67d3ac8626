// Stand-in for androidx.paging.PagingDataAdapter (Paging 3 paging-runtime, not served): a
// RecyclerView adapter over the items of the PagingData submitted to it, which asks for the next
// page as its rows near the end and reports the load states to its listeners.
package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {

    private var fetcher: PageFetcher<*, T>? = null

    private var items: List<T> = emptyList()

    private val loadStateListeners = CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()

    private var loadStates: CombinedLoadStates? = null

    private val onFetcherChanged: () -> Unit = { fetcher?.let { show(it) } }

    /** Shows [pagingData] in place of what was shown; its first page loads while [lifecycle] lives. */
    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        fetcher?.removeObserver(onFetcherChanged)
        val newFetcher = pagingData.fetcher
        fetcher = newFetcher
        newFetcher.addObserver(onFetcherChanged)
        show(newFetcher)
        newFetcher.start(lifecycle.coroutineScope)
    }

    /** Loads again the page whose load failed. */
    fun retry() {
        fetcher?.retry()
    }

    /** Loads the shown data again from its first page. */
    fun refresh() {
        fetcher?.refresh()
    }

    /** The item at [position]; reading it may start loading the next page. */
    protected fun getItem(position: Int): T? {
        fetcher?.onItemAccessed(position)
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int = items.size

    /** The items shown now; this adapter keeps no placeholders. */
    fun snapshot(): ItemSnapshotList<T> = ItemSnapshotList(0, 0, items)

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.add(listener)
        loadStates?.let(listener)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.remove(listener)
    }

    /** This adapter followed by [footer], which shows the load state of the next page. */
    fun withLoadStateFooter(footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { footer.loadState = it.append }
        return ConcatAdapter(this, footer)
    }

    /** [header], this adapter and [footer]: the load states of the previous and the next page. */
    fun withLoadStateHeaderAndFooter(header: LoadStateAdapter<*>, footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener {
            header.loadState = it.prepend
            footer.loadState = it.append
        }
        return ConcatAdapter(header, this, footer)
    }

    private fun show(source: PageFetcher<*, T>) {
        val oldItems = items
        val newItems = source.items
        if (oldItems !== newItems) {
            items = newItems
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = oldItems.size

                override fun getNewListSize() = newItems.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    diffCallback.areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    diffCallback.areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
            }).dispatchUpdatesTo(this)
        }
        val states = source.loadStates
        if (states != loadStates) {
            loadStates = states
            for (listener in loadStateListeners) {
                listener(states)
            }
        }
    }
}
