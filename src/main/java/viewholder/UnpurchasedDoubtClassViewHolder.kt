package viewholder

import androidx.recyclerview.widget.RecyclerView

import bindings.DoubtClassActiveBinding

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedDoubtClassItemViewType

/** Binds an active doubt class row of a course that is not bought. */
class UnpurchasedDoubtClassViewHolder(val binding: DoubtClassActiveBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ClickHandler, item: UnpurchasedDoubtClassItemViewType) {
        bindUnpurchasedRow(binding.root, clickListener, item)
        binding.executePendingBindings()
    }
}
