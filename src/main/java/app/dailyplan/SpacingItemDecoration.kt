/*
 * Pads every item of the list it decorates, using UiHelper.dpToPxSystem for 16 on the left and
 * right and 12 below, while the top keeps what the base call sets.
 */
package app.dailyplan

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

//This decorator will give space between two items
class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        outRect.left = UiHelper.dpToPxSystem(16)
        outRect.bottom = UiHelper.dpToPxSystem(12)
        outRect.right = UiHelper.dpToPxSystem(16)
    }
}
