/*
 * Shows one section's name above a horizontal nested list of its entries. The nested
 * RecyclerView's LinearLayoutManager and its AttemptedSectionsAdapter are created once per holder,
 * on the first bind, and then reused. Later binds, including after recycling, only replace the
 * name and submit a new list to the same adapter.
 */
package sectionsummary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import attempt.tabs.AttemptedSectionsAdapter
import com.dornerio.tbapp.models.tests.asm.customClasses.AttemptedSectionsSummaryData
import com.dornerio.tbapp.test.R
import app.databinding.test.AttemptedSectionsSummaryBinding

class AttemptedSectionsSummaryViewHolder(private val binding: AttemptedSectionsSummaryBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): AttemptedSectionsSummaryViewHolder {
            val binding = DataBindingUtil.inflate<AttemptedSectionsSummaryBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false,
            )
            return AttemptedSectionsSummaryViewHolder(binding)
        }

        val layoutRes = R.layout.item_attempted_section_summary_rv
    }

    /**
     * This is set on the first bind and kept for the holder's lifetime. bind() checks
     * isInitialized so the field is never read before it exists.
     */
    private lateinit var adapter: AttemptedSectionsAdapter

    fun bind(item: AttemptedSectionsSummaryData) {
        // The section name and its entries are written on every bind, outside the first-bind
        // branch below.
        binding.sectionNameTv.text = item.sectionName

        // The nested list is only set up on the first bind
        if (!this::adapter.isInitialized) {
            binding.sectionsRv.layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = AttemptedSectionsAdapter(null, null)
            binding.sectionsRv.adapter = adapter
        }
        // item.list is copied into a new ArrayList<Any> on every bind, so the adapter receives a
        // fresh list instance rather than item.list itself.
        adapter.submitList(ArrayList<Any>(item.list))
    }
}
