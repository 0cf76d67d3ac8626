/*
 * Adds spacing around list items according to their view type, which is read from the adapter at
 * each child's position. Programs get side margins with extra space at the list ends. Category
 * chips get edge padding only on the first and last chip, and the loading row gets top and side
 * margins. Other types get no offset.
 */
package calvedex.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.SuggestedProgramViewHolder
import app.utils.UiHelper
import common.LoadingViewHolder

class SkillSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val viewType = parent.adapter!!.getItemViewType(position)
        UiHelper.dpToPxSystem(2)
        val horizontalSpacingPx = UiHelper.dpToPxSystem(10)

        // For program items
        if (viewType == SuggestedProgramViewHolder.FACTORY.layoutRes) {
            // The first branch wins for a one-item list. For example, with three programs, row 0
            // gets 20dp top and 8dp bottom, row 1 gets 8dp bottom, and row 2 gets 20dp bottom.
            when (position) {
                0 -> {
                    outRect.left = UiHelper.dpToPxSystem(16)
                    outRect.right = UiHelper.dpToPxSystem(16)
                    outRect.bottom = UiHelper.dpToPxSystem(8)
                    outRect.top = UiHelper.dpToPxSystem(20)
                }

                state.getItemCount() - 1 -> {
                    outRect.left = UiHelper.dpToPxSystem(16)
                    outRect.right = UiHelper.dpToPxSystem(16)
                    outRect.bottom = UiHelper.dpToPxSystem(20)
                }

                else -> {
                    outRect.left = UiHelper.dpToPxSystem(16)
                    outRect.right = UiHelper.dpToPxSystem(16)
                    outRect.bottom = UiHelper.dpToPxSystem(8)
                }
            }
        }

        // For horizontal category items
        if (viewType == CategoryViewHolder.layoutRes) {
            // Only the outer chips get the 10dp edge spacing; neighbouring chips get no gap from
            // this decoration.
            when (position) {
                0 -> {
                    outRect.left = horizontalSpacingPx
                    outRect.top = 0
                    outRect.bottom = 0
                }

                state.getItemCount() - 1 -> {
                    outRect.top = 0
                    outRect.bottom = 0
                    outRect.right = horizontalSpacingPx
                }

                else -> {
                    outRect.top = 0
                    outRect.bottom = 0
                }
            }
        }

        if (viewType == LoadingViewHolder.layoutRes) {
            outRect.top = UiHelper.dpToPxSystem(8)
            outRect.left = UiHelper.dpToPxSystem(16)
            outRect.right = UiHelper.dpToPxSystem(16)

        }

}
}
