package app.masterclass.series

import androidx.recyclerview.widget.DiffUtil

import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel

import paging.PagedData
import paging.PagedEntry

/**
 * Every pair of the same item type counts as the same item, so items at matching positions are updated in place rather
 * than removed and re-inserted.
 */
class MixedItemDiff : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is Lesson && newItem is Lesson -> true
            oldItem is LessonsModel.Data && newItem is LessonsModel.Data -> true
            oldItem is PagedData<*> && newItem is PagedData<*> -> true
            oldItem is PagedEntry && newItem is PagedEntry -> true
            else -> oldItem.javaClass == newItem.javaClass
        }
    }


    // Pairs of a known item type are always treated as changed, so they get re-bound
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Other pairs, including pairs of differing types, count as unchanged and are not
        // re-bound.
        return when {
            oldItem is Lesson && newItem is Lesson -> false
            oldItem is LessonsModel.Data && newItem is LessonsModel.Data -> false
            oldItem is PagedData<*> && newItem is PagedData<*> -> false
            oldItem is PagedEntry && newItem is PagedEntry -> false
            else -> true
        }
    }
}
