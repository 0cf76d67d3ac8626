package viewholder

import androidx.recyclerview.widget.RecyclerView

import bindings.UnpurchasedCourseSchedulePostnoteItemBinding

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedCourseSchedulePostNoteItem

/**
 * The note row that closes the schedule of a course that is not bought. The item carries no data:
 * the row shows its layout's fixed text.
 */
class UnpurchasedPostNoteViewHolder(val binding: UnpurchasedCourseSchedulePostnoteItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    @Suppress("UNUSED_PARAMETER")
    fun bind(item: UnpurchasedCourseSchedulePostNoteItem) {
        binding.executePendingBindings()
    }
}
