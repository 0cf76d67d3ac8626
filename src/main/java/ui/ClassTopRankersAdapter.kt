/*
 * Fills leaderboard rows from Ranker items. Each row is inflated through data binding, and its
 * holder writes the rank, picture, name, score and highlight. New lists go through ListAdapter,
 * which matches rows by sid and redraws a matched row only when the rankers differ.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.LeaderboardBaseBinding
import app.utils.ImageUtils
import app.utils2.TextHelper
import com.dornerio.tbapp.models.liveClassPolling.summary.Ranker
import com.dornerio.tbapp.test.R

/**
 * The rankers of a live class below the top three, one leaderboard row each: overall rank,
 * picture, name and score. The signed-in student's row is marked with its highlight.
 */
class ClassTopRankersAdapter : ListAdapter<Ranker, ClassTopRankersAdapter.RankerViewHolder>(RankerDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankerViewHolder {
        val binding = DataBindingUtil.inflate<LeaderboardBaseBinding>(
            LayoutInflater.from(parent.context), R.layout.item_leaderboard_rank, parent, false
        )
        return RankerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RankerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class RankerViewHolder(private val binding: LeaderboardBaseBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(ranker: Ranker) {
            binding.rankTv.text = ranker.Rank.toString()
            ImageUtils.loadImage(itemView.context, binding.userImageIv, ranker.image)
            binding.nameTv.text = TextHelper.formatName(ranker.name)
            // A whole-number score drops its fraction, so 42.0 shows as "42" while 42.5 stays
            // "42.5". A null score leaves the field empty.
            binding.marksTv.text = ranker.score?.let { score ->
                if (score % 1.0 == 0.0) score.toLong().toString() else score.toString()
            } ?: ""
            // The highlight is assigned on every bind, so a recycled row never keeps the previous
            // ranker's state.
            binding.clMyRank.isSelected = ranker.isUser
        }
    }

    private class RankerDiffCallback : DiffUtil.ItemCallback<Ranker>() {
        /**
         * Rows are matched by sid, so a ranker whose rank or score changes keeps its row and is
         * only rebound.
         */
        override fun areItemsTheSame(oldItem: Ranker, newItem: Ranker): Boolean = oldItem.sid == newItem.sid

        override fun areContentsTheSame(oldItem: Ranker, newItem: Ranker): Boolean = oldItem == newItem
    }
}
