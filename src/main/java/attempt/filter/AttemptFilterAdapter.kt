/*
 * Shows the attempt status filter items in a RecyclerView list, and uses AttemptFilterDiffCallback
 * to compare each submitted list with the last one. Every AttemptStatusFilterItem is mapped to a
 * single view type and gets an AttemptFilterViewHolder. The holder is bound with the shared view
 * model so the row's checkbox can send changes back to it.
 */
package attempt.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import attempt.diffutil.AttemptFilterDiffCallback
import com.dornerio.tbapp.models.tests.solutions.attemptStatusFilter.AttemptStatusFilterItem
import com.dornerio.tbapp.test.R
import zentano.ReAttemptQuestionsSharedViewModel

class AttemptFilterAdapter(private val reAttemptQuestionsSharedViewModel: ReAttemptQuestionsSharedViewModel) :
    ListAdapter<Any, RecyclerView.ViewHolder>(AttemptFilterDiffCallback()) {

    /**
     * Widens the inherited protected getItem to public so other classes can read items by
     * position.
     */
    public override fun getItem(position: Int): Any = super.getItem(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as? AttemptFilterViewHolder)?.bind(item as AttemptStatusFilterItem, reAttemptQuestionsSharedViewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Only this view type is handled. Items that are not AttemptStatusFilterItem get type
            // 0 from getItemViewType and so reach the !! on null, which throws.
            R.layout.item_nav_drawer_question -> AttemptFilterViewHolder.from(inflater, parent)
            else -> null
        }!!
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return when (getItem(position)) {
            is AttemptStatusFilterItem -> R.layout.item_nav_drawer_question
            else -> 0
        }
    }

}
