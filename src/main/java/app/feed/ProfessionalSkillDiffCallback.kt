package app.feed

import androidx.recyclerview.widget.DiffUtil

class ProfessionalSkillDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Pairs count as equal only when their contents are equal.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }
}
