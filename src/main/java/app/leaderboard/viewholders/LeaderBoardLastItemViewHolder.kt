/*
 * Shows one leaderboard row with the item_leaderboard_last_item layout: rank, profile picture,
 * formatted name and marks from a LeaderBoardRankItem. The companion's create inflates the layout
 * detached from its parent, as RecyclerView expects, and returns a holder around the binding.
 */
package app.leaderboard.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.LeaderboardLastItemBinding
import app.utils.ImageUtils
import app.utils2.TextHelper
import com.dornerio.tbapp.models.tests.leaderboard.LeaderBoardRankItem
import com.dornerio.tbapp.test.R

class LeaderBoardLastItemViewHolder(context: Context, private val binding: LeaderboardLastItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
        companion object factory {
            @LayoutRes
            val layoutRes = R.layout.item_leaderboard_last_item

            fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): LeaderBoardLastItemViewHolder {
                val binding = DataBindingUtil.inflate<LeaderboardLastItemBinding>(
                    inflater, layoutRes,
                    parent, false
                )
                return LeaderBoardLastItemViewHolder(context, binding)
            }
        }

    /**
     * Rewrites rank, image, name and marks on every call, so recycling leaves no stale values. The
     * marks read "secured/total", with the total truncated to an Int, for example 100.0 becoming
     * 100.
     */
    fun bind(item: LeaderBoardRankItem) {
        binding.rankTv.text = item.rank.toString()
        ImageUtils.loadImage(itemView.context,
                binding.userImageIv,
                ImageUtils.withHttpScheme(item.dpUrl))
        binding.nameTv.text = TextHelper.formatName(item.name)
        binding.marksTv.text = "${item.marksSecured}/${item.totalMarks.toInt()}"
    }
}
