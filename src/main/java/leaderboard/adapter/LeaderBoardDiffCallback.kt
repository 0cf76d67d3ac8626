/*
 * Reports every pair of items as different, so each submitted list rebinds all leaderboard rows.
 */
package leaderboard.adapter

import androidx.recyclerview.widget.DiffUtil

class LeaderBoardDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}
