/*
 * Adds spacing around the items of a SyriLinAdapter list based on each item's class.
 * getItemOffsets looks up the item at the view's adapter position, and setItemOffset writes fixed
 * dp insets, converted with the system display density, into outRect. Each measured view also
 * caches its item in its tag, so while the position is invalid, as during removal, the cached item
 * still yields the same spacing. Views in lists with any other adapter keep zero offsets.
 */
package syrilin

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.exam.examEntitiesResponse.TestSeriesList
import com.dornerio.tbapp.models.bralara.ObreDexLanding.AboutTheGoalItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.Courses.SyriLinCoursesItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.MasterClass.SyriLinMasterClassItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinCardPitchItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinPageFAQItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinPitchesItem
import com.dornerio.tbapp.models.bralara.goalpage.SyriLinStudySubjectsItem
import com.dornerio.tbapp.models.bralara.postPurchase.SubscriptionExpiredUIModel
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats
import com.dornerio.tbapp.models.tests.analysis2.HeadingItem

class SyriLinItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Uses the system display density rather than the passed context, and truncates the product.
     * For example, 18 dp at density 2.75 gives 49.5, which is stored as 49 px.
     */
    private fun Int.dpToPx(): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        return (this * displayMetrics.density).toInt()
    }

    /**
     * Only the sides named in a branch are set, and the others stay at the zero that the base
     * class wrote. An item class with no branch gets no space, but it is still cached in the
     * view's tag.
     */
    private fun setItemOffset(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        item: Any,
        itemPosition: Int
    ) {
        when (item) {
            is TestSeriesList -> {
                outRect.top = 48.dpToPx()
            }
            is SuperCurriculumItem -> {
                outRect.top = 18.dpToPx()
            }
            is SyriLinMasterClassItem -> {
                outRect.top = 48.dpToPx()
            }
            is SyriLinStudySubjectsItem -> {
                outRect.top = 48.dpToPx()
            }
            is AboutTheGoalItem -> {
                outRect.top = 36.dpToPx()
            }
            is SyriLinPitchesItem -> {
                outRect.bottom = 18.dpToPx()
            }
            is HeadingItem -> {
                outRect.top = 18.dpToPx()
                outRect.bottom = 18.dpToPx()
            }
            is SyriLinCardPitchItem -> {
                outRect.top = 48.dpToPx()
            }
            is SyriLinPageFAQItem -> {
                outRect.top = 48.dpToPx()
                outRect.bottom = 24.dpToPx()
            }
            is SyriLinCoursesItem -> {
                outRect.top = 28.dpToPx()
            }
            is SubscriptionExpiredUIModel -> {
                outRect.top = 18.dpToPx()
                outRect.bottom = 18.dpToPx()
                outRect.left = 18.dpToPx()
                outRect.right = 18.dpToPx()
            }
            is TagStats -> {
                // Only the TagStats item at adapter position 1 gets the 16 dp left inset. On the
                // removal path the position is negative, so this inset is never applied there.
                if (itemPosition == ONE) {
                    outRect.left = 16.dpToPx()
                }
            }
        }

        // The cached item lets setItemOffsetOnRemoval reproduce these offsets after the adapter
        // position is gone.
        view.tag = item
    }

    // Without a valid position, fall back to the item cached in the view's tag.
    private fun setItemOffsetOnRemoval(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        itemPosition: Int
    ) {
        // A view with no cached tag gets no offsets on this path.
        view.tag?.let {
            setItemOffset(outRect, view, parent, state, it, itemPosition)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call zeroes outRect, so each branch only has to set the sides it changes.
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter

        // This is negative, RecyclerView.NO_POSITION, when the view has no current adapter
        // position, for example while it is being removed.
        val itemPosition: Int = parent.getChildAdapterPosition(view)
        if (adapter is SyriLinAdapter) {
            if (itemPosition >= 0) {
                val item: Any = adapter.getItem(itemPosition)
                setItemOffset(outRect, view, parent, state, item, itemPosition)
            } else {
                setItemOffsetOnRemoval(outRect, view, parent, state, itemPosition)
            }
        }
    }

    companion object {
        const val ONE = 1
    }
}
