package app.solutions

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.solutions.TestSolutionSectionItem
import com.dornerio.tbapp.utils.DimenConverter

/**
 * Spacing of the solutions list: every section header but the first gets a 12dp top gap, so
 * sections stand apart; question rows keep the zero offsets set by super.
 */
class QuestionItemDecorator(context: Context) : RecyclerView.ItemDecoration() {

    private fun setItemOffset(outRect: Rect, item: Any?, position: Int) {
        if (item is TestSolutionSectionItem && position > 0) {
            outRect.top = DimenConverter.dpToPx(12)
        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // A negative position (a view being removed or not yet bound) cannot be looked up.
        if (position >= 0) {
            (parent.adapter as? TestSolutionAdapter)?.let {
                setItemOffset(outRect, it.getItem(position), position)
            }
        }
    }
}
