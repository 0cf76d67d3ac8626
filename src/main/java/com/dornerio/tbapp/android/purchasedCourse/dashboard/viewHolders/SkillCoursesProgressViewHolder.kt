package com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import bindings.SkillCoursesProgressItemBinding2
import com.dornerio.tbapp.models.purchasedCourse.skillCourses.SkillCoursesProgressItem

/**
 * How much of a skill course the student has completed, beside the share the course asks for
 * (minComplete), both in percent.
 */
class SkillCoursesProgressViewHolder(
    val context: Context,
    private val binding: SkillCoursesProgressItemBinding2
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SkillCoursesProgressItem) {
        val percent = item.percent.coerceIn(0, 100)
        binding.progressBar.progress = percent
        binding.progressTv.text = "$percent%"
        binding.minCompleteTv.text = "${item.minComplete}%"
    }
}
