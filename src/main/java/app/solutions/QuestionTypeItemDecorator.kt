package app.solutions

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.utils.DimenConverter

/**
 * Spacing of the horizontal question-type filters: 16dp before the first, 8dp between the
 * others and 16dp after the last.
 */
class QuestionTypeItemDecorator(context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // A negative position (a view being removed or not yet bound) keeps super's offsets.
        if (position < 0) return
        outRect.left = DimenConverter.dpToPx(if (position == 0) 16 else 8)
        if (position == state.itemCount - 1) {
            outRect.right = DimenConverter.dpToPx(16)
        }
    }
}
