/*
 * Supplies per-item spacing for a RecyclerView whose adapter is PypAdapter, choosing left, top,
 * right and bottom insets from the class of the adapter item behind each child view.
 * getItemOffsets looks the item up by adapter position and hands it to setItemOffset, which also
 * stores the item in the view's tag. When a child has no adapter position, as while it animates
 * out, the stored tag is replayed so the view keeps its spacing.
 */
package app.pyp

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.download.DateFormatter
import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test
import com.dornerio.tbapp.models.common.pyp.SuperGroupTargets_PyPResponse
import com.dornerio.tbapp.models.common.pyp.Target
import com.dornerio.tbapp.models.mockTest.TestPassStartsFrom
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.tests.pypSubmodule.SearchQuery
import com.dornerio.tbapp.models.viewType.SectionTitleViewType

class ItemOffsetDecoration(requireContext: Context) : RecyclerView.ItemDecoration() {

    /**
     * Sides a branch leaves unset stay at zero because super cleared the rect; for example a
     * SectionTitleViewType gets dpToPx(16) left and right, dpToPx(40) top and dpToPx(12) bottom,
     * and types with no branch get no spacing.
     */
    private fun setItemOffset(
        rect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State, item: Any, position: Int
    ) {
        when (item) {
            is SearchQuery -> {
                rect.left = DateFormatter.dpToPx(16)
                rect.top = DateFormatter.dpToPx(24)
                rect.right = DateFormatter.dpToPx(16)
            }
            is SectionTitleViewType -> {
                rect.left = DateFormatter.dpToPx(16)
                rect.right = DateFormatter.dpToPx(16)
                rect.top = DateFormatter.dpToPx(40)
                rect.bottom = DateFormatter.dpToPx(12)
            }
            is Target -> {
                rect.left = DateFormatter.dpToPx(16)
                rect.right = DateFormatter.dpToPx(16)
            }
            is SuperGroupTargets_PyPResponse -> {
                rect.left = DateFormatter.dpToPx(16)
                rect.right = DateFormatter.dpToPx(16)
                rect.bottom = DateFormatter.dpToPx(16)
            }
            is Test -> {
                rect.left = DateFormatter.dpToPx(16)
                rect.right = DateFormatter.dpToPx(16)
            }
            is ReferralCardResponse -> {
                rect.top = DateFormatter.dpToPx(40)
            }
            is TestPassStartsFrom -> {
                rect.top = DateFormatter.dpToPx(40)
            }
        }
        // Remember the item so its offsets can be reapplied once it no longer has a position
        view.tag = item
    }

    private fun setItemOffsetOnRemoval(
        rect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State, position: Int
    ) {
        // A view that never passed through setItemOffset has a null tag and keeps the zeroed rect.
        view.tag?.let {
            setItemOffset(rect, view, parent, state, it, position)
        }
    }

    override fun getItemOffsets(
        rect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(rect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (adapter is PypAdapter) {
            // getChildAdapterPosition returns a negative value when the view no longer has an
            // adapter position, and getItem must not be called with it.
            if (position >= 0) {
                setItemOffset(rect, view, parent, state, adapter.getItem(position), position)
            } else {
                setItemOffsetOnRemoval(rect, view, parent, state, position)
            }
        }
    }
}
