/*
 * Adds dp-based spacing around RecyclerView items backed by a ListItemAdapter, choosing the
 * margins by the item's model type. getItemOffsets finds the item by adapter position, or through
 * the view's tag when the view has no position. setItemOffset then fills outRect for section
 * titles, for blog posts or videos, and for view-all rows. Items of any other type, and lists with
 * another adapter, keep the zero offsets set by the superclass.
 */
package ui.examscreen

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.models.exam.liveVideosReponse.Video
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle

import com.dornerio.tbapp.utils.DimenConverter

class ItemOffsetDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Each matched branch sets all four sides. For example, a section title gets 20dp above and
     * 5dp below, while a view-all row gets 10dp above and 16dp below.
     */
    private fun setItemOffset(outRect: Rect, view: View?, parent: RecyclerView?, state: RecyclerView.State?, data: Any?, position: Int) {
        if (data is TestSeriesExploreSectionTitle) {
            outRect.top = DimenConverter.dp(20)
            outRect.left = DimenConverter.dp(16)
            outRect.right = DimenConverter.dp(16)
            outRect.bottom = DimenConverter.dp(5)
        } else if (data is BlogPost || data is Video) {
            outRect.top = DimenConverter.dp(10)
            outRect.left = DimenConverter.dp(16)
            outRect.right = DimenConverter.dp(16)
            outRect.bottom = DimenConverter.dp(1)
        } else if (data is ViewAllModel) {
            outRect.top = DimenConverter.dp(10)
            outRect.left = DimenConverter.dp(16)
            outRect.right = DimenConverter.dp(16)
            outRect.bottom = DimenConverter.dp(16)
        }
    }

    // A view being removed has no adapter position; its item is taken from the view's tag instead.
    private fun setItemOffsetOnRemoval(outRect: Rect, view: View, parent: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // A view without a tag keeps zero offsets.
        view.tag?.let { setItemOffset(outRect, view, parent, state, it, position) }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // This is negative when the view has no adapter position. The check below sends that case
        // to the tag lookup.
        val position = parent.getChildAdapterPosition(view)

        when (val adapter = parent.adapter) {

            is ListItemAdapter -> {
                if (position >= 0) {
                    setItemOffset(outRect, view, parent, state, adapter.getItem(position), position)
                } else {
                    setItemOffsetOnRemoval(outRect, view, parent, state, position)
                }
            }

        }

    }
}
