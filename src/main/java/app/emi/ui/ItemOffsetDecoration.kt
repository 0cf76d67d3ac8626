/*
 * Sets RecyclerView spacing by item type for a ProductAdapter list, in dp converted to pixels.
 * getItemOffsets looks up the item at the view's adapter position and passes it to setItemOffset.
 * setItemOffset picks margins from the item's class and stores the item in the view's tag. While a
 * view is being removed it has no adapter position, so setItemOffsetOnRemoval reads that tag back
 * and the leaving view keeps the same margins.
 */
package app.emi.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper.dpToPxSystem
import com.dornerio.tbapp.models.velviRa.VelviRaInfo
import com.dornerio.tbapp.models.velviRa.EMIPaymentStructure
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.payment.instalment.Instalment
import models.CourseHeaderItem
import app.emi.models.TotalCostItem

internal class ItemOffsetDecoration : RecyclerView.ItemDecoration() {
    private fun setItemOffset(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State?,
        item: Any?,
        position: Int
    ) {
        val adapter = parent.adapter
        val viewType = adapter?.getItemViewType(position)

        if (item is VelviRaInfo) {
            outRect.bottom = dpToPxSystem(35)
        } else if (item is CourseHeaderItem) {
            outRect.top = dpToPxSystem(29)
        } else if (item is TotalCostItem) {
            // A TotalCostItem at position 0 gets a 25dp top margin and 5dp anywhere else, with the
            // same 15dp sides and 30dp bottom in both cases.
            outRect.top = dpToPxSystem(if (position == 0) 25 else 5)
            outRect.left = dpToPxSystem(15)
            outRect.right = dpToPxSystem(15)
            outRect.bottom = dpToPxSystem(30)
        } else {
            if (item is EMIPaymentStructure || item is Instalment
                || item is GenericModel
            ) {
                outRect.top = dpToPxSystem(0)
                outRect.left = dpToPxSystem(15)
                outRect.right = dpToPxSystem(15)
                outRect.bottom = dpToPxSystem(0)
            }
        }
        // setItemOffsetOnRemoval reads this tag once the position is gone; without it a removed
        // view would lose its offsets.
        view.tag = item
    }

    private fun setItemOffsetOnRemoval(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // On removal, position is given as NO_POSITION.
        // Use the item set in the previous iteration.
        val item: Any? = view.tag

        // A view that never went through setItemOffset has no tag, so it keeps only the offsets
        // set by the super call.
        item?.let {
            setItemOffset(outRect, view, parent, state, item, position)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)

        val adapter = parent.adapter

        // Other adapters get nothing beyond the super call.
        if (adapter is ProductAdapter) {
            // On removal, position is given as NO_POSITION.
            if (position >= 0) {
                setItemOffset(outRect, view, parent, state, adapter.getItem(position), position)
            } else {
                setItemOffsetOnRemoval(outRect, view, parent, state, position)
            }
        }
    }
}
