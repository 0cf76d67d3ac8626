package viewholder

import androidx.recyclerview.widget.RecyclerView

import bindings.UnpurchasedCourseLessonItemBinding

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedLessonItemViewType

/** Binds a lesson row of a course that is not bought. */
class UnpurchasedLessonViewHolder(val binding: UnpurchasedCourseLessonItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ClickHandler, item: UnpurchasedLessonItemViewType) {
        bindUnpurchasedRow(binding.root, clickListener, item)
        binding.executePendingBindings()
    }
}
