/*
 * Adds a 30dp left gap before each GraphSelectedStats bar whose isForUser is false, which sets
 * those bars apart from the user's own bars. getItemOffsets looks the item up through
 * GraphStatsAdapter and does nothing when any other adapter is attached. Each view remembers its
 * item in its tag so the same offset can still be applied after the view loses its adapter
 * position.
 */
package analysis.compare

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.analysis2.compareGraph.GraphSelectedStats
import app.utils.UiHelper

class GraphItemDecoration(): RecyclerView.ItemDecoration() {
    private fun setItemOffset(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        item: Any,
        position: Int
    ) {
        if(item is GraphSelectedStats){
            if(!item.isForUser){
                outRect.left = UiHelper.dpToPxSystem(30)
            }
        }
        // The item is cached on the view so that offsets can still be worked out once the adapter
        // can no longer supply it.
        view.tag = item
    }

    private fun setItemOffsetOnRemoval(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // When the tag is null, no offset is set, so the rect keeps the values it already had.
        view.tag?.let { setItemOffset(outRect, view, parent, state, it, position) }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // getChildAdapterPosition returns -1 (NO_POSITION) for a view that is being removed or
        // animated out, which sends that view to the tag-based path.
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (adapter !is GraphStatsAdapter) {
            return
        }

        if (position >= 0) {
            val item = adapter.getItem(position)
            setItemOffset(outRect, view, parent, state, item, position)
        } else {
            setItemOffsetOnRemoval(outRect, view, parent, state, position)
        }
    }
}
