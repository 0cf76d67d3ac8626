package app.notes

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.stateHandling.course.response.ResourceUrl
import com.dornerio.tbapp.utils.DimenConverter
import study.notes.rating.DrariRoAdapter

/**
 * Spacing of the notes screen's attachment list: the PDF cards sit edge to edge (their rounded
 * corners make one block of them), 16dp in from the sides; every other card (link, rating,
 * course-selling card) stands apart from what is above it by 16dp.
 */
class NotesItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as? DrariRoAdapter ?: return
        // NO_POSITION while the view is being removed: it keeps no offsets.
        if (position < 0 || position >= adapter.itemCount) return

        val side = DimenConverter.toPx(16)
        outRect.left = side
        outRect.right = side
        val item = adapter.getItem(position)
        val previous = if (position > 0) adapter.getItem(position - 1) else null
        if (position == 0 || !(item is ResourceUrl && previous is ResourceUrl)) {
            outRect.top = DimenConverter.toPx(16)
        }
        if (position == adapter.itemCount - 1) {
            outRect.bottom = DimenConverter.toPx(16)
        }
    }
}
