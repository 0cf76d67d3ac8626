package app.feed

import androidx.recyclerview.widget.DiffUtil

class CourseDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Every pair counts as equal, so only size changes update rows.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return true
    }
}
