/*
 * getItemViewType picks one of three view types from each item's class, and onCreateViewHolder
 * builds the matching holder. onBindViewHolder then casts the item, relying on that same choice
 * having been made for the same position. When a new list is submitted, items are compared through
 * DoubtItemDiffCallback.
 */
package doubt.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.doubt.filter.DoubtSelectionListener
import app.doubt.filter.SubjectChapterPair
import app.doubt.ui.ChapterOnlyViewHolder
import app.doubt.ui.EmptySearchViewHolder
import app.doubt.ui.SubjectViewHolder
import com.dornerio.tbapp.models.dnd.ChapterOnly
import com.dornerio.tbapp.models.dnd.DoubtEmptySearchItem
import com.dornerio.tbapp.models.dnd.SubjectOnly
import doubt.subject.list.DoubtItemDiffCallback

/**
 * The rows a doubts filter search finds: subjects (with their chapters), chapters on their own,
 * or the row saying nothing was found. Selections go to the listener.
 */
class SearchResultsAdapter(private val listener: DoubtSelectionListener) :
    ListAdapter<Any, RecyclerView.ViewHolder>(DoubtItemDiffCallback()) {

    /**
     * Any item that is neither SubjectOnly nor ChapterOnly gets the empty type, so
     * onBindViewHolder expects such items to be DoubtEmptySearchItem.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is SubjectOnly -> SUBJECT_TYPE
        is ChapterOnly -> CHAPTER_TYPE
        else -> EMPTY_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // A subject row is later bound with a SubjectChapterPair built from the item's
            // subjectItem alone, with the listener passed alongside.
            SUBJECT_TYPE -> SubjectViewHolder.create(inflater, parent)
            CHAPTER_TYPE -> ChapterOnlyViewHolder.create(inflater, parent)
            else -> EmptySearchViewHolder.create(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is SubjectViewHolder -> holder.bind(SubjectChapterPair((item as SubjectOnly).subjectItem), listener)
            is ChapterOnlyViewHolder -> holder.bind(item as ChapterOnly, listener)
            is EmptySearchViewHolder -> holder.bind(item as DoubtEmptySearchItem)
        }
    }

    /**
     * These numbers only need to differ from one another; they are private to this adapter and
     * used for nothing but choosing the holder.
     */
    companion object {
        private const val SUBJECT_TYPE = 1
        private const val CHAPTER_TYPE = 2
        private const val EMPTY_TYPE = 3
    }
}
