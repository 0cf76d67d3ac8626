/*
 * Shows trending exam targets as a two-column grid nested inside a list row. create inflates the
 * row and adds grid spacing once, and bind gives the inner RecyclerView a new GridLayoutManager
 * and TrendingExamsAdapter and submits the targets.
 */
package app.trending

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.search.trendingExams.TrendingExamsData

import app.databinding.ItemTrendingExamsRvBinding

import app.decoration.GridSpacingItemDecoration

class TrendingExamsViewHolder(val binding: ItemTrendingExamsRvBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): TrendingExamsViewHolder {
            val binding = DataBindingUtil.inflate<ItemTrendingExamsRvBinding>(
                inflater, R.layout.item_trending_exams_rv, parent, false
            )
            // Added in create rather than bind, since each addItemDecoration call stacks another
            // decoration on the same RecyclerView.
            binding.recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    binding.recyclerView.context,
                    com.dornerio.tbapp.resource_module.R.dimen.item_exam_category_grid_padding
                )
            )
            return TrendingExamsViewHolder(binding)
        }
    }

    fun bind(trendingExamsData: TrendingExamsData, source:String?=null) {
        val targets = trendingExamsData.targets
        val gridLayoutManager = GridLayoutManager(
            binding.root.context, 2
        )
        // A new adapter per bind discards the previous diff state, so each bind lays out its
        // targets from scratch.
        val trendingExamsAdapter = TrendingExamsAdapter(source)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = trendingExamsAdapter
        trendingExamsAdapter.submitList(targets as List<Target>)
    }
}
