/*
 * Spaces the saved-notes rows with 16-unit side margins and small vertical gaps, adding extra
 * space above the first row and below the last. All values are scaled through UiHelper with the
 * stored context.
 */
package app.savednotes

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

class SpacingItemDecoration(
    val context: Context
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        // Middle rows get 16 at the sides and 6 above and below, so two adjacent rows sit 12
        // apart.
        if (position > 0) {
            // The `!!` requires an adapter to be attached whenever offsets are computed.
            val adapter = parent.adapter!!

            when (adapter.getItemViewType(position)) {
                else -> {
                    outRect.left = UiHelper.scaleByXdpi(context, 16f)
                    outRect.right = UiHelper.scaleByXdpi(context, 16f)
                    outRect.top = UiHelper.scaleByXdpi(context, 6f)
                    outRect.bottom = UiHelper.scaleByXdpi(context, 6f)
                }
            }
        }
        if (position == 0) {
            val adapter = parent.adapter!!

            when (adapter.getItemViewType(position)) {
                else -> {
                    outRect.top = UiHelper.scaleByXdpi(context, 16f)
                    outRect.right = UiHelper.scaleByXdpi(context, 16f)
                    outRect.left = UiHelper.scaleByXdpi(context, 16f)
                    outRect.bottom = UiHelper.scaleByXdpi(context, 6f)
                }
            }
        }
        // This check runs after the first-row case, so a single-item list ends up with 16 on all
        // four sides.
        if (position == state.itemCount - 1) {
            outRect.bottom = UiHelper.scaleByXdpi(context, 16f)
            outRect.right = UiHelper.scaleByXdpi(context, 16f)
            outRect.left = UiHelper.scaleByXdpi(context, 16f)
        }
    }
}
