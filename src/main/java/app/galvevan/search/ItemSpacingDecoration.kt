/*
 * Sets the gap around each search list row from its view type, which the adapters take from the
 * holder's layout resource id. Every listed type gets the same left and right inset. Title rows
 * get a larger top gap than cards. Bottom is never set, so the space between rows comes from each
 * row's top.
 */
package app.galvevan.search

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper
import app.galvevan.practice.ChapterPracticeViewHolder
import app.norvotro.VerticalCardViewHolder
import drariro.ui.DrariRoCardViewHolder
import study.card.SimpleCardViewHolder
import study.tab.ui.LandingScreenTitleViewHolder
import study.tab.ui.TitleViewAllViewHolder
import study.tab.ui.VerticalCtaViewHolder

class ItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration(){

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // This can be RecyclerView.NO_POSITION (-1) for a view being removed;
        // GalveVanAdapter.getItemViewType guards against that and returns the default type.
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter

        // Requires an adapter to be attached before layout, or the !! throws.
        val viewType = adapter!!.getItemViewType(position)
        val oneDp = UiHelper.dpToPxSystem(5)
        val smallGap = UiHelper.dpToPxSystem(10)
        val mediumHorizontalGap = UiHelper.dpToPxSystem(12)
        val grossHorizontalGap = UiHelper.dpToPxSystem(14)
        val verticalGap = UiHelper.dpToPxSystem(15)
        val smallVerticalGap = UiHelper.dpToPxSystem(20)
        // Computed from 24, not 12; title rows use it as their top gap.
        val twelveDp = UiHelper.dpToPxSystem(24)


         // There is no else branch, so any other view type keeps the zero offsets that
         // super.getItemOffsets sets. Title rows get a top of 24 and cards a top of 15, each with
         // 14 left and right, all passed through UiHelper.dpToPxSystem.
         when(viewType) {
            LandingScreenTitleViewHolder.Factory.getLayoutId() -> {
                outRect.left = grossHorizontalGap
                outRect.top = twelveDp
                outRect.right = grossHorizontalGap
            }
             TitleViewAllViewHolder.Factory.getLayoutId() -> {
                 outRect.left = grossHorizontalGap
                 outRect.top = twelveDp
                 outRect.right = grossHorizontalGap
             }
            SimpleCardViewHolder.layoutRes -> {
                outRect.left = grossHorizontalGap
                outRect.top = verticalGap
                outRect.right = grossHorizontalGap
            }
             VerticalCardViewHolder.getLayoutRes() -> {
                 outRect.left = grossHorizontalGap
                 outRect.top = verticalGap
                 outRect.right = grossHorizontalGap
             }
             // GalveVanAdapter never returns the VerticalCta or LandingScreenTitle layout ids, so
             // these branches matter only for an adapter that does.
             VerticalCtaViewHolder.Factory.getLayoutId() -> {
                 outRect.left = grossHorizontalGap
                 outRect.top = verticalGap
                 outRect.right = grossHorizontalGap
             }
             ChapterPracticeViewHolder.layoutRes -> {
                 outRect.left = grossHorizontalGap
                 outRect.top = verticalGap
                 outRect.right = grossHorizontalGap
             }
             DrariRoCardViewHolder.getLayoutRes() -> {
                 outRect.left = grossHorizontalGap
                 outRect.top = verticalGap
                 outRect.right = grossHorizontalGap
             }
        }
    }
}
