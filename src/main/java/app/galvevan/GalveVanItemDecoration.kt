package app.galvevan

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.galvevan.practice.ChapterPracticeViewHolder
import app.masterclass.holders.LiveViewAllViewHolder
import app.utils.UiHelper
import study.card.SimpleCardViewHolder
import study.tab.ui.LandingScreenSearchViewHolder
import study.tab.ui.LandingScreenTitleViewHolder
import study.tab.ui.OldPracticeWidgetViewHolder
import study.tab.ui.ViewPagerGridParentViewHolder

/**
 * Spacing of the study tab's landing list, keyed by the view types of GalveVanAdapter: titles get
 * 24 dp above them, cards 15 dp, and both 14 dp on each side. The masterclass rows scroll
 * sideways and space their own items, so they get no side gap.
 */
class GalveVanItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call zeroes outRect, so view types with no branch below get no spacing.
        super.getItemOffsets(outRect, view, parent, state)
        // NO_POSITION (-1) while a view animates out; the adapter maps it to the default type.
        val position = parent.getChildAdapterPosition(view)
        val viewType = parent.adapter?.getItemViewType(position) ?: return

        val sideGap = UiHelper.dpToPxSystem(14)
        val cardGap = UiHelper.dpToPxSystem(15)
        val titleGap = UiHelper.dpToPxSystem(24)

        when (viewType) {
            LandingScreenTitleViewHolder.getLayoutId(),
            LiveViewAllViewHolder.layoutId -> {
                outRect.left = sideGap
                outRect.top = titleGap
                outRect.right = sideGap
            }
            LandingScreenSearchViewHolder.getLayoutId(),
            SimpleCardViewHolder.layoutRes,
            ChapterPracticeViewHolder.layoutRes,
            ViewPagerGridParentViewHolder.getLayoutId(),
            OldPracticeWidgetViewHolder.getLayoutId() -> {
                outRect.left = sideGap
                outRect.top = cardGap
                outRect.right = sideGap
            }
            else -> {
                // The masterclass rows: a gap above only.
                if (position > 0) outRect.top = cardGap
            }
        }
    }
}
