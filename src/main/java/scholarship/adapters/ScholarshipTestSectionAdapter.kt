/*
 * Lists TestSeriesSectionTest items in one row layout, diffed with ScholarshipDetailDiffCallback.
 * The layout id serves as the view type, which ties getItemViewType to the holder built in
 * onCreateViewHolder and to the cast in onBindViewHolder.
 */
package scholarship.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.scholarship.ui.ScholarshipTestSectionViewHolder
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.scholarship_module.R

class ScholarshipTestSectionAdapter():
    ListAdapter<Any, RecyclerView.ViewHolder>(ScholarshipDetailDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        val item = getItem(position)
        return when (item) {
            is TestSeriesSectionTest -> {R.layout.scholarship_test_item}
            else -> {
                // Any other item maps to 0, which onCreateViewHolder answers by throwing
                // NullPointerException.
                0
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ScholarshipTestSectionViewHolder -> holder.bind(item as TestSeriesSectionTest)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Unlike the holders in the other adapters, this factory also receives the parent's
            // context as its first argument.
            R.layout.scholarship_test_item -> ScholarshipTestSectionViewHolder.create(parent.context, inflater, parent)
            else -> throw NullPointerException()
        }
    }

}
