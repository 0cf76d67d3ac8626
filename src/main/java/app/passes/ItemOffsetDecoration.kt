/*
 * Sets the spacing around rows of a CourseExamAdapter list according to each row's type. Card-like
 * rows get 16dp at the sides and 14dp below, horizontal target chips get a left gap, and
 * image-title headers get a top gap that is smaller for the first row. Each measured view is
 * tagged with its item, so a row that is being removed and has no adapter position can still get
 * its offsets from the tag. Lists with other adapters keep the zero offsets set by the base class.
 */
package app.passes

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.dashboard.TargetExamCourseContent
import com.dornerio.tbapp.models.exam.examScreen.ImgTitleViewAllModel
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.models.students.StudentTarget
import com.dornerio.tbapp.utils.DimenConverter

class ItemOffsetDecoration : RecyclerView.ItemDecoration {

    constructor(context: Context) : super()

    private fun setItemOffset(outRect: Rect, view: View, parent: RecyclerView,
                              state: RecyclerView.State, data: Any?, position: Int) {

        when {
            data is StudentTarget || data is ViewAllModel || data is TargetExamCourseContent -> {
                outRect.top = DimenConverter.dpToPx(0)
                outRect.left = DimenConverter.dpToPx(16)
                outRect.right = DimenConverter.dpToPx(16)
                outRect.bottom = DimenConverter.dpToPx(14)
            }
            data is Target || data is com.dornerio.tbapp.models.onboarding.Target -> {

                // The first chip is inset 16dp, and each later chip 12dp from its neighbour.
                if (position == 0) {
                    outRect.left = DimenConverter.dpToPx(16)
                } else {
                    outRect.left = DimenConverter.dpToPx(12)
                }

            }
            data is ImgTitleViewAllModel -> {

                outRect.top = DimenConverter.dpToPx( if(position == 0) 15 else 35 )
                outRect.left = DimenConverter.dpToPx(16)
                outRect.right = DimenConverter.dpToPx(16)
                outRect.bottom = DimenConverter.dpToPx(14)

            }
        }

        view.setTag(data)

    }

    private fun setItemOffsetOnRemoval(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {

        val holderItem = view.getTag() ?: return

        setItemOffset(outRect, view, parent, state, holderItem, position)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // getChildAdapterPosition returns NO_POSITION (-1) for a view that is being removed, and
        // the else branch below handles that case through the tag.
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter


        if(adapter is CourseExamAdapter) {
            when {
                position >= 0 -> {
                    setItemOffset(outRect, view, parent, state, adapter.getItem(position), position)
                }
                else -> {
                    // Here position is -1, so Target rows get a 12dp left gap and
                    // ImgTitleViewAllModel rows get the 35dp top gap.
                    setItemOffsetOnRemoval(outRect, view, parent, state, position)
                }
            }
        }

    }
}
