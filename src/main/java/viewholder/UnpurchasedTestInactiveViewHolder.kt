package viewholder

import androidx.recyclerview.widget.RecyclerView

import bindings.UnpurchasedCourseItemTestInactiveBinding

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedTestItemViewType

/** Binds an inactive test row of a course that is not bought; a locked row is dimmed. */
class UnpurchasedTestInactiveViewHolder(val binding: UnpurchasedCourseItemTestInactiveBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ClickHandler, item: UnpurchasedTestItemViewType, isLocked: Boolean) {
        bindUnpurchasedRow(binding.root, clickListener, item, isLocked)
        binding.executePendingBindings()
    }
}
