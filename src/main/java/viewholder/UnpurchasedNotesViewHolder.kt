package viewholder

import androidx.recyclerview.widget.RecyclerView

import bindings.UnpurchasedCourseItemNotesActiveBinding

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedNotesItemViewType

/** Binds a notes row of a course that is not bought. */
class UnpurchasedNotesViewHolder(val binding: UnpurchasedCourseItemNotesActiveBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ClickHandler, item: UnpurchasedNotesItemViewType) {
        bindUnpurchasedRow(binding.root, clickListener, item)
        binding.executePendingBindings()
    }
}
