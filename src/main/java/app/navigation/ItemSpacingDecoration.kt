package app.navigation

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a gap of spacingDp between the rows of a list (none above the first), measured with the
 * given context's density, else the system's.
 */
class ItemSpacingDecoration @JvmOverloads constructor(
    context: Context? = null,
    spacingDp: Int = DEFAULT_SPACING_DP
) : RecyclerView.ItemDecoration() {

    private val spacingPx: Int =
        (spacingDp * (context?.resources ?: Resources.getSystem()).displayMetrics.density + 0.5f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position > 0) spacingPx else 0
    }

    companion object {
        private const val DEFAULT_SPACING_DP = 8
    }
}
