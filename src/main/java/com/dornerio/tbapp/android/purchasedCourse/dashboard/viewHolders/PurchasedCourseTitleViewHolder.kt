package com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import bindings.PurchasedCoursesTitleItemBinding
import com.dornerio.tbapp.models.viewType.TitleItem

/** A section title of the purchased-course dashboard. */
class PurchasedCourseTitleViewHolder(
    private val binding: PurchasedCoursesTitleItemBinding,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root) {

    /** A title given as text wins; otherwise the title's string resource is shown, if any. */
    fun bind(item: TitleItem) {
        binding.titleTv.text = when {
            !item.title.isNullOrEmpty() -> item.title
            item.titleInt != 0 -> context.getString(item.titleInt)
            else -> ""
        }
    }
}
