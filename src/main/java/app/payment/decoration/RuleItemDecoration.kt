/*
 * Works out each row's offset from its adapter position compared with the adapter's item count.
 */
package app.payment.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the rules of a pass promotion: 8dp below every rule but the last.
 */
class RuleItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * 8dp turned into pixels by screen density and truncated, so at density 2.75 the gap is 22px.
     */
    private val gap = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call zeroes outRect, so a reused view that was once a middle row gets no stale
        // gap.
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // With no adapter, last is -1 and no row gets a gap. A row that is being removed has
        // NO_POSITION and gets none either.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position != RecyclerView.NO_POSITION && position < last) {
            outRect.bottom = gap
        }
    }
}
