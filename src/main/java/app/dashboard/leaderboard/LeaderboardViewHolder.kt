/*
 * Binds one row of a class leaderboard. The Factory inflates the row layout with data binding, and
 * bind fills in name, score, rank, medal and avatar from a ClassLeaderboardItemDetails. The rank
 * string drives both the medal choice and a padded rank label, and "NA" is treated as unranked.
 * Row colours come from myStats first and otherwise from the theme stored in MySharedPreferences,
 * so the user's own row stands out in indigo. Both colour branches set the background and all
 * three text colours, so recycled holders do not carry styles from an earlier row.
 */
package app.dashboard.leaderboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSelectDashboardLeaderboardLayoutBinding
import app.utils.ImageUtils
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassLeaderboardItemDetails
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R as ResourceR

class LeaderboardViewHolder(private val binding: ItemSelectDashboardLeaderboardLayoutBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ClassLeaderboardItemDetails) {
        binding.nameTv.text = item.name
        binding.scoreTv.text = item.score
        // Only ranks 1 to 3 get a medal. "NA" is checked first so it is never parsed, and rank 0
        // is excluded.
        if (item.rank!="NA" && Integer.parseInt(item.rank)<4 && Integer.parseInt(item.rank)!=0){
            if (Integer.parseInt(item.rank)==1){
                binding.medalIv.setImageDrawable(ContextCompat.getDrawable(itemView.context, ResourceR.drawable.ic_gold_medal_leaderboard))
            }else if (Integer.parseInt(item.rank)==2){
                binding.medalIv.setImageDrawable(ContextCompat.getDrawable(itemView.context, ResourceR.drawable.ic_silver_medal))
            }else{
                binding.medalIv.setImageDrawable(ContextCompat.getDrawable(itemView.context, ResourceR.drawable.ic_bronze_medal))
            }
            binding.medalIv.visibility = View.VISIBLE
        }else{
            // INVISIBLE rather than GONE keeps the medal's space, so names line up whether or not
            // a row has a medal.
            binding.medalIv.visibility = View.INVISIBLE
        }
        // An empty or missing URL falls back to the bundled profile drawable. Otherwise the URL
        // goes through getWithHttpScheme before it is loaded.
        if (item.imageUrl.isNullOrEmpty()){
            binding.studentProfileIv.setImageResource(ResourceR.drawable.ic_profile_image)
        }else{
            ImageUtils.loadImage(itemView.context, binding.studentProfileIv, ImageUtils.getWithHttpScheme(item.imageUrl))
        }
        // "NA" is shown unpadded; every other rank goes through padRank.
        binding.rankTv.text = if (item.rank!="NA") padRank(item.rank) else "NA"
        // The user's own row uses indigo with white text, whatever the theme.
        if (item.myStats){
            binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, ResourceR.color.indigo))
            binding.nameTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.white))
            binding.scoreTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.white))
            binding.rankTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.white))
        }else{
            binding.rankTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.blue_grey))
            // Theme 0 gives a white background with black name and score. Any other value swaps to
            // a black background with white text.
            if (MySharedPreferences.getTheme()==0) {
                binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, ResourceR.color.white))
                binding.nameTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.black))
                binding.scoreTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.black))
            }else{
                binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, ResourceR.color.black))
                binding.nameTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.white))
                binding.scoreTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.white))
            }
        }
    }

    /**
     * Pads short ranks with spaces so they sit within the label's width. "7" becomes four spaces
     * then "7", and "12" becomes two spaces, "12" and one trailing space. Ranks of three or more
     * characters are returned unchanged.
     */
    private fun padRank(rank:String): String {
        var newRank = rank
        if (newRank.length==1){
            newRank = "    $newRank"
        }else if (newRank.length==2){
            newRank = "  $newRank "
        }
        return newRank
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): LeaderboardViewHolder {
            // Inflates without attaching to parent, because RecyclerView adds the row itself.
            var binding = DataBindingUtil.inflate<ItemSelectDashboardLeaderboardLayoutBinding>(
                    inflater, getLayoutRes(), parent, false)
            return LeaderboardViewHolder(binding)
        }

        @LayoutRes
        fun getLayoutRes(): Int {
            return R.layout.item_select_dashboard_leaderboard_layout
        }
    }
}
