/*
 * Turns a list of mixed item classes into rows: getItemViewType maps an item's class to a layout
 * id, onCreateViewHolder maps that id back to a holder, and onBindViewHolder casts the item to the
 * type its holder expects, so the three must name the same classes. Lesson rows are recorded in
 * lessonHolders as they bind, and forwardLesson pushes a changed lesson to each recorded row. The
 * view-more button hands its item back to the view model, which loads more of that section.
 */
package app.feed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.masterclass.holders.HorizontalRecyclerViewHolder
import app.masterclass.holders.LiveViewAllViewHolder
import app.select.viewholders.OurSuccessfulBatchViewHolder
import app.select.viewholders.PopularCourseViewHolder
import app.select.viewholders.PreviousBatchesTitleViewHolder
import app.select.viewholders.SuggestedProgramViewHolder
import app.utils.setThrottledClickListener
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.coursesCategory.Program
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.testbookSelect.ourSuccessfulBatch.OurSuccessfulBatchResponse
import com.dornerio.tbapp.models.viewType.OurPreviousSuccessfulBatchesTitleView
import com.dornerio.tbapp.models.viewType.ViewAllSuggestedCourses
import com.dornerio.tbapp.select.R
import databinding.ItemOurPreviousSuccessfulBatchesBinding
import databinding.ItemOurPreviousSuccessfulBatchesTitleSectionBinding
import databinding.ItemViewAllSuggestedCoursesBinding
import masterclassitems.GenericListItem
import select.viewmodels.CourseCategoriesContentViewModel

/**
 * The feed of an exam category's page: its courses (or programs, for the skill courses), the
 * free live lessons with their "view all" header, the earlier successful batches under their
 * title, and the buttons that load more of a section. An item's class picks its row.
 */
class MixedFeedAdapter(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val lifecycle: Lifecycle,
    private val fromScreen: String,
    private val viewModel: CourseCategoriesContentViewModel,
    private val skillCourse: Boolean
) : ListAdapter<Any, RecyclerView.ViewHolder>(MixedItemDiff()) {

    /** The lesson rows bound so far, so a lesson's change reaches the row that shows it. */
    private val lessonHolders = LinkedHashSet<HorizontalRecyclerViewHolder>()

    /** Redraws the lesson wherever a lesson row shows it (after its reminder changed). */
    fun forwardLesson(lesson: Lesson) {
        // The set holds each holder once, so a holder bound again at another position is not
        // visited twice here.
        lessonHolders.forEach { holder -> holder.updateLesson(lesson) }
    }

    /**
     * An item of any class outside this list throws, so every class the screen submits needs a
     * branch here and a matching one in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is Course -> PopularCourseViewHolder.layoutId
        is Program -> SuggestedProgramViewHolder.layoutRes
        is LessonsModel.Data -> HorizontalRecyclerViewHolder.factory.layoutRes
        is GenericListItem -> LiveViewAllViewHolder.layoutId
        is OurPreviousSuccessfulBatchesTitleView -> PreviousBatchesTitleViewHolder.LAYOUT_ID
        is OurSuccessfulBatchResponse -> OurSuccessfulBatchViewHolder.layoutId
        is ViewAllSuggestedCourses -> VIEW_MORE
        else -> throw IllegalArgumentException("No row for ${item.javaClass.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every id getItemViewType returns except VIEW_MORE has its own branch, so the else branch
        // serves the view-more button.
        return when (viewType) {
            PopularCourseViewHolder.layoutId -> PopularCourseViewHolder.create(inflater, parent, fromScreen)
            SuggestedProgramViewHolder.layoutRes -> SuggestedProgramViewHolder.create(inflater, parent, fromScreen)
            // Passes no super group and false as the last argument, as SelectHomeAdapter does for
            // its lesson rows rather than its category row.
            HorizontalRecyclerViewHolder.factory.layoutRes -> HorizontalRecyclerViewHolder.factory.create(
                context, inflater, parent, viewModel, null, lifecycle, false
            )
            LiveViewAllViewHolder.layoutId -> LiveViewAllViewHolder.create(context, inflater, parent)
            // The title row and the batch row inflate their bindings with attachToParent false,
            // since the RecyclerView attaches each row itself.
            PreviousBatchesTitleViewHolder.LAYOUT_ID -> PreviousBatchesTitleViewHolder(
                DataBindingUtil.inflate<ItemOurPreviousSuccessfulBatchesTitleSectionBinding>(
                    inflater, PreviousBatchesTitleViewHolder.LAYOUT_ID, parent, false
                )
            )
            OurSuccessfulBatchViewHolder.layoutId -> OurSuccessfulBatchViewHolder(
                DataBindingUtil.inflate<ItemOurPreviousSuccessfulBatchesBinding>(
                    inflater, OurSuccessfulBatchViewHolder.layoutId, parent, false
                ),
                fromScreen
            )
            else -> ViewMoreViewHolder(
                DataBindingUtil.inflate(inflater, R.layout.item_view_all_suggested_courses, parent, false)
            )
        }
    }

    /**
     * The item is cast to the class that getItemViewType matched for this holder's view type, so
     * the casts hold only while both methods agree.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is PopularCourseViewHolder -> holder.bind(item as Course)
            is SuggestedProgramViewHolder -> holder.bind(item as Program, false)
            is HorizontalRecyclerViewHolder -> {
                // The lesson row takes the item uncast, as the LessonsModel.Data it was matched
                // on.
                holder.bind(item, refresh = true)
                // bind has set up the row's list, which updateLesson reads.
                lessonHolders.add(holder)
            }
            is LiveViewAllViewHolder -> holder.bind(item as GenericListItem)
            is PreviousBatchesTitleViewHolder -> holder.bind(item as OurPreviousSuccessfulBatchesTitleView)
            is OurSuccessfulBatchViewHolder -> holder.bind(item as OurSuccessfulBatchResponse)
            is ViewMoreViewHolder -> holder.bind(item as ViewAllSuggestedCourses)
        }
    }

    /** The button under a section that loads more of it (the view model matches the title). */
    private inner class ViewMoreViewHolder(private val binding: ItemViewAllSuggestedCoursesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ViewAllSuggestedCourses) {
            // The click handler captures this bind's item, so a reused button loads the section it
            // now shows.
            binding.viewAllBtn.setThrottledClickListener {
                viewModel.loadForViewType(item)
            }
        }
    }

    private class MixedItemDiff : DiffUtil.ItemCallback<Any>() {
        /**
         * Items match only when they have the same class and are equal by equals, so a Course that
         * is no longer equal to its old copy is removed and a new row inserted rather than updated
         * in place.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            oldItem.javaClass == newItem.javaClass && (oldItem === newItem || oldItem == newItem)

        /**
         * DiffUtil asks this only after areItemsTheSame returned true, which already required
         * equality, so a matched pair reports the same contents; the annotation silences lint's
         * check on comparing these items with equals.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }

    /**
     * VIEW_MORE is the only view type here that is not a layout id.
     */
    private companion object {
        /** Negative, so it never equals a layout id. */
        const val VIEW_MORE = -1
    }
}
