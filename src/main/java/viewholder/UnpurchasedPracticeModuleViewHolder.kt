package viewholder

import androidx.recyclerview.widget.RecyclerView

import bindings.UnpurchasedCourseItemPracticeModuleActiveBinding

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedPracticeModuleItemViewType

/** Binds an active practice module row of a course that is not bought. */
class UnpurchasedPracticeModuleViewHolder(val binding: UnpurchasedCourseItemPracticeModuleActiveBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ClickHandler, item: UnpurchasedPracticeModuleItemViewType) {
        bindUnpurchasedRow(binding.root, clickListener, item)
        binding.executePendingBindings()
    }
}
