package app.toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Asks for the next page when the list is scrolled to within visibleThreshold rows of its end.
 * A page is asked for once; the next one only after the list has grown.
 */
abstract class EndlessScrollListener @JvmOverloads constructor(
    private val layoutManager: RecyclerView.LayoutManager?,
    private val visibleThreshold: Int = 5
) : RecyclerView.OnScrollListener() {

    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var loading = true

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)

    private fun lastVisiblePosition(): Int = when (val lm = layoutManager) {
        is StaggeredGridLayoutManager -> lm.findLastVisibleItemPositions(null).maxOrNull() ?: 0
        is GridLayoutManager -> lm.findLastVisibleItemPosition()
        is LinearLayoutManager -> lm.findLastVisibleItemPosition()
        else -> 0
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lm = layoutManager ?: return
        val totalItemCount = lm.itemCount
        if (totalItemCount < previousTotalItemCount) {
            // The list was reset.
            currentPage = 0
            previousTotalItemCount = totalItemCount
            loading = totalItemCount == 0
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        if (!loading && lastVisiblePosition() + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, recyclerView)
            loading = true
        }
    }

}
