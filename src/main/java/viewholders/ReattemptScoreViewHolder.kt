package viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.practice.reattempt.ReattemptPracticeViewModel
import bindings.ItemReattemptCtaBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.practice.models.ReattemptScore

/**
 * The reattempt call to action under the score: how many questions are left to get right (wrong and
 * skipped), and the button that asks the screen to confirm a reattempt.
 */
class ReattemptScoreViewHolder(
    private val binding: ItemReattemptCtaBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(score: ReattemptScore, viewModel: ReattemptPracticeViewModel) {
        binding.reattemptCount.text = (score.wrongCount + score.skippedCount).toString()
        // The screen answers refreshEvent with the reattempt confirmation dialog.
        binding.reattemptCta.setOnClickListener { viewModel.refreshEvent.call() }
    }

    companion object TYPE {
        val LAYOUT = R.layout.item_reattempt_cta

        fun viewType() = LAYOUT

        fun create(inflater: LayoutInflater, parent: ViewGroup): ReattemptScoreViewHolder {
            val binding = DataBindingUtil.inflate<ItemReattemptCtaBinding>(inflater, LAYOUT, parent, false)
            return ReattemptScoreViewHolder(binding)
        }
    }
}
