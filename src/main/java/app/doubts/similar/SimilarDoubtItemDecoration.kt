/*
 * Sets spacing around the rows of the similar-doubts list. Every row that still has an adapter
 * position gets a 12 dp top gap, and the last row also gets a 64 dp bottom gap. Heading rows then
 * have all four sides replaced by a value scaled from 16 by UiHelper.scaleByXdpi.
 */
package app.doubts.similar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper
import com.dornerio.tbapp.models.viewType.HeadingItemViewType
import app.utils.DimensionUtils

class SimilarDoubtItemDecoration() : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Returns -1 for a view that has no adapter position, for example one being removed, and
        // such a view gets no offsets here.
        val position = parent.getChildAdapterPosition(view)
        if (position > -1) {
            outRect.top = DimensionUtils.dpToPx(12)

            val adapter = parent.adapter
            // For example, with 10 items only position 9 gets the 64 dp bottom offset.
            if(adapter!=null && position == adapter.itemCount-1) {
                outRect.bottom = DimensionUtils.dpToPx(64)
            }


             // Casts the adapter to SimilarDoubtAdapter so it can use that class's public getItem;
             // it runs after the offsets above, so a heading overrides them.
             applyHeadingSpacing(outRect, view, (adapter as SimilarDoubtAdapter).getItem(position) , position)
        }
    }


    private fun applyHeadingSpacing(
        outRect: Rect,
        itemView: View,
        item: Any?,
        position: Int
    ) {
        val context = itemView.context
        // Overwrites every side, so a heading at the end of the list gets the scaled 16 bottom
        // offset rather than 64 dp.
        if (item is HeadingItemViewType) {
            outRect.apply {
                top = UiHelper.scaleByXdpi(context, 16f)
                left = UiHelper.scaleByXdpi(context, 16f)
                right = UiHelper.scaleByXdpi(context, 16f)
                bottom = UiHelper.scaleByXdpi(context, 16f)
            }
        }
    }


}
