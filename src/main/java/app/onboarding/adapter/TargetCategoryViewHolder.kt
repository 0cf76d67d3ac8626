/*
 * Builds the chips of a horizontal category row and binds each to the shared CylaTixViewModel.
 * bind sets the chip's label and marks the chip selected when its item equals the view model's
 * selected category. A tap writes the item back as the new selection.
 */
package app.onboarding.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TargetCategoryBinding
import app.onboarding.cylatix.CylaTixViewModel
import com.dornerio.tbapp.models.onboarding.models.TargetCategoryItem
import com.dornerio.tbapp.onboarding.R

/**
 * A category chip of the horizontal row. A tap makes its item the selected category, whose
 * observer in CylaTixFragment loads that category's exams.
 */
class TargetCategoryViewHolder(
    context: Context,
    private val binding: TargetCategoryBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val name = TextView(context)

    init {
        (binding.root as ViewGroup).addView(name)
    }

    companion object {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): TargetCategoryViewHolder {
            val view = DataBindingUtil.inflate<TargetCategoryBinding>(inflater, R.layout.target_category, parent, false)

            return TargetCategoryViewHolder(context, view)
        }
    }

    fun bind(item: TargetCategoryItem, viewModel: CylaTixViewModel) {
        name.text = item.name
        // Selection is compared by equality with the current value, so only a chip whose item
        // equals it is marked, and a null selection marks no chip.
        itemView.isSelected = viewModel.selectedCategoryItem.value == item
        itemView.setOnClickListener {
            viewModel.selectedCategoryItem.value = item
        }
    }
}
