package app.onboarding.targetgroup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerLayoutBinding
import app.onboarding.cylatix.CategoryAdapter
import app.onboarding.cylatix.CategorySpacingDecoration
import app.onboarding.cylatix.CylaTixViewModel
import com.dornerio.tbapp.models.onboarding.models.TargetGroupItemsViewType
import com.dornerio.tbapp.onboarding.R

/**
 * The horizontal row of category chips at the top of CylaTixFragment. It shows the main
 * categories; the "more" ones stay on the view model for the sheet.
 */
class TargetGroupViewHolder(
    private val context: Context,
    private val binding: RecyclerLayoutBinding,
    viewModel: CylaTixViewModel
) : RecyclerView.ViewHolder(binding.root) {

    private val adapter = CategoryAdapter(context, viewModel)

    init {
        binding.rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rv.addItemDecoration(CategorySpacingDecoration(context))
        binding.rv.adapter = adapter
    }

    companion object {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup, viewModel: CylaTixViewModel): TargetGroupViewHolder {
            val view = DataBindingUtil.inflate<RecyclerLayoutBinding>(inflater, R.layout.target_group_horizontal_item, parent, false)

            return TargetGroupViewHolder(context, view, viewModel)
        }
    }

    fun bind(item: TargetGroupItemsViewType) {
        adapter.submitList(item.mainCategory.toList())
        // The selection is drawn by each chip, so every chip is redrawn when the row is bound.
        adapter.notifyDataSetChanged()
    }
}
