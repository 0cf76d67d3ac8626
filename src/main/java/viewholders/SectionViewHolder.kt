/*
 * create inflates the section header with data binding, and bind fills its two texts. The layout
 * id returned by viewType is the same one create inflates, so the adapter's type and the inflated
 * view always match.
 */
package viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.ItemSolutionSectionBinding
import com.dornerio.tbapp.models.tests.solutions.TestSolutionSectionItem
import com.dornerio.tbapp.test.R

/** A section header of the solutions list: the section's name and its question summary. */
class SectionViewHolder(private val binding: ItemSolutionSectionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TestSolutionSectionItem) {
        binding.sectionNameTv.text = item.sectionName ?: ""
        binding.sectionDetailsTv.text = item.sectionDetails
    }

    companion object {
        /**
         * The adapter can use the layout resource id directly as this row's view type.
         */
        fun viewType(): Int = R.layout.item_solution_section

        fun create(inflater: LayoutInflater, parent: ViewGroup): SectionViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself. Attaching it
            // here would add it to the parent too early.
            val binding = DataBindingUtil.inflate<ItemSolutionSectionBinding>(
                inflater,
                R.layout.item_solution_section,
                parent,
                false
            )
            return SectionViewHolder(binding)
        }
    }
}
