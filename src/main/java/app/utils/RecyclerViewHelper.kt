package app.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/** Lists nested in a row: laid out top to bottom, scrolled by the page around them. */
object RecyclerViewHelper {
    fun setup(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        recyclerView.isNestedScrollingEnabled = false
    }

    /** The same set-up, for a list that is given its view only once the sheet is laid out. */
    fun configure(recyclerView: RecyclerView?) {
        recyclerView?.let { setup(it) }
    }

    /**
     * A paged list: rows replaced or appended by a new page are swapped in place, without the
     * change animation flashing the rows already shown.
     */
    fun attachLoadMore(recyclerView: RecyclerView) {
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    /** Whether the last row of the list is on screen. */
    fun isAtBottom(layoutManager: LinearLayoutManager): Boolean {
        val count = layoutManager.itemCount
        return count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1
    }

    /** The next page is due once the last row is on screen. */
    fun shouldLoadMore(layoutManager: LinearLayoutManager): Boolean = isAtBottom(layoutManager)

    /** A list inside a row that scrolls with the page rather than on its own. */
    fun disableNestedScroll(recyclerView: RecyclerView) {
        recyclerView.isNestedScrollingEnabled = false
    }
}
