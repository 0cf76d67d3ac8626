/*
 * Spaces the rows of the course page's list by the class of each row's model. getItemOffsets looks
 * the item up in VelviRaEnrollAdapter by adapter position, or uses the view's tag when that
 * position is gone. setItemOffset then either fills outRect, which adds space outside the row, or
 * sets the view's own padding, which adds space inside it; some classes get both.
 */
package app.velvira

import android.graphics.Rect
import android.view.View
import androidx.core.view.setPadding
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper
import app.velvira.VelviRaEnrollAdapter
import com.dornerio.tbapp.models.course.ClassFeature
import com.dornerio.tbapp.models.velviRa.CourseDetailPointerData
import com.dornerio.tbapp.models.velviRa.CourseWhatIsCoveredTitleItem
import com.dornerio.tbapp.models.velviRa.CurriculumAndSelection
import com.dornerio.tbapp.models.velviRa.Doubt
import com.dornerio.tbapp.models.velviRa.ImageTextDoubleRow
import com.dornerio.tbapp.models.velviRa.ImageTextSingleRow
import com.dornerio.tbapp.models.velviRa.ShortDescriptionItem
import com.dornerio.tbapp.models.velviRa.SkillCourseTitleInfo
import com.dornerio.tbapp.models.velviRa.WhatWillYouGetData
import com.dornerio.tbapp.models.velviRa.WhatWillYouGetTitleItem

/**
 * Spacing for VelviRaEnrollAdapter rows, chosen by item type; rows of any other adapter keep the
 * default zero offsets.
 */
class CourseItemOffsetDecoration : RecyclerView.ItemDecoration() {
    /**
     * All four values are converted once, at construction, from the dp numbers given to
     * UiHelper.dpToPxSystem.
     */
    private val edgePadding = UiHelper.dpToPxSystem(20)
    private val topPadding = UiHelper.dpToPxSystem(34)
    private val bottomPadding = UiHelper.dpToPxSystem(16)
    private val smallPadding = UiHelper.dpToPxSystem(12)
    /**
     * outRect arrives zeroed from super, so any side not set here stays 0.
     */
    private fun setItemOffset(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        item: Any?,
        position: Int
    ) {
        // An item of a class not listed matches no branch and gets no offsets; its padding is left
        // as it was.
        when (item) {
            is ClassFeature -> {
                outRect.top = UiHelper.dpToPxSystem(20)
                // setPadding with one value sets all four sides. Padding belongs to the view and
                // persists across rebinds until set again, while outRect is recomputed on every
                // call.
                view.setPadding(edgePadding)
            }
            is ImageTextSingleRow -> {
                // Top padding 0, with 20 dp at the sides and bottom; no outer space.
                view.setPadding(edgePadding, 0, edgePadding, edgePadding)
            }
            is ImageTextDoubleRow -> {
                // With 20 dp outer space above and below, two adjacent rows of this class are 40
                // dp apart, plus the bottom padding inside the upper row.
                view.setPadding(edgePadding, 0, edgePadding, edgePadding)
                outRect.top = UiHelper.dpToPxSystem(20)
                outRect.bottom = UiHelper.dpToPxSystem(20)
            }
            is Doubt -> {
                // Only outer space, 20 dp on all four sides; the view's padding is not touched.
                outRect.left = UiHelper.dpToPxSystem(20)
                outRect.right = UiHelper.dpToPxSystem(20)
                outRect.top = UiHelper.dpToPxSystem(20)
                outRect.bottom = UiHelper.dpToPxSystem(20)
            }
            is ShortDescriptionItem -> {
                // This and the next two classes get the same offsets: 10 dp above and 20 dp at
                // each side.
                outRect.top = UiHelper.dpToPxSystem(10)
                outRect.left = UiHelper.dpToPxSystem(20)
                outRect.right = UiHelper.dpToPxSystem(20)
            }
            is WhatWillYouGetTitleItem -> {
                outRect.top = UiHelper.dpToPxSystem(10)
                outRect.left = UiHelper.dpToPxSystem(20)
                outRect.right = UiHelper.dpToPxSystem(20)
            }
            is WhatWillYouGetData -> {
                outRect.top = UiHelper.dpToPxSystem(10)
                outRect.left = UiHelper.dpToPxSystem(20)
                outRect.right = UiHelper.dpToPxSystem(20)
            }
            is CourseDetailPointerData -> {
                outRect.top = UiHelper.dpToPxSystem(20)
                // 12 dp inner padding above and below and 20 dp at the sides, on top of 20 dp
                // outer space above.
                view.setPadding(edgePadding, smallPadding, edgePadding, smallPadding)
            }
            is SkillCourseTitleInfo -> {
                outRect.top = UiHelper.dpToPxSystem(20)
                view.setPadding(edgePadding)
            }
            is CourseWhatIsCoveredTitleItem -> {
                outRect.top = UiHelper.dpToPxSystem(20)
                outRect.left = UiHelper.dpToPxSystem(20)
                outRect.right = UiHelper.dpToPxSystem(20)
            }
            is CurriculumAndSelection -> {
                view.setPadding(edgePadding, 0, edgePadding, edgePadding)
            }

        }
    }

    private fun setItemOffsetOnRemoval(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // setItemOffset matches on the tag's class, so spacing applies only when the tag holds one
        // of the model types listed there; a null tag leaves zero offsets.
        val deletedItem = view.tag
        if (deletedItem != null) {
            setItemOffset(outRect, view, parent, state, deletedItem, position)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Returns NO_POSITION (-1) for a view whose item has been removed, which sends it to the
        // removal branch.
        val position = parent.getChildAdapterPosition(view)

        when (parent.adapter) {
            is VelviRaEnrollAdapter -> {
                // parent.adapter is a Java getter, so the when check cannot smart-cast it and the
                // cast is written out.
                val adapter = parent.adapter as VelviRaEnrollAdapter
                if (position >= 0) {
                    val item = adapter.getItem(position)
                    setItemOffset(outRect, view, parent, state, item, position)
                } else {
                    setItemOffsetOnRemoval(outRect, view, parent, state, position)
                }
            }
        }
    }
}
