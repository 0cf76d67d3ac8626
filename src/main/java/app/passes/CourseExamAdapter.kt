/*
 * Renders a mixed list of heading, exam-card and view-all items. Each item's class picks a view
 * type, which is its holder's layout resource, and any class other than the heading and view-all
 * models becomes an exam card. The adapter itself is the cards' TargetsClickListener, so a card's
 * remove action reaches removeExam and then the view model. A view-all tap asks the view model to
 * replace that row's items.
 */
package app.passes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.zaltetia.viewholder.ViewAllViewHolder
import com.dornerio.tbapp.models.dashboard.TargetExamCourseContent
import com.dornerio.tbapp.models.exam.examScreen.ImgTitleViewAllModel
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.models.students.StudentTarget
import exam.holders.ImgTitleViewAllViewHolder
import exam.targets.ui.YourTargetsFullWidthHolder
import unnamed.TargetsClickListener

/**
 * The course-exam list: the heading, the exam cards (the student's exams and the group's), and the
 * view-all row, which opens up the rest of the student's exams in place. Removing an exam from a
 * card's menu goes to the view model's delete.
 */
class CourseExamAdapter(
    private val context: Context,
    private val viewModel: CourseExamListViewModel
) : ListAdapter<Any, RecyclerView.ViewHolder>(CourseExamDiffCallback()), TargetsClickListener {

    /** Public, so the item decoration can read the item of a position. */
    public override fun getItem(position: Int): Any = super.getItem(position)

    /**
     * Layout resource ids double as view type ids, so onCreateViewHolder matches on the same
     * values.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ImgTitleViewAllModel -> ImgTitleViewAllViewHolder.layoutRes
        is ViewAllModel -> ViewAllViewHolder.layoutRes
        else -> YourTargetsFullWidthHolder.getLayoutRes()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ImgTitleViewAllViewHolder.layoutRes -> ImgTitleViewAllViewHolder.create(context, inflater, parent)
            ViewAllViewHolder.layoutRes -> ViewAllViewHolder.create(inflater, parent)
            else -> YourTargetsFullWidthHolder.create(context, inflater, parent, this)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold because the view type came from this same item's class.
        val item = getItem(position)
        when (holder) {
            is ImgTitleViewAllViewHolder -> holder.bind(item as ImgTitleViewAllModel)
            is ViewAllViewHolder -> {
                holder.bind(item as ViewAllModel)
                // The row opens up here rather than through the event the holder posts.
                holder.itemView.findViewById<View>(com.dornerio.tbapp.R.id.view_more_btn)
                    .setOnClickListener { viewModel.replaceViewAllItems(item.type) }
            }
            is YourTargetsFullWidthHolder -> holder.bind(item)
        }
    }

    override fun removeExam(targetId: String, position: Int) {
        // Both the target id and the card's adapter position go to deleteTarget.
        viewModel.deleteTarget(targetId, position)
    }

    private class CourseExamDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Exam items match by id, and view-all rows match by type. Any two headings count as the
         * same row. Items of different classes never match.
         */
        override fun areItemsTheSame(old: Any, new: Any): Boolean = when {
            old is TargetExamCourseContent && new is TargetExamCourseContent -> old._id == new._id
            old is StudentTarget && new is StudentTarget -> old.id == new.id
            old is ViewAllModel && new is ViewAllModel -> old.type == new.type
            old is ImgTitleViewAllModel && new is ImgTitleViewAllModel -> true
            else -> false
        }

        override fun areContentsTheSame(old: Any, new: Any): Boolean = when {
            old is TargetExamCourseContent && new is TargetExamCourseContent -> old == new
            old is StudentTarget && new is StudentTarget -> old == new
            old is ViewAllModel && new is ViewAllModel -> old == new
            // A heading is redrawn only when its heading text changes; the other classes compare
            // with equals.
            old is ImgTitleViewAllModel && new is ImgTitleViewAllModel -> old.heading == new.heading
            else -> false
        }
    }
}
