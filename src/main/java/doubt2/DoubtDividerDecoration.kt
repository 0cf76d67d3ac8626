/*
 * Space is reserved below each row except the last and filled with a grey rectangle. The last row
 * is found from the adapter's item count. The line is one density unit high, rounded down, and
 * never thinner than one pixel.
 */
package doubt2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A thin grey line under every row of the doubt screen but the last.
 */
class DoubtDividerDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = Color.parseColor("#E6E6E6") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter the count is 0, so no row gets an offset.
        val count = parent.adapter?.itemCount ?: 0
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.bottom = dividerHeight(parent)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        val height = dividerHeight(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= count - 1) continue
            // The line starts at the child's bottom edge; margins are not taken into account.
            val top = child.bottom.toFloat()
            canvas.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }

    /**
     * density.toInt() truncates: at density 2.75 the line is 2 pixels, and at 0.75 the result 0 is
     * raised to 1.
     */
    private fun dividerHeight(parent: RecyclerView) = maxOf(1, parent.resources.displayMetrics.density.toInt())
}
