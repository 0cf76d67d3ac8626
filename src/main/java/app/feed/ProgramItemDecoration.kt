/*
 * Adds 5 dp left and right and 10 dp top and bottom around every child whose view type is
 * ProgramViewHolder's layout id. Children of other types keep the base offsets.
 */
package app.feed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.ProgramViewHolder
import app.utils.UiHelper

class ProgramItemDecoration(context : Context) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)
        // Children that are being removed or are not yet laid out have no adapter position.
        // Returning here avoids asking the adapter for the type at -1.
        if (adapterPosition == RecyclerView.NO_POSITION) return
        // An adapter must be set; otherwise the !! throws NullPointerException.
        val adapter = parent.adapter!!
        when (adapter.getItemViewType(adapterPosition)) {
            ProgramViewHolder.Companion.getLayoutId() -> {
                outRect.run {
                    left = UiHelper.dpToPxSystem(5)
                    right = UiHelper.dpToPxSystem(5)
                    bottom = UiHelper.dpToPxSystem(10)
                    top = UiHelper.dpToPxSystem(10)
                }
            }
        }
    }
}
