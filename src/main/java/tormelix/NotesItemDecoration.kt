/*
 * Adds spacing around each row of the notes list, sized by item type, by whether the row is first
 * and by the compact flag. getItemOffsets finds the item through NotesAdapter by adapter position,
 * or through the view's tag while the view is being removed. setItemOffset then converts the fixed
 * dp values to pixels.
 */
package tormelix

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.courseVideo.notes.models.AddNotesItem
import com.dornerio.tbapp.models.courseVideo.notes.models.DownloadNotes
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Note
import com.dornerio.tbapp.utils.DimenConverter

class NotesItemDecoration(context: Context, private val compact: Boolean) : RecyclerView.ItemDecoration() {

    /**
     * Only the sides set here change, and the rest keep the zero offsets left by the superclass
     * call.
     */
    private fun setItemOffset(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State, item: Any, position: Int) {
        if (item is Note) {
            // The first note gets a top gap of 14, plus a bottom of 10 when compact or 21
            // otherwise.
            if (position == 0) {
                outRect.top = DimenConverter.toPx(14)
                if (compact) {
                    outRect.bottom = DimenConverter.toPx(10)
                } else {
                    outRect.bottom = DimenConverter.toPx(21)
                }
            } else {
                // Later image notes always get 16 at the bottom, whatever the compact flag. Other
                // later notes get 10 or 21.
                if (item.type == "image") {
                    outRect.bottom = DimenConverter.toPx(16)
                } else {
                    if (compact){
                        outRect.bottom = DimenConverter.toPx(10)
                    } else {
                        outRect.bottom = DimenConverter.toPx(21)
                    }
                }
            }
        } else if (item is AddNotesItem) {
            outRect.left = DimenConverter.toPx(38)
            outRect.bottom = DimenConverter.toPx(50)
        } else if (item is DownloadNotes) {
            // The download row gets a left inset of 20, a bottom of 50, and a top gap of 20 when
            // compact or 31 otherwise.
            outRect.left = DimenConverter.toPx(20)
            outRect.bottom = DimenConverter.toPx(50)
            if (compact) {
                outRect.top = DimenConverter.toPx(20)
            } else {
                outRect.top = DimenConverter.toPx(31)
            }
        }
    }

    // Used while the view is being removed and has no adapter position; the item is read from the view's tag.
    private fun setItemOffsetOnRemoval(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val tag = view.tag
        // With no tag, nothing is added and the view keeps zero offsets.
        tag?.let {
            setItemOffset(outRect, view, parent, state, tag, position)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        super.getItemOffsets(outRect, view, parent, state)
        // This is negative (NO_POSITION) while the view is being removed, which sends the lookup
        // to the tag path. Because that position is never 0, a note found there gets the offsets
        // for a later row.
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        // With any other adapter, or with none, the offsets stay zero.
        if (adapter is NotesAdapter) {
            if (position >= 0) {
                val item = adapter.getItem(position)
                setItemOffset(outRect, view, parent, state, item, position)
            } else {
                setItemOffsetOnRemoval(outRect, view, parent, state, position)
            }
        }
    }

}
