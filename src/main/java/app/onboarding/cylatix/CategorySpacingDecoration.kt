/*
 * Sets spacing around each row of a list backed by CategoryAdapter, based on the item's class and
 * the adapter's orientation. getItemOffsets looks the item up by adapter position. When no
 * position is available, it falls back to the item stored in the view's tag on an earlier pass.
 * applyItemOffsets writes that tag every time so the fallback has something to read. Any other
 * adapter gets only the default offsets.
 */
package app.onboarding.cylatix

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.player.ui.DisplayUtils
import com.dornerio.tbapp.models.onboarding.models.TargetCategoryItem
import com.dornerio.tbapp.models.viewType.SectionTitleViewType

class CategorySpacingDecoration(context: Context) :
    RecyclerView.ItemDecoration() {

    private fun applyItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        item: Any?,
        itemPos: Int,
        orientation: String
    ) {

        when (item) {
            is TargetCategoryItem -> {
                // Horizontal cards get 32dp on top. The first card gets 16dp left and 8dp right,
                // and later cards get 8dp on each side, so neighbours end up 16dp apart, matching
                // the leading edge.
                if (orientation == "horizontal") {
                    outRect.top = DisplayUtils.dpToPx(32)
                    if (item.first) {
                        outRect.left = DisplayUtils.dpToPx(16)
                        outRect.right = DisplayUtils.dpToPx(8)
                    } else {
                        outRect.left = DisplayUtils.dpToPx(8)
                        outRect.right = DisplayUtils.dpToPx(8)
                    }
                } else {
                    // Vertical rows and section titles get 16dp on both sides and no top spacing.
                    outRect.left = DisplayUtils.dpToPx(16)
                    outRect.right = DisplayUtils.dpToPx(16)
                }
            }
            is SectionTitleViewType -> {
                outRect.left = DisplayUtils.dpToPx(16)
                outRect.right = DisplayUtils.dpToPx(16)
            }
        }
        // Stores the item on the view so a later pass that has no adapter position can still size
        // it.
        view.tag = item
    }

    private fun applyTaggedOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: androidx.recyclerview.widget.RecyclerView.State,
        itemPos: Int,
        orientation: String
    ) {
        val item = view.tag
        // A view that was never tagged gets nothing beyond what super already set.
        item?.let { applyItemOffsets(outRect, view, parent, state, it, itemPos, orientation) }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State,
    ) {
        // The default implementation zeroes outRect, so only the fields set below end up non-zero.
        super.getItemOffsets(outRect, view, parent, state)
        val itemPos = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (adapter !is CategoryAdapter) {
            return
        }
        // getChildAdapterPosition returns NO_POSITION (-1) when the view has no current adapter
        // position, for example while it is being removed.
        if (itemPos >= 0) {
            applyItemOffsets(
                outRect,
                view,
                parent,
                state,
                adapter.getItem(itemPos),
                itemPos,
                adapter.orientation
            )
        } else {
            applyTaggedOffsets(
                outRect,
                view,
                parent,
                state,
                itemPos,
                adapter.orientation
            )
        }
    }

}
