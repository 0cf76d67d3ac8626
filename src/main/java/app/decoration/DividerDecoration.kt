/*
 * Adds a bottom gap under each row that is not the last adapter item, and paints the divider
 * drawable into that gap. getItemOffsets and onDraw apply the same position test, so space and
 * drawing match, and both size the gap by dividerHeight.
 */
package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider below every row but the last, and leaves room for it. Without a drawable the
 * theme's list divider is used.
 */
class DividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    /**
     * Falls back to a light grey ColorDrawable when the theme gives no list divider.
     */
    constructor(context: Context) : this(themeDivider(context))

    /**
     * A ColorDrawable reports intrinsic height -1, so the floor of 1 keeps both the gap and the
     * line at least one pixel: -1 becomes 1, while 2 stays 2.
     */
    private val dividerHeight: Int
        get() = divider.intrinsicHeight.coerceAtLeast(1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION covers views that are being removed or not yet bound. itemCount - 1 is the
        // last row, so with 5 items rows 0 to 3 get the gap.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = dividerHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Dividers span the list's width inside its horizontal padding, not the child's own width.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin and follows its translationY, so
            // it moves with rows that are animating.
            val top = child.bottom + params.bottomMargin + child.translationY.toInt()
            divider.setBounds(left, top, right, top + dividerHeight)
            divider.draw(c)
        }
    }

    companion object {
        private fun themeDivider(context: Context): Drawable {
            val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
            val drawable = attrs.getDrawable(0)
            // The typed array is recycled before returning, as the framework requires.
            attrs.recycle()
            return drawable ?: ColorDrawable(Color.LTGRAY)
        }
    }
}
