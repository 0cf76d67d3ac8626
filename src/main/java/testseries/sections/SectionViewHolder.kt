/*
 * Holds one section row, whose nested horizontal RecyclerView shows that section's subsections.
 * create inflates the binding. The first bind builds the nested adapter, and every bind submits
 * the subsection list to it. When the section's notifyChanges flag is set, the list is submitted
 * with a forced full rebind and the flag is reset, so each request causes one forced rebind.
 */
package testseries.sections

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.sections.adapter.SectionViewModel
import com.dornerio.tbapp.base_test_series_module.R
import com.dornerio.tbapp.models.testSeriesSections.models.Section
import com.dornerio.tbapp.models.testSeriesSections.models.Subsection
import testseries.databinding.SubsectionListBaseBinding

class SectionViewHolder(
    private var context: Context,
    private val binding: SubsectionListBaseBinding
) :
    RecyclerView.ViewHolder(
        binding.root
    ) {

    companion object {
        fun create(
            context: Context,
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): SectionViewHolder {
            val binding: SubsectionListBaseBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.test_series_section_item_subsections,
                viewGroup,
                false
            )
            return SectionViewHolder(
                context,
                binding
            )
        }
    }

    /**
     * Null until the first bind, then reused for every later bind of this holder, including after
     * recycling.
     */
    private var adapter: SubsectionAdapter? = null

    fun bind(oldViewModel: SectionViewModel, section: Section, subsections: List<Subsection>) {
        // A recycled holder keeps its nested adapter, so setup runs once per holder. The adapter
        // keeps the SectionViewModel from that first bind.
        if (binding.subsectionRv.adapter == null) {
            setupRecyclerView(oldViewModel)
        }
        // This path submits the subsections and also rebinds every row that is already shown.
        // Clearing the flag makes later binds submit lists again.
        if (section.notifyChanges) {
            adapter?.submitList(subsections)
            adapter?.notifyDataSetChanged()
            section.notifyChanges = false
        } else {
            adapter?.submitList(subsections)
        }
    }

    fun setupRecyclerView(oldViewModel: SectionViewModel) {
        adapter = SubsectionAdapter(
            context,
            oldViewModel
        )
        binding.subsectionRv.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@SectionViewHolder.adapter
            // Added once per holder because setup runs only while the adapter is null; repeated
            // setup would stack the spacing.
            addItemDecoration(SubsectionSpacingDecoration())
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The inner list does not take part in nested scrolling with the outer list.
            isNestedScrollingEnabled = false
        }
    }
}
