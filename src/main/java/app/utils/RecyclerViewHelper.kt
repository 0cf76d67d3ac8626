package app.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
}
