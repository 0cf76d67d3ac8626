package passes

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the pass cards: 16dp at the sides and between cards, and 24dp under the last one so
 * it clears the bottom of the screen.
 */
class PassItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val space = dp(context, 16f)
    private val lastBottom = dp(context, 24f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = space
        outRect.right = space
        outRect.top = if (position == 0) space else 0
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position == last) lastBottom else space
    }

    private fun dp(context: Context, value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
}
