/*
 * Shows one leaderboard row with the item_leaderboard_first_item layout: rank, profile picture,
 * formatted name and marks. The companion's create inflates the layout without attaching it to the
 * parent, since RecyclerView adds the view itself. It then wraps the binding, and bind fills the
 * views from a LeaderBoardRankItem.
 */
package app.leaderboard.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.LeaderboardFirstItemBinding
import app.utils.ImageUtils
import app.utils2.TextHelper
import com.dornerio.tbapp.models.tests.leaderboard.LeaderBoardRankItem
import com.dornerio.tbapp.test.R

class LeaderBoardFirstItemViewHolder(context: Context, private val binding: LeaderboardFirstItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
        companion object factory {
            @LayoutRes
            val layoutRes = R.layout.item_leaderboard_first_item

            fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): LeaderBoardFirstItemViewHolder {
                val binding = DataBindingUtil.inflate<LeaderboardFirstItemBinding>(
                    inflater, layoutRes,
                    parent, false
                )
                return LeaderBoardFirstItemViewHolder(context, binding)
            }
        }

    fun bind(item: LeaderBoardRankItem) {
        binding.rankTv.text = item.rank.toString()
        ImageUtils.loadImage(itemView.context,
                binding.userImageIv,
                ImageUtils.withHttpScheme(item.dpUrl))
        binding.nameTv.text = TextHelper.formatName(item.name)
        // toInt truncates the total, so a total of 100.0 reads as 100 and 99.9 as 99; marksSecured
        // is printed unchanged.
        binding.marksTv.text = "${item.marksSecured}/${item.totalMarks.toInt()}"
    }
}
