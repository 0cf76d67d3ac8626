/*
 * Shows one target row with its title, previous paper count and logo, and opens that target's
 * year-wise paper screen on tap. bind fills the views and installs the click listener. A click
 * first records an analytics event and then starts the activity with the target's id and title,
 * either of which may be null.
 */
package cylatix

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TestIconBaseBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ExamCategoryClickEvent
import com.dornerio.tbapp.models.common.pyp.Target
import com.dornerio.tbapp.pyp_submodule.IndividualYearWisePaperActivity
import com.dornerio.tbapp.resource_module.R
import analytics.payment.PypEventBuilder

class TargetViewHolder(val context: Context, private val binding: TestIconBaseBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(target: Target) {
        binding.targetTitle.text = target.properties?.title
        // A missing count hides the label.
        val pypCount = target.stats?.pypCount?.count
        binding.previousPapersCount.visibility = if (pypCount != null) View.VISIBLE else View.GONE
        binding.previousPapersCount.text= "$pypCount ${context.getString(R.string.prev_papers)}"

        // The logo value is prefixed with https: before loading; the default exam logo shows while
        // the image loads and also when the load fails.
        Glide.with(itemView).load("https:" + (target.properties?.logo)).apply(
            RequestOptions()
            .placeholder(R.drawable.default_logo_exam)
            .error(R.drawable.default_logo_exam))
            .into(binding.targetLogo)


            setClickListener(target )

    }

    private fun setClickListener(target: Target) {
        // Installed on the whole row on every bind, replacing the listener of any item this holder
        // showed before.
        itemView.setOnClickListener { view -> onItemClicked(holder = this, target, view) }
    }

    private fun onItemClicked(holder: TargetViewHolder, target: Target, view: View) {

        val targetId = target.id
        logAnalytics(targetId, target.properties?.title)
        IndividualYearWisePaperActivity.start(
            context,
            target.id,
            target.properties?.title
        )


    }

    /**
     * Logs an exam category click for the given target.
     */
    private fun logAnalytics(targetId: String?, targetName: String?) {

        // Id and name are set only when present, while category, section and screen name are fixed
        // values for this list.
        val analyticsData = PypEventBuilder().also { builder ->
            targetId?.let { builder.setTargetId(it) }
            targetName?.let { builder.setTargetName(it) }

            builder.setCategory("PYP")
            builder.setSection("CylaTix")
            builder.setScreenName("Main PYP Screen")
            // Position is one-based, so the row at adapter position 2 is reported as 3.
            builder.setPosition(this.adapterPosition + 1)
        }
    Analytics.trackEvent(ExamCategoryClickEvent(analyticsData), context)


    }

    companion object {

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): TargetViewHolder {

            val binding = DataBindingUtil.inflate<TestIconBaseBinding>(
                inflater,
                com.dornerio.tbapp.ui.R.layout.item_supergroup_targets_data_items,
                parent,
                false
            )


            return TargetViewHolder(
                context,
                binding
            )
        }
    }
}
