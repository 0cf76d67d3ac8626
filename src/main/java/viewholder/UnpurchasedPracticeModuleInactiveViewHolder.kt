package viewholder

import androidx.recyclerview.widget.RecyclerView

import bindings.UnpurchasedCourseItemPracticeModuleInactiveBinding

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedPracticeModuleItemViewType

/** Binds an inactive practice module row of a course that is not bought; a locked row is dimmed. */
class UnpurchasedPracticeModuleInactiveViewHolder(val binding: UnpurchasedCourseItemPracticeModuleInactiveBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ClickHandler, item: UnpurchasedPracticeModuleItemViewType, isLocked: Boolean) {
        bindUnpurchasedRow(binding.root, clickListener, item, isLocked)
        binding.executePendingBindings()
    }
}
