/*
 * Lays a TechnologiesTaught's details out in a two-column grid inside one row. The holder keeps
 * one DetailsListAdapter, built from the root view's context, and hands it each item's details.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.TechnologiesTaught
import com.dornerio.tbapp.select.R
import course.adapters.DetailsListAdapter
import databinding.SkillAcademyCuttingEdgeTechLayoutBinding

/** The technologies a skill course teaches, as a grid of detail cards under their title row. */
class CuttingEdgeTechViewHolder(private val binding: SkillAcademyCuttingEdgeTechLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val adapter = DetailsListAdapter(binding.root.context)

    fun bind(item: TechnologiesTaught) {
        // Unlike the pointer rows, this bind sets a new GridLayoutManager and reattaches the
        // adapter on every call, not only the first time.
        binding.techRecyclerView.layoutManager = GridLayoutManager(binding.root.context, SPAN_COUNT)
        binding.techRecyclerView.adapter = adapter
        // The details are copied into a List<Any>, the element type passed to the adapter's
        // submitList here.
        adapter.submitList(item.details.toList<Any>())
    }

    companion object FACTORY {
        private const val SPAN_COUNT = 2
        val layoutId = R.layout.skill_academy_cutting_edge_tech_layout

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): CuttingEdgeTechViewHolder {
            val binding = DataBindingUtil.inflate<SkillAcademyCuttingEdgeTechLayoutBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return CuttingEdgeTechViewHolder(binding)
        }
    }
}
