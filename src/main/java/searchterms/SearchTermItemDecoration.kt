package searchterms

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of the recent search terms list: 16dp at the sides and 8dp under each term. */
class SearchTermItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) return
        val metrics = view.resources.displayMetrics
        val side = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, metrics).toInt()
        outRect.left = side
        outRect.right = side
        outRect.bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, metrics).toInt()
    }
}
