/*
 * A ListAdapter for leaderboard rows: each row is made by LeaderboardViewHolder.create and bound
 * to its item. Diffing treats rows with the same sid as the same student, so a student whose rank
 * changes is matched by sid rather than by position. A row is redrawn only when its rank, score,
 * name, image or myStats changed.
 */
package purchased.course.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.dashboard.leaderboard.LeaderboardViewHolder
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassLeaderboardItemDetails

/**
 * The rows of a class leaderboard: rank, student and score, the signed-in student's own row
 * highlighted.
 */
class LeaderboardAdapter :
    ListAdapter<ClassLeaderboardItemDetails, LeaderboardViewHolder>(LeaderboardDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardViewHolder =
        LeaderboardViewHolder.create(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private class LeaderboardDiffCallback : DiffUtil.ItemCallback<ClassLeaderboardItemDetails>() {
        override fun areItemsTheSame(
            oldItem: ClassLeaderboardItemDetails,
            newItem: ClassLeaderboardItemDetails
        ): Boolean = oldItem.sid == newItem.sid

        /**
         * Only these five fields are compared, so a change in any other field leaves the row as it
         * was drawn.
         */
        override fun areContentsTheSame(
            oldItem: ClassLeaderboardItemDetails,
            newItem: ClassLeaderboardItemDetails
        ): Boolean = oldItem.rank == newItem.rank && oldItem.score == newItem.score &&
            oldItem.name == newItem.name && oldItem.imageUrl == newItem.imageUrl &&
            oldItem.myStats == newItem.myStats
    }
}
