/*
 * Adds padding around RecyclerView items by view type. The types compared are layout resource ids,
 * and a type with no branch gets no offsets.
 */
package app.recommendation

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.PopularCourseViewHolder
import com.dornerio.tbapp.R
import com.dornerio.tbapp.general.Common
import app.select.viewholders.SuggestedCourseViewHolder

class SpacingItemDecoration(val context: Context): RecyclerView.ItemDecoration(){
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Items being removed or not yet laid out report NO_POSITION (-1), and they get no
        // offsets.
        if (position <= RecyclerView.NO_POSITION) return
        // With no adapter, the type is null and no branch matches.
        val type : Int? = parent.adapter?.getItemViewType(position)
        when(type) {
            SuggestedCourseViewHolder.FACTORY.layoutId -> {
                outRect.top = Common.dpToPx(context, 4f)
                outRect.bottom = Common.dpToPx(context, 4f)
                // 20 dp on each side makes a suggested course card 40 dp narrower than the list.
                // Two stacked cards end up 8 dp apart (4 dp bottom plus 4 dp top).
                outRect.left = Common.dpToPx(context, 20f)
                outRect.right = Common.dpToPx(context, 20f)
            }

            R.layout.test_series_section_item_test -> {
                outRect.left = Common.dpToPx(context, 20f)
                outRect.right = Common.dpToPx(context, 20f)
                // Test items get only a bottom gap, so consecutive ones sit 10 dp apart with no
                // top inset.
                outRect.bottom = Common.dpToPx(context, 10f)
            }
            PopularCourseViewHolder.layoutId -> {
                outRect.top = Common.dpToPx(context, 4f)
                outRect.bottom = Common.dpToPx(context, 4f)
                outRect.left = Common.dpToPx(context, 4f)
                // Popular course items are inset unevenly: 4 dp before and 16 dp after.
                outRect.right = Common.dpToPx(context, 16f)
            }
            R.layout.test_promotion_result -> {
                outRect.top = Common.dpToPx(context, 10F)
            }
            com.dornerio.tbapp.ui.R.layout.exam_item_section_title -> {
                outRect.top = Common.dpToPx(context, 16F)
                outRect.left = Common.dpToPx(context, 20F)
                outRect.right = Common.dpToPx(context, 20F)
                // Section titles get 16 dp above and below, plus the same 20 dp side insets as the
                // cards.
                outRect.bottom = Common.dpToPx(context, 16F)
            }
            R.layout.item_pass_page_heading -> {
                outRect.top = Common.dpToPx(context, 10F)
            }
        }

    }
}
