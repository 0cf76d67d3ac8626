/*
 * Displays a plain leaderboard row using the item_leaderboard_rank layout. create inflates that
 * layout without attaching it to the parent and wraps the binding. bind then copies rank, picture,
 * formatted name and marks from a LeaderBoardRankItem into the views.
 */
package app.leaderboard.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.LeaderboardBaseBinding
import app.utils.ImageUtils
import app.utils2.TextHelper
import com.dornerio.tbapp.models.tests.leaderboard.LeaderBoardRankItem
import com.dornerio.tbapp.test.R

class LeaderBoardRankViewHolder(context: Context, private val binding: LeaderboardBaseBinding) :
    RecyclerView.ViewHolder(binding.root) {
        companion object factory {
            @LayoutRes
            val layoutRes = R.layout.item_leaderboard_rank

            fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): LeaderBoardRankViewHolder {
                val binding = DataBindingUtil.inflate<LeaderboardBaseBinding>(
                    inflater, layoutRes,
                    parent, false
                )
                return LeaderBoardRankViewHolder(context, binding)
            }
        }

    /**
     * All four views are rewritten here on each bind. The marks total goes through toInt, which
     * drops any fraction, so a total of 80.5 shows as 80.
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
