package viewholder

import androidx.recyclerview.widget.RecyclerView

import bindings.DoubtClassInactiveBinding

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedDoubtClassItemViewType

/** Binds an inactive doubt class row of a course that is not bought; a locked row is dimmed. */
class UnpurchasedDoubtClassInactiveViewHolder(val binding: DoubtClassInactiveBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ClickHandler, item: UnpurchasedDoubtClassItemViewType, isLocked: Boolean) {
        bindUnpurchasedRow(binding.root, clickListener, item, isLocked)
        binding.executePendingBindings()
    }
}
