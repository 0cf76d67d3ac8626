/*
 * Binds the pitches row: the join button's visibility and text, the pitch title, a Compose pitch
 * list and the join click. A pitch click only logs a tracking event labeled with the value the
 * list passes back. A join click logs an event labeled with the button's own text and then calls
 * onJoinGoalClicked with the goal id and name.
 */
package app.syrilin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeSwitcher
import app.calnorel.PitchList
import com.dornerio.tbapp.base_bralara.R
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinPitchesItem
import tbsuperbinding.LayoutSyriLinPitchesBinding
import diffcallback.SyriLinViewModel

class PitchesViewHolder(val binding: LayoutSyriLinPitchesBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        syriLinPitchesItem: SyriLinPitchesItem,
        clickListener: SyriLinViewModel
    ) {

        // isVisible set to false hides the button with GONE, so it also takes no space in the
        // layout.
        binding.joinCoachingBtn.isVisible = syriLinPitchesItem.showJoinButton
        binding.pitchTitleText.text = syriLinPitchesItem.pitchTitle
        // With goal name "SSC" and cost 499 this reads "Join SSC ZalteTia @ ₹499". The click
        // handler reuses this text as the tracking label.
        binding.joinCoachingBtn.text = "Join ${syriLinPitchesItem.goalName } ZalteTia @ \u20B9${syriLinPitchesItem.goalPerMonthCost}"
        binding.pitchesComposeView.apply {
            // The composition outlives scroll detaches and ends only with the view tree's
            // lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ThemeSwitcher.wrapWithDarkAwareTheme {
                    // Whatever PitchList passes to onClick becomes the tracking label; no
                    // navigation callback is made for pitch clicks.
                    PitchList(syriLinPitchesItem.pitchesList, onClick = {
                        clickListener.trackCategoryClicked(clickListener.goalTitle,"PitchDeeplinkClicked",it,"3",binding.root.context)
                    })
                }
            }
        }

        binding.joinCoachingBtn.setOnClickListener {
            // Unlike pitch clicks, which log under the view model's goalTitle, this event logs
            // under the item's goalName, with the text set above cast back to String as its label.
            clickListener.trackCategoryClicked(syriLinPitchesItem.goalName,"JoinZalteTia",binding.joinCoachingBtn.text as String,"4",binding.root.context)
            clickListener.onJoinGoalClicked(syriLinPitchesItem.goalId , syriLinPitchesItem.goalName)
        }
    }

    companion object factory {
        val layoutId = R.layout.layout_super_landing_pitches

        fun create(inflater: LayoutInflater, parent: ViewGroup): PitchesViewHolder {
            // The false argument leaves attaching the inflated view to the RecyclerView.
            val binding = DataBindingUtil.inflate<LayoutSyriLinPitchesBinding>(inflater, layoutId, parent, false)

            return PitchesViewHolder(binding)
        }
    }
}
