/*
 * Puts a 32-pixel left gap before every subsection card except the first, spacing the cards in the
 * horizontal list.
 */
package testseries.sections

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SubsectionSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position: Int = parent.getChildAdapterPosition(view)
        parent.adapter

        // A view being removed reports NO_POSITION (-1) and gets no gap, as does position 0.
        if (position >= 1) {
            outRect.left = 32
        }
    }
}
