/*
 * Shows the recently viewed lessons of a course or educator as heading rows and lesson rows.
 * submitList keeps only those two item classes, so getItemViewType only has to tell headings apart
 * and send everything else to the lesson row. The layout id it returns is mapped back to a holder
 * in onCreateViewHolder, and the holder's class then picks the cast in onBindViewHolder.
 * LessonItemDiff compares items by equality, so ListAdapter works out what changed between one
 * submitted list and the next.
 */
package app.recentlyviewed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_bralara.R
import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel
import com.dornerio.tbapp.models.bralara.recentlyViewed.LessonTypeHeadingItem
import tbsuperbinding.LayoutSuperRecentlyViewedLessonItemBinding

/**
 * The lessons of a recently viewed course or educator: their headings and the lessons themselves
 * (title, then subject and teacher). An item's class picks its row, whose layout id is the view
 * type; items of other classes get no row.
 */
class LessonListAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(LessonItemDiff()) {

    /**
     * A null list is passed on as null, which ListAdapter shows as an empty list; the filter runs
     * before diffing, so dropped items never reach getItemViewType or the casts in
     * onBindViewHolder.
     */
    override fun submitList(list: List<Any>?) {
        super.submitList(list?.filter { it is LessonTypeHeadingItem || it is LessonModel })
    }

    /**
     * Any item that is not a heading goes to the lesson row, and the filter in submitList makes
     * sure such an item is a LessonModel.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is LessonTypeHeadingItem -> LessonTypeHeadingViewHolder.layoutRes
        else -> LessonViewHolder.layoutRes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            LessonTypeHeadingViewHolder.layoutRes -> LessonTypeHeadingViewHolder.inflate(inflater, parent)
            else -> LessonViewHolder.inflate(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LessonTypeHeadingViewHolder -> holder.bind(getItem(position) as LessonTypeHeadingItem)
            is LessonViewHolder -> holder.bind(getItem(position) as LessonModel)
        }
    }

    class LessonViewHolder(val binding: LayoutSuperRecentlyViewedLessonItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(lesson: LessonModel) {
            binding.lessonTitleTv.text = lesson.lessonTitle.orEmpty()
            // "Subject • Teacher", or whichever of the two is known.
            val info = listOfNotNull(
                lesson.subject?.takeIf { it.isNotBlank() },
                lesson.teacherName?.takeIf { it.isNotBlank() }
            ).joinToString("  \u2022  ")
            binding.lessonInfoTv.text = info
            // When subject and teacher are both null or blank the joined text is empty and the
            // line is hidden, so the title stands alone.
            binding.lessonInfoTv.visibility = if (info.isEmpty()) View.GONE else View.VISIBLE
        }

        companion object {
            val layoutRes: Int = R.layout.layout_super_recently_viewed_lesson_item

            fun inflate(inflater: LayoutInflater, parent: ViewGroup): LessonViewHolder {
                val binding: LayoutSuperRecentlyViewedLessonItemBinding =
                    DataBindingUtil.inflate(inflater, layoutRes, parent, false)
                return LessonViewHolder(binding)
            }
        }
    }

    private class LessonItemDiff : DiffUtil.ItemCallback<Any>() {
        /**
         * Because identity also needs equality, an item whose fields change is treated as a
         * removal and an insertion rather than an update of the same row.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            oldItem.javaClass == newItem.javaClass && oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
