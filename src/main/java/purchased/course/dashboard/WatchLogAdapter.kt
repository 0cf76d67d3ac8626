/*
 * Binds WatchLogs rows into GraphItemViewHolder bars through ListAdapter, which diffs each
 * submitted list with the callback below. Every bar is given the same maxDuration, so all the bars
 * share one scale.
 */
package purchased.course.dashboard

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.dashboard.leaderboard.GraphItemViewHolder
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.WatchLogs

/**
 * The bars of the watch-time graph, one per day, each scaled against the longest day's duration.
 */
class WatchLogAdapter(private val maxDuration: Int) :
    ListAdapter<WatchLogs, GraphItemViewHolder>(WatchLogDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GraphItemViewHolder =
        GraphItemViewHolder.create(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: GraphItemViewHolder, position: Int) {
        holder.bind(getItem(position), maxDuration)
    }

    private class WatchLogDiffCallback : DiffUtil.ItemCallback<WatchLogs>() {
        /**
         * Rows are matched by date, so a day whose duration changes is rebound in place.
         */
        override fun areItemsTheSame(oldItem: WatchLogs, newItem: WatchLogs): Boolean =
            oldItem.date == newItem.date

        /**
         * Besides equals, durationInDouble and isToday are compared, so a change in either one
         * rebinds the bar.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: WatchLogs, newItem: WatchLogs): Boolean =
            oldItem == newItem && oldItem.durationInDouble == newItem.durationInDouble &&
                oldItem.isToday == newItem.isToday
    }
}
