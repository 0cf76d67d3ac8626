/*
 * Fills the podium card with up to three leaders taken from LeaderBoardTop3Item.list. The list
 * position, not the rank value, decides the slot: index 0 fills the first views, index 1 the
 * second, and any later index the third. Each filled slot gets a picture, a name in the top-rank
 * format, marks and rank, and its layout is made visible. create inflates the layout detached from
 * the parent and wraps the binding.
 */
package app.leaderboard.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.LeaderboardTop3ItemBinding
import app.utils.ImageUtils
import app.utils2.TextHelper
import com.dornerio.tbapp.models.tests.leaderboard.LeaderBoardRankItem
import com.dornerio.tbapp.models.tests.leaderboard.LeaderBoardTop3Item
import com.dornerio.tbapp.test.R

class LeaderBoardTop3ViewHolder(context: Context, private val binding: LeaderboardTop3ItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object factory {
        @LayoutRes
        val layoutRes = R.layout.item_top3_leaderboard

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): LeaderBoardTop3ViewHolder {
            val binding = DataBindingUtil.inflate<LeaderboardTop3ItemBinding>(
                inflater, layoutRes,
                parent, false
            )
            return LeaderBoardTop3ViewHolder(context, binding)
        }
    }

    fun bind(item: LeaderBoardTop3Item) {
        val totalItems = item.list.size
        // An empty list leaves every slot as it was. Slots are only switched to VISIBLE in this
        // class and are never hidden here.
        if (totalItems > 0) {
            for (i in 0 until totalItems) {
                when (i) {
                    0 -> {
                        // Entries are cast to LeaderBoardRankItem, so any element of another type
                        // throws ClassCastException.
                        val lItem = item.list[i] as LeaderBoardRankItem
                        ImageUtils.loadImage(itemView.context,
                                binding.firstImageIv,
                                ImageUtils.withHttpScheme(lItem.dpUrl))
                        binding.firstNameTv.text = TextHelper.formatTopRankName(lItem.name)
                        // The total goes through toInt, so a total of 80.0 shows as 80.
                        binding.firstMarksTv.text = "${lItem.marksSecured}/${lItem.totalMarks.toInt()}"
                        binding.firstRankTv.text = "${lItem.rank}"
                        binding.firstItemLayout.visibility = View.VISIBLE
                    }
                    1 -> {
                        val lItem = item.list[i] as LeaderBoardRankItem
                        ImageUtils.loadImage(itemView.context,
                                binding.secondImageIv,
                                ImageUtils.withHttpScheme(lItem.dpUrl))
                        binding.secondNameTv.text = TextHelper.formatTopRankName(lItem.name)
                        binding.secondMarksTv.text = "${lItem.marksSecured}/${lItem.totalMarks.toInt()}"
                        binding.secondRankTv.text = "${lItem.rank}"
                        binding.secondItemLayout.visibility = View.VISIBLE
                    }
                    else -> {
                        val lItem = item.list[i] as LeaderBoardRankItem
                        ImageUtils.loadImage(itemView.context,
                                binding.thirdImageIv,
                                ImageUtils.withHttpScheme(lItem.dpUrl))
                        binding.thirdNameTv.text = TextHelper.formatTopRankName(lItem.name)
                        binding.thirdMarksTv.text = "${lItem.marksSecured}/${lItem.totalMarks.toInt()}"
                        binding.thirdRankTv.text = "${lItem.rank}"
                        binding.thirdItemLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
