/*
 * Each row's divider space is set in getItemOffsets and painted in onDraw. Both use the same test
 * against state.itemCount, so the painted strip always matches the reserved space.
 */
package doubt.search

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the given divider drawable under every row except the last.
 */
class DividerItemDecoration(context: Context, @DrawableRes dividerRes: Int) : RecyclerView.ItemDecoration() {

    /**
     * This is null when the resource cannot be loaded; every offset is then zero and onDraw draws
     * nothing.
     */
    private val divider: Drawable? = ContextCompat.getDrawable(context, dividerRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION covers a view that is being removed or is not yet bound, and the last row
        // (position itemCount - 1) gets no space. With 5 items, positions 0 to 3 get the
        // drawable's height and position 4 gets 0.
        val height = if (divider != null && position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            divider.intrinsicHeight
        } else 0
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin, so it falls inside the space
            // getItemOffsets reserved rather than over the row.
            val top = child.bottom + params.bottomMargin
            drawable.setBounds(left, top, right, top + drawable.intrinsicHeight)
            drawable.draw(c)
        }
    }
}
