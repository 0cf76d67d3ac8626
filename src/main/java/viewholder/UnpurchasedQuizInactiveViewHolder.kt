package viewholder

import androidx.recyclerview.widget.RecyclerView

import bindings.UnpurchasedCourseItemQuizInactiveBinding

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedQuizItemViewType

/** Binds an inactive quiz row of a course that is not bought; a locked row is dimmed. */
class UnpurchasedQuizInactiveViewHolder(val binding: UnpurchasedCourseItemQuizInactiveBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ClickHandler, item: UnpurchasedQuizItemViewType, isLocked: Boolean) {
        bindUnpurchasedRow(binding.root, clickListener, item, isLocked)
        binding.executePendingBindings()
    }
}
