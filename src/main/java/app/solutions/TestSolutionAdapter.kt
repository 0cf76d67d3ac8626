/*
 * Shows a mixed list of question rows and section rows in a RecyclerView, with list updates worked
 * out by TestSolutionDiffCallback. getItemViewType picks a view type from the item's class,
 * onCreateViewHolder builds the holder for that type, and onBindViewHolder casts the item to match
 * the holder. Question rows also get the shared view model so they can act on it.
 */
package app.solutions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.solutions.TestSolutionQuestionItem
import com.dornerio.tbapp.models.tests.solutions.TestSolutionSectionItem
import viewholders.QuestionViewHolder
import viewholders.SectionViewHolder

class TestSolutionAdapter(private var viewModel: TestSolutionSharedViewModel) :
    ListAdapter<Any, RecyclerView.ViewHolder>(TestSolutionDiffCallback()) {

    /**
     * Made public so code outside the adapter can read an item by its position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Question items and section items get their holder's view type, and any other item gets
        // 0.
        return when (getItem(position)) {
            is TestSolutionQuestionItem -> QuestionViewHolder.viewType()
            is TestSolutionSectionItem -> SectionViewHolder.viewType()
            else -> 0
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var viewHolder: RecyclerView.ViewHolder? = null
        if (viewType == QuestionViewHolder.viewType()) {
            viewHolder = QuestionViewHolder.create(inflater, parent);
        } else if (viewType == SectionViewHolder.viewType()) {
            viewHolder = SectionViewHolder.create(inflater, parent);
        }
        // Only the two holder view types can be created. Any other value, including the 0 given to
        // unknown items, reaches !! with null and throws.
        return viewHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is QuestionViewHolder) {
            // The cast holds because the holder was chosen from this item's class through
            // getItemViewType.
            holder.bind(item as TestSolutionQuestionItem, viewModel)
        } else if (holder is SectionViewHolder) {
            holder.bind(item as TestSolutionSectionItem)
        }
    }

}
