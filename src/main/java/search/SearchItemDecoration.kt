/*
 * Sets per-item spacing and draws dividers for the search results RecyclerView. Both
 * getItemOffsets and onDrawOver look up the item behind each child through
 * SearchListAdapter.getItem, so the list must use that adapter. Offsets depend on the item's
 * runtime type, and for some types also on its adapter position, its searchPage value or the
 * source string. The divider drawable is loaded once at construction and reused for every row it
 * is drawn under.
 */
package search

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.search.SearchListAdapter

import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.search.ViewMoreItemViewType
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.models.galveVan.components.VerticalCard
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

class SearchItemDecoration(
    private val context: Context,
    @DrawableRes
    dividerResId: Int,
    private val source: String = ""
) : RecyclerView.ItemDecoration() {
    /**
     * The !! throws at construction if the resource id yields no drawable.
     */
    private val divider: Drawable = ContextCompat.getDrawable(context, dividerResId)!!

    /**
     * Each type check is independent and assigns only the sides it names, so an item matching none
     * keeps the rect's existing values; every size is a dp value converted to pixels with the
     * view's context.
     */
    private fun setItemSpacing(
        rect: Rect,
        view: View,
        item: Any,
        position: Int
    ) {
        with(view.context) {

            if (item is ViewMoreItemViewType) {
                // Top depends on position and source: a first item not from "pyp" gets 16dp, a
                // later "pyp" item 16dp, a later non-"pyp" item 32dp, and a first "pyp" item keeps
                // its top. For example, position 3 with the default empty source fails the first
                // two tests and gets 32dp.
                if (position == 0 && source != "pyp") {
                    rect.top = Common.dpToPx(this, 16f)
                    rect.bottom = Common.dpToPx(this, 16f)
                } else if (position != 0 && source == "pyp") {
                    rect.top = Common.dpToPx(this, 16f)
                    rect.bottom = Common.dpToPx(this, 16f)
                } else if (source != "pyp") {
                    rect.top = Common.dpToPx(this, 32f)
                    rect.bottom = Common.dpToPx(this, 16f)
                } else if (position == 0 && source == "pyp") {
                    rect.bottom = Common.dpToPx(this, 8f)
                }
                rect.left = Common.dpToPx(this, 16f)
                rect.right = Common.dpToPx(this, 16f)
                rect.bottom = Common.dpToPx(this, 12f)

            }

            if (item is TestSeriesSectionTest) {
                rect.left = Common.dpToPx(this, 16f)
                rect.right = Common.dpToPx(this, 16f)
                // On the all-results page, bottom spacing is added only when the test is not
                // flagged as last; on the two individual search pages every test gets it, and any
                // other searchPage leaves bottom unchanged.
                if ((item).searchPage == "AllResultsPage" && !item.isLastItem) {
                    rect.bottom = Common.dpToPx(this, 16f)
                } else if ((item).searchPage == "IndividualTestSearchPage") {
                    rect.bottom = Common.dpToPx(this, 16f)
                } else if ((item).searchPage == "IndividualQuizzesSearchPage") {
                    rect.bottom = Common.dpToPx(this, 16f)
                }
            }

            if (item is BlogPost) {
                rect.bottom = Common.dpToPx(this, 16f)
            }

            if (item is SimpleCard) {
                rect.left = Common.dpToPx(this, 16f)
                rect.right = Common.dpToPx(this, 16f)
            }

            if (item is IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test) {
                rect.left = Common.dpToPx(this, 16f)
                rect.right = Common.dpToPx(this, 16f)
            }

            if (item is ArrayList<*>) {
                rect.left = Common.dpToPx(this, 16f)
                rect.right = Common.dpToPx(this, 16f)
            }

            if (item is VerticalCard) {
                // The first row gets an 8dp top gap instead of the 16dp used between later cards;
                // ChapterPracticeCard below follows the same rule.
                if (position == 0) {
                    rect.top = Common.dpToPx(this, 8f)
                } else {
                    rect.top = Common.dpToPx(this, 16f)
                }
                rect.left = Common.dpToPx(this, 16f)
                rect.right = Common.dpToPx(this, 16f)
            }

            if (item is ChapterPracticeCard) {
                if (position == 0) {
                    rect.top = Common.dpToPx(this, 8f)
                } else {
                    rect.top = Common.dpToPx(this, 16f)
                }
                rect.left = Common.dpToPx(this, 16f)
                rect.right = Common.dpToPx(this, 16f)
            }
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
        // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a child with no
        // adapter position, and that view keeps the default offsets.
        if (position > -1) {
            val type = (parent.adapter as SearchListAdapter).getItem(position)
            setItemSpacing(outRect, view, type, position)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft + Common.dpToPx(context, 16f)
        val dividerRight = parent.width - parent.paddingRight - Common.dpToPx(context, 16f)

        // Subtracting one leaves the last attached child out of the loop, so it never gets a
        // divider, and nothing is drawn when fewer than two children are attached.
        val childCount = parent.childCount - 1
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position > -1) {
                    val item = (parent.adapter as SearchListAdapter).getItem(position)
                    // Only PopularTestSeries and Entity rows not flagged as last get a divider.
                    if ((item is PopularTestSeries && !item.isLastItem) || (item is Entity && !item.isLastItem)) {
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        // The divider starts just below the child's bottom margin and is as tall
                        // as the drawable's intrinsic height; horizontally it spans the parent's
                        // width, inset 16dp beyond the padding on each side.
                        val dividerTop = child.bottom + params.bottomMargin
                        val dividerBottom = dividerTop + divider.intrinsicHeight

                        divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                        divider.draw(c)
                    }
                }
            }
        }
    }
}
