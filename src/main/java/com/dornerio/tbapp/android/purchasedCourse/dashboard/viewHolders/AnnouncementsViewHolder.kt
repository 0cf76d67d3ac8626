/*
 * Shows all of the list's announcements in one text view, rendered as HTML.
 */
package com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import bindings.CourseAnnouncementsBinding
import com.dornerio.tbapp.models.purchasedCourse.announcements.AnnouncementsList
import listeners.ItemClickListener

/** The course's announcements, newest first as the list gives them, one paragraph each. */
class AnnouncementsViewHolder(
    private val binding: CourseAnnouncementsBinding,
    val listener: ItemClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AnnouncementsList) {
        // Messages are joined with two breaks and parsed in legacy mode, so ["A","B"] gives
        // A<br><br>B; a null message adds an empty paragraph and an empty list gives empty text.
        val text = item.announcements.joinToString("<br><br>") { it.msg.orEmpty() }
        binding.announcementsTv.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
