/*
 * Draws one bar of a watch-time chart inside a RecyclerView. The Factory inflates the item layout
 * through data binding, and bind sizes and styles the duration view for one WatchLogs entry
 * against the largest duration in the set. A past day with zero duration gets a grey lettered
 * label instead of a bar. Every other entry, including today at zero, gets a blue bar whose height
 * is proportional to its duration.
 */
package app.dashboard.leaderboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSelectDashboardGraphItemBinding
import app.utils.UiHelper
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.WatchLogs
import com.dornerio.tbapp.resource_module.R as ResourceR

class GraphItemViewHolder(private val binding: ItemSelectDashboardGraphItemBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(item: WatchLogs, maxDuration: Int) {
        // Both branches change and reassign the same params object, so a recycled holder never
        // keeps the previous row's height.
        val hourLayoutParams = binding.durationTv.layoutParams as ConstraintLayout.LayoutParams
        if (item.durationInDouble == 0.0 && !item.isToday) {
            // A past day with no watch time shows a vertical "ABSENT" label at wrap-content height
            binding.durationTv.text = "\nA\nB\nS\nE\nN\nT\n"
            binding.durationTv.background = ContextCompat.getDrawable(itemView.context, ResourceR.drawable.top_rounded_14dp_grey)
            binding.durationTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.gray_600))
            // The label text sets the height.
            hourLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            binding.durationTv.layoutParams = hourLayoutParams
        } else {
            // The height scales linearly with duration. For example, 30 against a max of 60 gives
            // 281 * 30 / 60 = 140.5, which then goes through UiHelper.scaleByXdpi. Today with no
            // watch time yields 0.
            val dimen = 281 * item.durationInDouble / maxDuration
            binding.durationTv.background = ContextCompat.getDrawable(itemView.context, ResourceR.drawable.top_rounded_14dp_dodger_blue)
            // Clears any label left over from a recycled absent row.
            binding.durationTv.text = ""
            hourLayoutParams.height = UiHelper.scaleByXdpi(itemView.context, dimen.toFloat())
            binding.durationTv.layoutParams = hourLayoutParams
        }
        binding.dateTv.text = item.date
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): GraphItemViewHolder {
            // attachToRoot is false because RecyclerView adds the item view itself.
            var binding = DataBindingUtil.inflate<ItemSelectDashboardGraphItemBinding>(
                    inflater, getLayoutRes(), parent, false)
            return GraphItemViewHolder(binding)
        }

        @LayoutRes
        fun getLayoutRes(): Int {
            return R.layout.item_select_dashboard_graph_item
        }
    }

}
