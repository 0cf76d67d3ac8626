/*
 * Computes the gap around each RecyclerView row by matching its view type against ids exposed by
 * many view holder classes, then setting some of the left, top, right and bottom offsets from a
 * fixed scale of dp values. The checks form one else-if chain, so only the first matching rule
 * applies, and a type that matches none gets no offsets from that chain. After the type rules, two
 * positional rules replace the top of the first row and the bottom of the last row, whatever their
 * type.
 */
package app.spacing

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryHorizontalViewHolder
import app.masterclass.holders.HorizontalRecyclerViewHolder
import app.masterclass.holders.ViewMoreViewHolder
import app.nodata.NoDataViewHolder
import app.study.ui.SimpleCardViewHolder as SimpleStudyCardViewHolder
import app.daltevia.list.SuperCourseViewHolder
import app.daltevia.list.EnrolledCourseViewHolder
import app.zaltetia.viewholder.AboutToExpireViewHolder
import app.zaltetia.viewholder.SubscriptionExpiredViewHolder
import app.zaltetia.viewholder.SyriLinHeadingViewHolder
import app.zaltetia.viewholder.ViewAllViewHolder
import app.testseries.tabs.RoundedTabViewHolder
import app.utils.UiHelper
import app.studycard.StudyCardViewHolder
import attemptedtest.AttemptedTestCardViewHolder
import testseries.ui.EnrolledTestsViewHolder
import drariro.ui.DrariRoCardViewHolder
import study.card.SimpleCardViewHolder
import ui.testseries.sectionitem.TestSeriesSectionViewHolder
import livecoaching.LiveCoachingCardViewHolder
import livecoaching.LiveCoachingViewHolder

/**
 * Applies per-view-type spacing, with extra space above the first item and below the last one.
 */
class SuperCoursesSpacingDecoration (context: Context) : RecyclerView.ItemDecoration() {

    /**
     * RecyclerView calls this for each child during layout and adds the sizes written into outRect
     * around that view.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // getChildAdapterPosition returns -1 (NO_POSITION) for a view that has no adapter
        // position, such as one being removed, and such a view is left with whatever outRect
        // already holds.
        val position = parent.getChildAdapterPosition(view)
        if (position <= -1) return

        // The non-null assertion requires an adapter to be attached, and that adapter's
        // getItemViewType must return the same ids that the holders expose below, or no branch
        // will match.
        val itemType = parent.adapter!!.getItemViewType(position)

        // Each pixel size is recomputed from dp on every call, on a scale of 5, 10, 15, 20, 25 and
        // 30 dp.
        val half = UiHelper.dpToPxSystem(5)
        val small = UiHelper.dpToPxSystem(10)
        val medium = UiHelper.dpToPxSystem(15)
        val regular = UiHelper.dpToPxSystem(20)
        val large = UiHelper.dpToPxSystem(25)
        val larger = UiHelper.dpToPxSystem(30)

        // If two holders ever exposed the same id, only the earlier branch would take effect,
        // because the chain stops at the first match.
        if(itemType == QuickNavHorizontalViewHolder.factory.getLayoutResId()) {
            outRect.top = regular
            outRect.bottom = regular
        }
        else if(itemType == LiveCoachingViewHolder.factory.viewType) {
            outRect.bottom = small
        }
        else if(itemType == LiveCoachingCardViewHolder.viewType) {
            outRect.bottom = small
        }
        else if(itemType == SyriLinHeadingViewHolder.getLayoutId()) {
            // Headings get 10dp above, 20dp on each side and 15dp below, and the top is replaced
            // when the heading is the first row.
            outRect.top = small
            outRect.left = regular
            outRect.right = regular
            outRect.bottom = medium
        }
        else if(itemType == HorizontalRecyclerViewHolder.factory.layoutRes) {
            // Only the left edge is inset, so this row reaches the parent's right edge.
            outRect.left = small
            outRect.bottom = small
        }
        else if(itemType == ViewMoreViewHolder.FACTORY.getLayoutRes()) {
            outRect.top = medium
        }
        else if(itemType == EnrolledTestsViewHolder.factory.layoutRes) {
            outRect.bottom = regular
        }
        else if(itemType == TestSeriesSectionViewHolder.factory.layoutRes) {
            outRect.left = regular
            outRect.right = regular
            outRect.bottom = regular
        }
        else if(itemType == AttemptedTestCardViewHolder.factory.viewType) {
            outRect.left = regular
            outRect.right = regular
            outRect.bottom = regular
        }
        else if(itemType == RoundedTabViewHolder.itemLayoutRes || itemType == ViewAllViewHolder.factory.layoutRes) {
            outRect.left = regular
            outRect.right = regular
        }
        else if(itemType == SimpleCardViewHolder.layoutRes) {
            outRect.left = regular
            outRect.right = regular
            outRect.bottom = small
        }
        else if(itemType == CategoryHorizontalViewHolder.getLayoutRes()) {
            outRect.bottom = small
        }
        else if(itemType == SimpleStudyCardViewHolder.factory.viewType) {
            outRect.left = regular
            outRect.right = regular
            outRect.bottom = small
        }
        else if(itemType == StudyCardViewHolder.factory.viewType || itemType == DrariRoCardViewHolder.getLayoutRes()) {
            outRect.left = regular
            outRect.right = regular
            outRect.bottom = small
        }
        else if(itemType == SuperCourseViewHolder.factory.layoutRes || itemType == EnrolledCourseViewHolder.FACTORY.getLayoutId()) {
            outRect.left = regular
            outRect.right = regular
            outRect.bottom = small
        }
        else if(itemType == AboutToExpireViewHolder.getLayoutId() || itemType == SubscriptionExpiredViewHolder.getLayoutId()) {
            outRect.left = regular
            outRect.right = regular
            outRect.bottom = small
        }
        else if(itemType == NoDataViewHolder.layoutRes) {
            outRect.left = regular
            outRect.right = regular
            outRect.bottom = small
        }

        // This runs after the per-type rules, so it replaces whatever top they set. For example, a
        // SyriLinHeadingViewHolder at position 0 gets a 30dp top instead of 10dp.
        if(position == 0) {
            outRect.top = larger
        }

        // state.itemCount is the item count for the current layout pass, which is the count the
        // last-row check must use.
        val itemCount = state.itemCount
        // The last row always ends with a 20dp bottom that replaces any per-type bottom, so a card
        // at the end gets 20dp instead of 10dp. A single-item list gets both the 30dp top and the
        // 20dp bottom.
        if(position == itemCount - 1) {
            outRect.bottom = regular
        }
    }
}
