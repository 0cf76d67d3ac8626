package j00

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the rows of a series list: 16dp at the sides, 12dp between rows and 16dp above the
 * first row.
 */
class SeriesItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val side = dp(context, 16f)
    private val between = dp(context, 12f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = side
        outRect.right = side
        outRect.bottom = between
        if (position == 0) outRect.top = side
    }

    private fun dp(context: Context, value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
}
