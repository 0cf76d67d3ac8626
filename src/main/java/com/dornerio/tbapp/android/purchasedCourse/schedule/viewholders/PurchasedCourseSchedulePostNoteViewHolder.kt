package com.dornerio.tbapp.android.purchasedCourse.schedule.viewholders

import android.view.View
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import bindings.PurchasedCourseSchedulePostnoteItemBinding
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseSchedulePostNoteItem

/**
 * The note that closes a bought course's schedule, as the server writes it (HTML); an empty note
 * hides the row's text.
 */
class PurchasedCourseSchedulePostNoteViewHolder(private val binding: PurchasedCourseSchedulePostnoteItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PurchasedCourseSchedulePostNoteItem) {
        binding.tvPostNote.text = HtmlCompat.fromHtml(item.postNote, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.tvPostNote.visibility = if (item.postNote.isEmpty()) View.GONE else View.VISIBLE
        binding.executePendingBindings()
    }
}
