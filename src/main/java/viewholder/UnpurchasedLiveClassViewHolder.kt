package viewholder

import androidx.recyclerview.widget.RecyclerView

import bindings.UnpurchasedCourseItemLiveCourseActiveBinding

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedLiveClassItemViewType

/** Binds an active live class row of a course that is not bought. */
class UnpurchasedLiveClassViewHolder(val binding: UnpurchasedCourseItemLiveCourseActiveBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ClickHandler, item: UnpurchasedLiveClassItemViewType) {
        bindUnpurchasedRow(binding.root, clickListener, item)
        binding.executePendingBindings()
    }
}
