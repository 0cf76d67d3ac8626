/*
 * Spaces the rows of the course details list according to each item's class. For each child,
 * getItemOffsets resolves its adapter position, reads the item back through
 * CourseDetailsAdapter.getItem and lets setItemOffset fill the rect. Any side a branch leaves
 * alone keeps the zero set by the base call. One item class is spaced through the view's own
 * padding instead of the rect.
 */
package app.coursedetails

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.utils.UiHelper

import com.dornerio.tbapp.models.course.Instructor
import com.dornerio.tbapp.models.course.aboutTheCourse.CourseDetails
import com.dornerio.tbapp.models.course.aboutTheCourse.WhatYouGotItem
import com.dornerio.tbapp.models.course.overview.CourseFaqItem
import com.dornerio.tbapp.models.velviRa.CourseStudentReviews
import com.dornerio.tbapp.models.velviRa.CourseWhatIsCoveredTitleItem
import com.dornerio.tbapp.models.viewType.TitleItem
import com.dornerio.tbapp.resource_module.R

import com.dornerio.tbapp.utils.DimenConverter

class CourseItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * These pixel values are computed once, when the decoration is created, and reused for every
     * row.
     */
    private val sideSpacing = UiHelper.dpToPxSystem(20)
    private val currentWidgetBottomSpacing = UiHelper.dpToPxSystem(34)
    private val itemBottomSpacing = UiHelper.dpToPxSystem(16)
    private val itemTopSpacing = UiHelper.dpToPxSystem(12)
    private val sectionTopSpacing = UiHelper.dpToPxSystem(24)
    private val upcomingBottomExams = UiHelper.dpToPxSystem(8)
    private val zeroSpacing = UiHelper.dpToPxSystem(0)
    private val headingMargin = UiHelper.dpToPxSystem(-4)
    private val headingTopMargin = UiHelper.dpToPxSystem(-2)

    private fun setItemOffset(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        item: Any,
        position: Int
    ) {
        // Items of classes with no branch here, such as banners and pointers, get no offsets.
        when (item) {
            is CourseDetails -> {
                rect.left = sideSpacing
                rect.bottom = zeroSpacing
                rect.top = sectionTopSpacing
                rect.right = sideSpacing
            }
            is TitleItem -> {
                // Only the FAQ title gets a bottom gap of itemTopSpacing; other titles keep 0
                // below, and no title gets a right inset.
                if (item.titleInt == R.string.faq) {
                    rect.bottom = itemTopSpacing
                }
                rect.left = sideSpacing
                rect.top = sectionTopSpacing
                rect.right = zeroSpacing
            }
            is WhatYouGotItem -> {
                rect.left = sideSpacing
                rect.top = itemTopSpacing
                rect.right = sideSpacing
                rect.bottom = itemBottomSpacing
            }
            is Instructor -> {
                rect.left = sideSpacing
                rect.top = itemTopSpacing
                rect.right = sideSpacing
                rect.bottom = zeroSpacing
            }
            is CourseStudentReviews -> {
                // Left is never set, so reviews get no side insets, only a top gap.
                rect.top = itemTopSpacing
                rect.right = zeroSpacing
                rect.bottom = zeroSpacing
            }
            is CourseFaqItem -> {
                rect.left = zeroSpacing
                rect.top = zeroSpacing
                rect.right = zeroSpacing
                rect.bottom = zeroSpacing
            }
            is CourseWhatIsCoveredTitleItem ->{
                // The title uses padding instead of offsets, so its rect stays at 0. The padding
                // is sideSpacing on both sides and DimenConverter.dpToPx(22) on top, and it
                // replaces any padding the view had and is reapplied each time offsets are
                // measured.
                view.setPadding(sideSpacing, DimenConverter.dpToPx(22),sideSpacing,0)
            }

        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Resets outRect to all zeros before any branch writes to it.
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemAdapter = parent.adapter
        // Skips views with no adapter position, such as ones being removed, and lists backed by
        // any other adapter; those keep zero offsets.
        if (itemAdapter is CourseDetailsAdapter && position >= 0) {
            setItemOffset(outRect, view, parent, state, itemAdapter.getItem(position), position)
        }
    }
}
