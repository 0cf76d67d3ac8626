package viewholder

import androidx.recyclerview.widget.RecyclerView

import bindings.UnpurchasedCourseItemLiveCourseInactiveBinding

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedLiveClassItemViewType

/** Binds an inactive live class row of a course that is not bought; a locked row is dimmed. */
class UnpurchasedLiveClassInactiveViewHolder(val binding: UnpurchasedCourseItemLiveCourseInactiveBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ClickHandler, item: UnpurchasedLiveClassItemViewType, isLocked: Boolean) {
        bindUnpurchasedRow(binding.root, clickListener, item, isLocked)
        binding.executePendingBindings()
    }
}
