/*
 * Sets row offsets in a TestSeriesAdapter list by the type of each row's item. Section titles get
 * 36 dp on top, 18 dp below and 20 dp on each side. Popular test series get only the 20 dp sides,
 * and other types get no offsets. The item is stored in the view's tag, so rows without an adapter
 * position still get the same spacing.
 */
package app.explore.category

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries

internal class TestSeriesSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {


    private fun applyItemSpacing(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            position: Int,
            item: Any
    ) {
        val context = view.context

        when (item) {

            is TestSeriesExploreSectionTitle -> {
                outRect.top = Common.dpToPx(context, 36f)
                outRect.bottom = Common.dpToPx(context, 18f)
                outRect.left = Common.dpToPx(context, 20f)
                outRect.right = Common.dpToPx(context, 20f)
            }


            is PopularTestSeries -> {
                outRect.left = Common.dpToPx(context, 20f)
                outRect.right = Common.dpToPx(context, 20f)
            }


        }
        // The tag is rewritten on every pass and is read later by applyTaggedSpacing.
        view.tag = item
    }

    private fun applyTaggedSpacing(outRect: Rect, view: View, parent: RecyclerView, position: Int) {
        val existingTag = view.tag
        if (existingTag != null) {
            applyItemSpacing(outRect, view, parent, position, existingTag)
        }
    }

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Offsets stay at zero when the adapter is not a TestSeriesAdapter or the item at the
        // position is null.
        val adapter = parent.adapter as? TestSeriesAdapter ?: return

        // getChildAdapterPosition returns a negative value when the view has no adapter position.
        if (position >= 0) {
            val item = adapter.getItem(position)
            applyItemSpacing(outRect, view, parent, position, item ?: return)
        } else {
            // Views without an adapter position reuse the item stored in their tag
            applyTaggedSpacing(outRect, view, parent, position)
        }
    }

}
