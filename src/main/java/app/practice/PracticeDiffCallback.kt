/*
 * Reports that no two items ever match, so every submitted list replaces all of its rows.
 */
package app.practice

import androidx.recyclerview.widget.DiffUtil

class PracticeDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(old: Any, new: Any): Boolean {
        return false
    }

    override fun areContentsTheSame(old: Any, new: Any): Boolean {
        return false
    }
}
