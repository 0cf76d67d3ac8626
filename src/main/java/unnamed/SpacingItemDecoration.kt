/*
 * Adds a right margin of 20 scaled units after each item whose view type is one of the three
 * category-row layouts, asking the adapter for each child's type.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_test_series_module.R
import app.utils.UiHelper

class SpacingItemDecoration(context : Context) : RecyclerView.ItemDecoration() {
    val spacing = UiHelper.scaleByXdpi(context, 20F)
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A child being removed may report NO_POSITION (-1); LivePanelAdapter then returns type 0,
        // which gets no margin.
        val position = parent.getChildAdapterPosition(view)
        val viewType = parent.adapter!!.getItemViewType(position)
        if (viewType == R.layout.selected_exam_category_item) {
            outRect.right = spacing
        }

        if (viewType == R.layout.unselected_exam_category_item) {
            outRect.right = spacing
        }
        if (viewType == R.layout.more_categories_item) {
            outRect.right = spacing
        }
    }
}
