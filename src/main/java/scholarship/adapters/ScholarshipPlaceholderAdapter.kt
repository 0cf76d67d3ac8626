/*
 * Shows a list of strings as placeholder rows of one layout. The layout id serves as the view
 * type, so getItemViewType, onCreateViewHolder and onBindViewHolder agree on which holder each
 * string gets.
 */
package scholarship.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.scholarship.ui.ScholarshipPlaceholderViewHolder
import com.dornerio.tbapp.scholarship_module.R

class ScholarshipPlaceholderAdapter: ListAdapter<Any, RecyclerView.ViewHolder>(ScholarshipTestDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        val item = getItem(position)
        return when (item) {
           is String -> {R.layout.scholarship_test_win_placeholder_item}
            else -> {
                // A non-String item gets type 0, for which onCreateViewHolder throws
                // NullPointerException, so submitted lists must hold only strings.
                0
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only ScholarshipPlaceholderViewHolder is ever created here, so this branch binds every
        // row.
        when (holder) {
            is ScholarshipPlaceholderViewHolder -> holder.bind(item as String)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.scholarship_test_win_placeholder_item -> ScholarshipPlaceholderViewHolder.create(inflater, parent)
            else -> throw NullPointerException()
        }
    }

}
