package viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemReattemptScoreCardBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.practice.models.ReattemptScore

/** The score card at the top of the reattempt list: correct, wrong and skipped out of the total. */
class ReattemptScoreItemViewHolder(
    private val binding: ItemReattemptScoreCardBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(score: ReattemptScore) {
        binding.correctCount.text = score.correctCount.toString()
        binding.wrongCount.text = score.wrongCount.toString()
        binding.skippedCount.text = score.skippedCount.toString()
        binding.totalCount.text = score.totalCount.toString()
    }

    companion object TYPE {
        val LAYOUT = R.layout.item_reattempt_score_card

        fun viewType() = LAYOUT

        /** The fragment manager is taken as the adapter hands it to the row holders; the card opens no dialog. */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            fragmentManager: FragmentManager
        ): ReattemptScoreItemViewHolder {
            val binding = DataBindingUtil.inflate<ItemReattemptScoreCardBinding>(inflater, LAYOUT, parent, false)
            return ReattemptScoreItemViewHolder(binding)
        }
    }
}
