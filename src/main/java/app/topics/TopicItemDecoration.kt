/*
 * Adds spacing around topic list rows. For each child, it asks the adapter for that row's view
 * type. Only group-title rows get 14 dp at start and end and 10 dp below; every other row keeps
 * the offsets set by the base class.
 */
package app.topics

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper
import viewholders.GroupTitleViewHolder

class TopicItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        super.getItemOffsets(outRect, view, parent, state)
        // This can be -1 for a view being removed. `TopicAdapter.getItemViewType` returns the
        // default type for negative positions, so such a row gets no group-title spacing.
        val currentPosition = parent.getChildAdapterPosition(view)
        // The decoration is used only after an adapter is set on the RecyclerView.
        val adapter = parent.adapter!!

        adapter.let {

            val paddingBottom = UiHelper.dpToPxSystem(5)
            val paddingBottomClass = UiHelper.dpToPxSystem(10)

            val marginHorizontal = UiHelper.dpToPxSystem(12)

            val paddingStartEnd = UiHelper.dpToPxSystem(14)
            val largePadding = UiHelper.dpToPxSystem(24)
            val currentViewType = it.getItemViewType(currentPosition)

            // Group-title rows are recognised by their layout id, which `TopicAdapter` uses as the
            // view type.
            if (currentViewType == GroupTitleViewHolder.getLayoutRes()) {
                outRect.set(
                    paddingStartEnd,
                    0,
                    paddingStartEnd,
                    paddingBottomClass
                )


            }

        }
    }
}
