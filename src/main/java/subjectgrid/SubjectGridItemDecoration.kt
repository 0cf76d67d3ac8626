package subjectgrid

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

/**
 * Spacing for the two-column subject grid: a gap between the columns, split evenly between the
 * two cells, and a gap under every row.
 */
class SubjectGridItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val columnGap = UiHelper.dpToPxSystem(COLUMN_GAP_DP)
    private val rowGap = UiHelper.dpToPxSystem(ROW_GAP_DP)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val halfGap = columnGap / 2
        // The left column keeps its start edge; the right column keeps its end edge.
        if (position % SPAN_COUNT == 0) {
            outRect.set(0, 0, halfGap, rowGap)
        } else {
            outRect.set(halfGap, 0, 0, rowGap)
        }
    }

    private companion object {
        const val SPAN_COUNT = 2
        const val COLUMN_GAP_DP = 12
        const val ROW_GAP_DP = 12
    }
}
