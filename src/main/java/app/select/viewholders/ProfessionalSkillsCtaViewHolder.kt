/*
 * Shows a single call-to-action row with no data to bind. On bind the row is forced to full-width,
 * wrap-height layout params with zero margins. A tap is posted on the default EventBus, and
 * whichever subscriber handles OnExploreProfessionalSkillsClickEvent decides what happens next.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.events.OnExploreProfessionalSkillsClickEvent
import com.dornerio.tbapp.select.R
import app.utils.UiHelper
import de.greenrobot.event.EventBus
import bindings.ExploreSkillProfessionalSkillsCtaBinding

class ProfessionalSkillsCtaViewHolder(private val binding: ExploreSkillProfessionalSkillsCtaBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object Factory {

        @LayoutRes
        val layoutRes: Int = R.layout.explore_skill_professional_skills_cta

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ProfessionalSkillsCtaViewHolder {
            val binding: ExploreSkillProfessionalSkillsCtaBinding = DataBindingUtil.inflate(inflater, layoutRes, viewGroup, false)

            return ProfessionalSkillsCtaViewHolder(binding)
        }
    }

    fun bind() {
        // New params are built on every bind and replace the inflated root's own params; the zero
        // dp margins convert to zero pixels.
        ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(
                UiHelper.dpToPxSystem(0),
                UiHelper.dpToPxSystem(0),
                UiHelper.dpToPxSystem(0),
                UiHelper.dpToPxSystem(0)
            )
        }.also {
            binding.root.layoutParams = it
        }
        binding.ctaView.setOnClickListener {
            // The event is posted with no payload, so subscribers learn only that the row was
            // tapped.
            EventBus.getDefault().post(OnExploreProfessionalSkillsClickEvent())
        }
    }
}
