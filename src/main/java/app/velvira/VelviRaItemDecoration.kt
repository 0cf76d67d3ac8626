/*
 * Adds 20dp left and right insets around Emi items, but only when the RecyclerView's adapter is a
 * PayInPartsAdapter. getItemOffsets resolves the view's adapter position, reads the item from that
 * adapter and hands it to setItemOffset, which picks the inset by item class. Every other view
 * gets no offset.
 */
package app.velvira

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.Emi
import app.payment.ui.PayInPartsAdapter
import app.utils.UiHelper

class VelviRaItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Converted from dp to pixels once, when the decoration is created.
     */
    private val offset = UiHelper.dpToPxSystem(20)
    private val margin34 = UiHelper.dpToPxSystem(34)
    private val margin40 = UiHelper.dpToPxSystem(40)
    private val margin60 = UiHelper.dpToPxSystem(60)
    private val margin16 = UiHelper.dpToPxSystem(16)
    private val margin12 = UiHelper.dpToPxSystem(12)
    private val margin32 = UiHelper.dpToPxSystem(32)
    private val margin48 = UiHelper.dpToPxSystem(48)

    private fun setItemOffset(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        item: Any,
        position: Int
    ) {
        when (item) {
            is Emi -> {
                outRect.apply {
                    right = offset
                    left = offset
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
        // The base call resets outRect to zero, so top and bottom stay 0 and only Emi items get
        // side insets.
        super.getItemOffsets(outRect, view, parent, state)
        // Returns -1 (NO_POSITION) for a view no longer bound to an adapter position, such as one
        // being removed, and the check below then skips reading an item for it.
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (adapter is PayInPartsAdapter && position >= 0) {
            val item = adapter.getItem(position)
            setItemOffset(
                outRect = outRect,
                view = view,
                parent = parent,
                state = state,
                item = item,
                position = position
            )
        }
    }

}
