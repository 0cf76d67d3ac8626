/*
 * Lists a live poll's rankers as data-bound rows. ListAdapter diffs each submitted list off the
 * main thread, matching rows by sid and redrawing a row when its Ranker is no longer equal. A
 * holder is inflated once and rebound as rows scroll, so every bind sets each field again,
 * including clearing the tint, and a recycled row keeps nothing from the ranker it showed before.
 */
package app.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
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
 * The rankers of a live class poll. For the podium ([isTopThree]) each card shows the place among
 * the top three in that place's colour (gold, silver, bronze, as the repo sets colorRes); the other
 * rows show the overall rank.
 */
class LeaderboardAdapter @JvmOverloads constructor(
    private val context: Context,
    private val isTopThree: Boolean = false
) : ListAdapter<Ranker, LeaderboardAdapter.RankerViewHolder>(RankerDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankerViewHolder {
        val binding = DataBindingUtil.inflate<LeaderboardBaseBinding>(
            LayoutInflater.from(parent.context), R.layout.item_leaderboard_rank, parent, false
        )
        return RankerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RankerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class RankerViewHolder(private val binding: LeaderboardBaseBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(ranker: Ranker) {
            val rank = if (isTopThree) ranker.rank else ranker.Rank
            binding.rankTv.text = rank.toString()
            // A colorRes of 0 means no place colour is set. Such a podium card, and every other
            // row, has its tint reset to null so a recycled view does not keep another ranker's
            // colour.
            if (isTopThree && ranker.colorRes != 0) {
                binding.rankTv.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, ranker.colorRes))
            } else {
                binding.rankTv.backgroundTintList = null
            }
            ImageUtils.loadImage(itemView.context, binding.userImageIv, ranker.image)
            binding.nameTv.text =
                if (isTopThree) TextHelper.formatTopRankName(ranker.name) else TextHelper.formatName(ranker.name)
            // A whole score drops its decimals (85.0 shows "85", 85.5 shows "85.5"), and a null
            // score shows empty.
            binding.marksTv.text = ranker.score?.let { score ->
                if (score % 1.0 == 0.0) score.toLong().toString() else score.toString()
            } ?: ""
            // Only the student's own row is selected; every other row is deselected on each bind.
            binding.clMyRank.isSelected = ranker.isUser
        }
    }

    private class RankerDiffCallback : DiffUtil.ItemCallback<Ranker>() {
        /**
         * Rows match by sid, so a ranker who moves places is animated as the same row.
         */
        override fun areItemsTheSame(oldItem: Ranker, newItem: Ranker): Boolean = oldItem.sid == newItem.sid

        override fun areContentsTheSame(oldItem: Ranker, newItem: Ranker): Boolean = oldItem == newItem
    }
}
