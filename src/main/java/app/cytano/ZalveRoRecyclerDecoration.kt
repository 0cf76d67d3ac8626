package app.cytano

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.practice.viewTypes.CytaNoAnalysisHeaderViewType
import com.dornerio.tbapp.utils.DimenConverter

/**
 * Spacing of the practice analysis list: the header sits flush at the top, every other section
 * card is inset from the sides and set apart from the one above, and the last one keeps a gap
 * from the bottom of the screen.
 */
class ZalveRoRecyclerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val adapter = parent.adapter
        val item = (adapter as? ListAdapter<*, *>)?.currentList?.getOrNull(position)
        if (item is CytaNoAnalysisHeaderViewType) return
        outRect.left = DimenConverter.toPx(16)
        outRect.right = DimenConverter.toPx(16)
        outRect.top = DimenConverter.toPx(12)
        if (position == (adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = DimenConverter.toPx(24)
        }
    }
}
