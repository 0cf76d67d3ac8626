package app.practice.reattempt

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.practice.filter.FilterGroupViewHolder
import app.utils.UiHelper
import viewholders.CytaNoQuestionViewHolder
import viewholders.ReattemptScoreItemViewHolder
import viewholders.ReattemptScoreViewHolder

class ItemSpacingDecoration(context: Context): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The superclass call leaves all offsets at zero, and every branch below overrides only
        // the bottom offset.
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // This needs an adapter attached to the RecyclerView. The view type is looked up through
        // the child's adapter position.
        val itemViewType = parent.adapter!!.getItemViewType(position)
        val scorePaddingBottom = UiHelper.dpToPxSystem(0)
        val dividerPaddingTop = UiHelper.dpToPxSystem(8)
        val dividerPaddingBottom = UiHelper.dpToPxSystem(10)
        val testPaddingBottom = UiHelper.dpToPxSystem(12)
        val quizPaddingBottom = UiHelper.dpToPxSystem(14)
        val filterPaddingBottom = UiHelper.dpToPxSystem(16)
        val reattemptPaddingBottom = UiHelper.dpToPxSystem(20)
        val videoPaddingTop = UiHelper.dpToPxSystem(32)
        val videoPaddingBottom = UiHelper.dpToPxSystem(36)

        // Only the first matching branch applies. Any other view type keeps a zero bottom offset,
        // for example 20 dp for a reattempt-score row and none for an unmatched row.
        when {
            itemViewType == ReattemptScoreItemViewHolder.TYPE.viewType() -> {
                outRect.bottom = scorePaddingBottom
            }
            itemViewType == ReattemptScoreViewHolder.TYPE.viewType() -> {
                outRect.bottom = reattemptPaddingBottom
            }
            // Filter-group rows are matched by the id returned from `getLayoutRes()`, so this
            // branch applies only when the adapter reports that id as the row's view type.
            itemViewType == FilterGroupViewHolder.getLayoutRes() -> {
                outRect.bottom = filterPaddingBottom
            }
            itemViewType == CytaNoQuestionViewHolder.TYPE.viewType() -> {
                outRect.bottom = testPaddingBottom
            }
        }
    }
}
