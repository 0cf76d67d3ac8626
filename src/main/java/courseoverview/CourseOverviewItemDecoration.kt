/*
 * Adds spacing around course overview rows. It looks up each child's view type from the
 * RecyclerView's adapter and sets offsets converted from dp for title, instructor, subject and
 * feature rows; other types keep zero offsets. It relies on the adapter returning layout ids as
 * view types.
 */
package courseoverview

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.velvira.ui2.KnowYourTeachersViewHolder

import com.dornerio.tbapp.general.Common

import course.viewholder.FeaturesViewHolder
import course.viewholder.SubjectViewHolder

import passcourse.PassCourseOverviewTitleViewHolder

class CourseOverviewItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val position = parent.getChildAdapterPosition(view)

            when (parent.adapter!!.getItemViewType(position)) {
                // Title rows: 20dp left inset, 30dp above and 15dp below, and no right inset.
                PassCourseOverviewTitleViewHolder.layoutRes -> {
                    outRect.left = Common.dpToPx(context,20f)
                    outRect.bottom = Common.dpToPx(context, 15f)
                    outRect.top = Common.dpToPx(context, 30f)
                }

                // Instructor and subject rows share the same 20dp side insets and 10dp gap below.
                KnowYourTeachersViewHolder.FACTORY.layoutId -> {
                    outRect.left = Common.dpToPx(context, 20f)
                    outRect.right = Common.dpToPx(context, 20f)
                    outRect.bottom = Common.dpToPx(context, 10f)
                }

                SubjectViewHolder.layoutRes -> {
                    outRect.left = Common.dpToPx(context, 20f)
                    outRect.right = Common.dpToPx(context, 20f)
                    outRect.bottom = Common.dpToPx(context, 10f)
                }

                // Feature rows get only a 10dp gap below, with no side insets.
                FeaturesViewHolder.layoutRes -> {
                    outRect.bottom = Common.dpToPx(context, 10f)
                }

            }
    }
}
