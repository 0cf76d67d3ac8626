/*
 * Adds space around each list row according to its view type, the same layout ids GalveVanAdapter
 * returns. Each row sets its own top and bottom, so the gap between two rows is the earlier row's
 * bottom plus the later row's top.
 */
package app.galvevan.ui2

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper
import study.tab.ui.LandingScreenTitleViewHolder
import study.tab.ui.LeftLinkCtaViewHolder
import study.tab.ui.SimpleRadioViewHolder

class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // For a view being removed this is -1. GalveVanAdapter maps that to the default type,
        // which matches no branch below, so no offset is applied.
        val position = parent.getChildAdapterPosition(view)


        // Needs an adapter attached to the RecyclerView, otherwise this throws.
        val viewType = parent.adapter!!.getItemViewType(position)

        // Sizes are given in dp and turned into pixels with UiHelper. Note that spacing14 holds 12
        // dp and spacing18 holds 14 dp.
        val smallSpacing = UiHelper.dpToPxSystem(5)
        val mediumSpacing = UiHelper.dpToPxSystem(10)
        val spacing14 = UiHelper.dpToPxSystem(12)
        val spacing18 = UiHelper.dpToPxSystem(14)
        val largeSpacing = UiHelper.dpToPxSystem(18)

        when (viewType) {

            LandingScreenTitleViewHolder.getLayoutId()-> {

                outRect.left = mediumSpacing
                outRect.right = mediumSpacing
                outRect.top = spacing14
                outRect.bottom = mediumSpacing
            }

            // Radio rows have no bottom offset. Two radios in a row are 12 dp apart, while a title
            // followed by a radio gets 10 + 12 = 22 dp.
            SimpleRadioViewHolder.factory.layoutId-> {
                outRect.left = mediumSpacing
                outRect.right = mediumSpacing
                outRect.top = spacing14

            }

            // Two link rows in a row get 18 + 18 = 36 dp between them.
            LeftLinkCtaViewHolder.factory.layoutId-> {
                outRect.left = mediumSpacing
                outRect.right = mediumSpacing
                outRect.top = largeSpacing
                outRect.bottom = largeSpacing

            }


        }

    }


}
