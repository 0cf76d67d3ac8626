/*
 * Adds spacing to rows whose adapter is a FilterAdapter, asking the adapter for the item at the
 * child's position and sizing the offsets from that item. Rows under any other adapter keep the
 * zero offsets the base class sets.
 */
package app.practice.filter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionState
import com.dornerio.tbapp.models.practice.models.FilterData
import app.utils.UiHelper

class FilterItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private fun applySpacing(
        item: Any?,
        outRect: Rect
    ) {
        val spacing1 = UiHelper.dpToPxSystem(5)
        val spacing2 = UiHelper.dpToPxSystem(8)
        val spacing3 = UiHelper.dpToPxSystem(10)

        val spacing4 = UiHelper.dpToPxSystem(12)
        val spacing5 = UiHelper.dpToPxSystem(14)
        val spacing6 = UiHelper.dpToPxSystem(16)
        val spacing7 = UiHelper.dpToPxSystem(20)
        val spacing8 = UiHelper.dpToPxSystem(32)

        // Only FilterData items get offsets: 5dp on top, and 16dp on the left when questionState
        // is ALL, otherwise 12dp; any other item leaves outRect at zero.
        when(item) {
            is FilterData -> {
                outRect.top = spacing1
                if (item.questionState == CytaNoQuestionState.ALL) {
                    outRect.left = spacing6
                } else {
                    outRect.left = spacing4
                }
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // super resets outRect to zero, so right and bottom stay 0 and only top and left can
        // change below.
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)

        val adapter = parent.adapter
        val viewType = parent.adapter!!.getItemViewType(position)

        when (adapter) {
            is FilterAdapter -> applySpacing(
                adapter.getItem(position),
                outRect
            )
        }
    }
}
